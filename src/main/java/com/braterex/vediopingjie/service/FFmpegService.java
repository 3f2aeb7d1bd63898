/*
 * Bound Android service that starts FFmpegAsync tasks and keeps the latest progress value for
 * clients. onCreate launches a task from the static cmd array, and each startFFmpegCmd call
 * through the binder launches another. Every task's callback logs its events and writes progress,
 * which getCurrentProgress returns.
 */
package com.braterex.vediopingjie.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.braterex.vediopingjie.ffmpeg.FFmpegAsync;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

public class FFmpegService extends Service {

    private static final String TAG = "FFmpegService";
    private int progress=0;
    /**
     * Read in onCreate, so it must hold the command before the service is first created.
     */
    public static String[] cmd;


    public FFmpegService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG,"onBind");
        // Each bind returns a new binder, but all binders share this service's progress field.
        return new FFmpegBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initFFmpegAsync(cmd);
        Log.d(TAG,"onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"onDestroy");
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        Log.d(TAG,"unbindService");
    }

    public class FFmpegBinder extends Binder{

        public void startFFmpegCmd(String[] cmds){
            initFFmpegAsync(cmds);
        }

        public void stopFFmpegCmd(){

        }

        public int getCurrentProgress(int pid){
            // pid is ignored; the value is whatever the last reporting task published, either a
            // negative command marker such as -1 or a statistics time.
            return progress;
        }

        public void cancel(int pid){

        }
    }

    private void initFFmpegAsync(String[] cmds){
        // A new task is built per call because an AsyncTask can execute only once; cmds becomes
        // its single vararg element, so the whole array runs as one FFmpeg command.
        FFmpegAsync  cmd = new FFmpegAsync();
        // prepare execute FFmpeg command
        cmd.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                Log.d(TAG,"onFFmpegStart");
            }

            @Override
            public void onFFmpegSucceed(String outputs) {
                Log.d(TAG, "onFFmpegSucceed = " + outputs);
            }

            @Override
            public void onFFmpegFailed(String outputs) {
                Log.d(TAG, "onFFmpegFailed = " + outputs);
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                Log.d(TAG, "onFFmpegProgress = " + progress);
                FFmpegService.this.progress=progress;
            }

            @Override
            public void onFFmpegCancel() {
                Log.d(TAG, "onFFmpegCancel");
            }
        });

        //execute FFmpeg commands --- # of cmds
        cmd.execute(cmds);
    }

}
