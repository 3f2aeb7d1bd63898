// Stand-in for the FFmpegKit library: one finished command, with ffmpeg's exit code.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final ReturnCode returnCode;

    FFmpegSession(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
