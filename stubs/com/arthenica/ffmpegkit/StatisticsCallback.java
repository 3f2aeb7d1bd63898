// Stand-in for the FFmpegKit library: receives ffmpeg's progress.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
