/*
 * Sums the durations of a list of media files, then runs FFmpeg commands through a background
 * executor and turns ffmpeg-kit statistics into one percentage for the whole batch. setPaths has
 * to run before excuteFFmpegCmd, which scales the summed duration by the command count to get the
 * batch total. The worker and the statistics callback post START, PROGRESS, END or ERROR messages
 * to a main-looper Handler, which forwards each one to the current callback. Everything lives in
 * one shared instance, so every caller shares the totals, the offsets and the callback.
 */
package com.braterex.vediopingjie.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.braterex.vediopingjie.util.FileUtil;

import java.util.Iterator;
import java.util.List;

/**
 * Runs a batch of FFmpeg commands one after another off the main thread, and reports start,
 * percentage progress and end, or the command that failed, to a single callback on the main
 * thread.
 */
public class FFmpegCmdManager {
    private final static String TAG = "FFmpegCmdManager";

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    private static volatile FFmpegCmdManager instance;

    private FFmpegExecuteCallback callback;
    private long currentSessionId;
    /**
     * Session id of the previous statistics update. A different id marks the next command, and the
     * value is kept across batches.
     */
    private long lastSessionId;
    private int lastTime;
    /**
     * Sum of the last reported times of the commands already finished in this batch; lastTime
     * holds the current command's latest time.
     */
    private int tempTotalTime;
    private int totalTime;
    private List<String> paths;
    public void setPaths(List<String> paths) {
        this.paths = paths;
        // A null list is stored but leaves totalTime at its earlier value.
        if (paths == null) {
            return;
        }
        totalTime = 0;
        Iterator<String> iterator = paths.iterator();
        while (iterator.hasNext()) {
            String ffmpegVideoPath = iterator.next();
            int time = FileUtil.getVedioTotalTime(ffmpegVideoPath);
            totalTime += time;
        }
        Log.d(TAG, "totalTime :" + totalTime + ",size:" + paths.size());

    }

    private FFmpegCmdManager() {

    }

    public static FFmpegCmdManager getInstance() {
        if (instance == null) {
            synchronized (FFmpegCmdManager.class) {
                if (instance == null) {
                    instance = new FFmpegCmdManager();
                }
            }
        }
        return instance;
    }


    public void setCallback(FFmpegExecuteCallback callback) {
        this.callback = callback;
    }

    public void excuteFFmpegCmd(final List<String> cmds) {
        if (cmds == null) {
            return;
        }
        // For example, files summing to 10000 with 3 commands give 30000. A second call without
        // setPaths multiplies the total again.
        totalTime = totalTime * cmds.size();
        Log.d(TAG, "excuteFFmpegCmd: size:" + cmds.size());
        ThreadManager.getCalculator().execute(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(START);
                for (String cmdStr : cmds){
                    Log.d(TAG, "run: cmd:"+cmdStr);
                    // execute blocks until the command returns, so commands run in list order and
                    // END is posted only after the last one. A failed command ends the batch with
                    // ERROR, since the later ones read what it should have written.
                    FFmpegSession session = FFmpegKit.execute(cmdStr);
                    if (!ReturnCode.isSuccess(session.getReturnCode())) {
                        handler.obtainMessage(ERROR, cmdStr).sendToTarget();
                        return;
                    }
                }
                handler.sendEmptyMessage(END);

            }
        });
        tempTotalTime = 0;
        lastTime = 0;
        // The statistics callback is global to FFmpegKitConfig and is set after the batch is
        // handed off; the offsets are reset just before it.
        FFmpegKitConfig.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {

                int time = (int) statistics.getTime();
                currentSessionId = statistics.getSessionId();
                Log.d(TAG, "apply: currentSessionId:" + currentSessionId
                        + ",lastSessionId:" + lastSessionId
                        + ",time:" + time);
                // Worked example: the first command reports times up to 4000, then the second
                // reports 1000. The id changes, tempTotalTime becomes 4000 and time becomes 5000.
                // Against a total of 30000 that truncates to 16 percent.
                if (currentSessionId != lastSessionId) {
                    //新的cmd
                    tempTotalTime += lastTime;
                }
                lastTime = time;
                time += tempTotalTime;
                lastSessionId = currentSessionId;

                Log.d(TAG, "apply: time:" + time
                        + ",totalTime: " + totalTime
                        + ",tempTotalTime:" + tempTotalTime);
                // Without a total there is no meaningful percentage, so no progress message is
                // sent.
                if (totalTime == 0) {
                    return;
                }
                Message message = handler.obtainMessage();
                message.what = PROGRESS;
                // Clamps to 100 because the running time can pass the estimated total.
                if (time > totalTime) {
                    message.arg1 = 100;
                } else {
                    message.arg1 = (int) ((time * 1.0f / totalTime) * 100);
                }
                handler.sendMessage(message);
            }
        });
    }

    private static final int PROGRESS = 2;

    /**
     * Bound to the main looper so the callback methods run on the UI thread. Messages that arrive
     * while no callback is set are dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START:
                    if (callback != null) {
                        callback.onFFmpegStart();
                    }
                    break;
                case PROGRESS:
                    if (callback != null) {
                        callback.onFFmpegProgress(msg.arg1);
                    }
                    break;
                case END:
                    if (callback != null) {
                        callback.onFFmpegSucceed(SUCCESS);
                    }
                    break;
                case ERROR:
                    if (callback != null) {
                        callback.onFFmpegFailed((String) msg.obj);
                    }
                    break;
            }
        }
    };

    private static final int START = 1;
    private static final int END = 3;
    private static final int ERROR = 4;
    private static final String SUCCESS = "success";
}
