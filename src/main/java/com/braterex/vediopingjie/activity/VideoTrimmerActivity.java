/*
 * Hosts a video trimming view for the path and mode passed in the intent, and turns the finished
 * selection into FFmpeg commands run by the shared FFmpegCmdManager. In GIF mode one command
 * converts the chosen span straight to a GIF; otherwise the source is first converted into a
 * temporary MP4 and that file is then cut. The callback registered just before submission shows a
 * progress dialog, deletes temporary files when the job ends, and on success opens
 * SaveSuccessActivity. The command builder and the callbacks share tempPaths, inputPathList,
 * outPath and progressDialog.
 */
package com.braterex.vediopingjie.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.databinding.ActivityVideoTrimBinding;
import com.braterex.vediopingjie.dialog.BackDialog;
import com.braterex.vediopingjie.dialog.ProgressDialog;
import com.braterex.vediopingjie.ffmpeg.FFmpegCmdManager;
import com.braterex.vediopingjie.ffmpeg.FFmpegExecuteCallback;
import com.braterex.vediopingjie.interfaces.VideoTrimListener;
import com.braterex.vediopingjie.util.FFmpegUtil;
import com.braterex.vediopingjie.util.FileUtil;
import com.braterex.vediopingjie.util.Utils;

import java.util.ArrayList;

public class VideoTrimmerActivity extends AppCompatActivity implements VideoTrimListener{

    private static final String TAG = "VideoTrimmerActivity";
    public static final String VIDEO_PATH_KEY = "video_file_path";
    /**
     * Values of the trimmer_type extra; any other value, including the default 0 read when the
     * extra is absent, takes the MP4 cut path.
     */
    public static final int VIDEO_EDIT_TRIMMER_TYPE = 1001;
    public static final int VIDEO_EDIT_TRIMMER_TYPE_GIF = 1002;
    public static final String TRIMMER_TYPE = "trimmer_type";

    private ActivityVideoTrimBinding mBinding;

    private ProgressDialog progressDialog;

