/*
 * Runs a batch of FFmpeg commands in order on an AsyncTask background thread and forwards start,
 * progress, result and cancel events to an optional FFmpegExecuteCallback. Statistics are reset
 * and this object is registered as their listener before the work starts. A non-success code stops
 * the batch, and onPostExecute reports the last command output.
 */
package com.braterex.vediopingjie.ffmpeg;

import android.os.AsyncTask;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.mobile.ffmpeg.FFmpeg;
import com.mobile.ffmpeg.Statistics;
import com.mobile.ffmpeg.StatisticsCallback;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

/****************************************************************************************************
*@description： FFmpegAsync执行多个指令
*****************************************************************************************************/
public class FFmpegAsync extends AsyncTask<String[], Integer, Integer> implements StatisticsCallback {
    /**
     * Overwritten in doInBackground with the number of commands, so a value set before execute
     * does not last once the task runs.
     */
    private int cmdsCount;
    private FFmpegExecuteCallback mCallback;

    public FFmpegAsync() {
    }

    public int getCmdsCount() {
        return cmdsCount;
    }

    public void setCmdsCount(int cmdsCount) {
        this.cmdsCount = cmdsCount;
    }

    /**
     *
     * 方法描述：回调
     * @param callback  指令回调
     */
    public FFmpegAsync setCallback(FFmpegExecuteCallback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mCallback != null) {
            mCallback.onFFmpegStart();
        }
        Config.resetStatistics(); //resets statistics before execute
        Config.enableStatisticsCallback(this); //sets callback
    }

    @Override
    protected Integer doInBackground(String[]... params) {
        if (isCancelled()) {
            return Config.RETURN_CODE_CANCEL;
        }
        // Each vararg element is one command's full argument array, so execute(a, b) runs two
        // commands.
        cmdsCount = params.length;
        Log.d("FFmpegAsync", "cmds:" + cmdsCount);
        // rc starts at 0, so an empty batch runs nothing and returns 0 to onPostExecute.
        int rc = 0;
        for (int i = 0; i < cmdsCount; i++) {
            // negative value marks the index of the command being started
            publishProgress(-(i + 1));
            rc = FFmpeg.execute(params[i]);
            Config.resetStatistics(); //reset statistics of one task
            // The first failing command ends the batch, so later commands never run and its code
            // reaches onPostExecute.
            if (rc != Config.RETURN_CODE_SUCCESS) {
                return rc;
            }
        }
        return rc;
    }

    @Override
    public void apply(Statistics statistics) {
        if (statistics != null) {
            // publishProgress hands the statistics time to onProgressUpdate on the main thread, on
            // the same channel as the negative start markers.
            publishProgress(statistics.getTime());
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        if (isCancelled()) { //If cancelled, progress returned earlier will be ignored
            return;
        }
        if (mCallback != null) {
            // The callback gets both kinds of value: during the second command it first gets -2,
            // then positive statistics times.
            mCallback.onFFmpegProgress(progress[0]);
        }
    }

    @Override
    protected void onPostExecute(Integer rc) {
        super.onPostExecute(rc);
        if (mCallback == null) {
            return;
        }
        // AsyncTask skips this method after cancel, so a cancelled batch reports only through
        // onFFmpegCancel.
        if (rc == Config.RETURN_CODE_SUCCESS) {
            mCallback.onFFmpegSucceed(Config.getLastCommandOutput());
        } else {
            mCallback.onFFmpegFailed(Config.getLastCommandOutput());
        }
    }

    @Override
    public void onCancel() {
        // cancel(true) makes onProgressUpdate drop queued updates and keeps onPostExecute from
        // running; FFmpeg.cancel is then asked to end the command in progress.
        cancel(true);
        FFmpeg.cancel();
        if (mCallback != null) {
            mCallback.onFFmpegCancel();
        }
    }
}
