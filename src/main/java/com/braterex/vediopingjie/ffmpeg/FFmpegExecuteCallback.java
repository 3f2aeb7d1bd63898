/*
 * Receives start, percentage progress, success, cancel and failure notices for an FFmpeg run.
 */
package com.braterex.vediopingjie.ffmpeg;

public interface FFmpegExecuteCallback {
    void onFFmpegStart();
    void onFFmpegProgress(Integer progress);
    void onFFmpegSucceed(String result);
    void onFFmpegCancel();
    void onFFmpegFailed(String error);
}