    private String path = "";
    private int trimmerType;
    /**
     * Intermediate files, deleted and cleared only by the success and failure callbacks, not when
     * a new job starts.
     */
    private ArrayList<String> tempPaths = new ArrayList<>();
    /**
     * One input file per command, in the same order as the command list.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();
    private String outPath;

    private float addPercentage = 0;
    private int currentCmdIndex = 0;
    private int currentInputSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    public void initUI(){

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_video_trim);

        Intent intent = this.getIntent();
        if (null != intent){
            path = intent.getStringExtra(VIDEO_PATH_KEY);
            trimmerType = intent.getIntExtra(TRIMMER_TYPE, 0);
        }

        Log.d(TAG, "video path = " + path);

        if (null != mBinding.trimmerView){
            mBinding.trimmerView.setOnTrimVideoListener(this);
            mBinding.trimmerView.initVideoByURI(Uri.parse(path));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.trimmerView.onVideoPause();
        mBinding.trimmerView.setRestoreState(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.trimmerView.onDestroy();
        // The shared manager lets go of this screen's callback.
        FFmpegCmdManager.getInstance().setCallback(null);
    }

    @Override
    public void onStartTrim() {

    }

    @Override
    public void onFinishTrim(long startPos, long endPos) {

        Log.d(TAG, "mLeftProgressPos:" + startPos);
        Log.d(TAG, "mRightProgressPos:" + endPos);

        // The span is the difference of the two positions, e.g. start 3000 and end 8000 give a
        // duration of 5000 beginning at 3000.
        long cutTime = endPos - startPos;

        executeFFmepg(startPos, cutTime);

    }

    void executeFFmepg(long pts, long duration){

        Log.d(TAG, "cutDuration:" + duration);

        // GIF spans over 15000 are refused with a toast before any list or callback is touched;
        // e.g. start 2000 and end 20000 give 18000 and stop here.
        if (trimmerType == VIDEO_EDIT_TRIMMER_TYPE_GIF && duration > 1000 * 15){
            Toast.makeText(this, R.string.gif_dur_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        inputPathList.clear();

        // Registered before the commands are submitted so the start event reaches this callback,
        // which creates the dialog the other callbacks use.
        initFFmpegAsync();

        ArrayList<String> cmdList = new ArrayList<>();

        String cmd;

        if (trimmerType == VIDEO_EDIT_TRIMMER_TYPE_GIF){

            outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".gif", FileUtil.getDraftPath());

            cmd = FFmpegUtil.videoToGif(path, Utils.convertSecondsToTime(pts), Utils.convertSecondsToTime(duration), outPath);

            inputPathList.add(path);

            cmdList.add(cmd);

        }else{

            // The cut reads from this converted copy, so the conversion command must stay first in
            // cmdList; the copy goes into tempPaths for deletion after the job.
            String afterCoverPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());

            cmd = FFmpegUtil.coverVideo(path, afterCoverPath);

            tempPaths.add(afterCoverPath);

            inputPathList.add(path);

            cmdList.add(cmd);

            outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());

            cmd = FFmpegUtil.cutVideo(afterCoverPath, Utils.convertSecondsToTime(pts), Utils.convertSecondsToTime(duration), outPath);

            inputPathList.add(afterCoverPath);

            cmdList.add(cmd);

        }

        // Inputs are handed over before the commands are submitted, one per command in matching
        // order.
        FFmpegCmdManager.getInstance().setPaths(inputPathList);
        FFmpegCmdManager.getInstance().excuteFFmpegCmd(cmdList);
    }

    private void initFFmpegAsync() {

        FFmpegCmdManager.getInstance().setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                progressDialog = new ProgressDialog(VideoTrimmerActivity.this);
                progressDialog.showDialog();
                if (trimmerType == VIDEO_EDIT_TRIMMER_TYPE_GIF){
                    progressDialog.setTitle(getResources().getString(R.string.gifing));
                }else{
                    progressDialog.setTitle(getResources().getString(R.string.cuting));
                }

            }

            @Override
            public void onFFmpegSucceed(String msg) {

                Log.d(TAG, "onFFmpegSucceed = " + msg);

                // Removing outPath first keeps the finished result out of the delete loop.
                tempPaths.remove(outPath);

                for (String path : tempPaths){
                    FileUtil.deleteFile(path);
                }

                inputPathList.clear();
                tempPaths.clear();

                progressDialog.hideDialog();

                // The format extra is added only for GIF output, so an MP4 result passes just the
                // path; finish() then removes the trimmer from the back stack.
                Intent intent = new Intent(VideoTrimmerActivity.this, SaveSuccessActivity.class);
                intent.putExtra("video_path", outPath);
                if (trimmerType == VIDEO_EDIT_TRIMMER_TYPE_GIF){
                    intent.putExtra("format", "format_GIF");
                }
                startActivity(intent);
                finish();

            }

            @Override
            public void onFFmpegFailed(String msg) {

                Log.d(TAG, "onFFmpegFailed = " + msg);

                // Runs the same cleanup as success, but stays on this screen without starting
                // another activity.
                tempPaths.remove(outPath);

                for (String path : tempPaths){
                    FileUtil.deleteFile(path);
                }

                inputPathList.clear();
                tempPaths.clear();

                progressDialog.hideDialog();

            }

            @Override
            public void onFFmpegProgress(Integer progress) {

                Log.d(TAG, "onFFmpegProgress = " + progress);

                // Shows the raw integer as a percentage, e.g. 42 becomes "42%"; like the other
                // callbacks it relies on onFFmpegStart having created the dialog.
                progressDialog.updateContent(progress + "%");
            }

            @Override
            public void onFFmpegCancel() {

                Log.d(TAG, "onFFmpegCancel");
                progressDialog.hideDialog();

            }
        });
    }

    @Override
    public void onCancel() {
        mBinding.trimmerView.onDestroy();
        finish();
    }

    @Override
    public void onBackPressed() {
        BackDialog backDialog = new BackDialog(VideoTrimmerActivity.this);
        backDialog.showDialog();
    }
}
