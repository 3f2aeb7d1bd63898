/*
 * Lets the user pick a playback speed from a set of buttons and re-encodes the incoming video at
 * that speed with FFmpeg. onCreate gathers the buttons of two row layouts into one list and tags
 * each with its position, so a tap can both highlight itself and parse its label into speed.
 * Tapping process builds one speed command, registers a callback on the shared FFmpegCmdManager
 * and runs it. The callback drives a progress dialog and, on success, passes the output path to
 * SaveSuccessActivity and closes this screen.
 */
package com.braterex.vediopingjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.dialog.BackDialog;
import com.braterex.vediopingjie.dialog.ProgressDialog;
import com.braterex.vediopingjie.ffmpeg.FFmpegCmdManager;
import com.braterex.vediopingjie.ffmpeg.FFmpegExecuteCallback;
import com.braterex.vediopingjie.util.FFmpegUtil;
import com.braterex.vediopingjie.util.FileUtil;

import java.util.ArrayList;

public class SpeedAdjustmentActivity extends AppCompatActivity {
    private static final String TAG = "SpeedAdjustmentActivity";
    private String outPath;
    private ProgressDialog progressDialog;
    /**
     * Intermediate file paths that the success and failure callbacks delete; outPath is removed
     * first so the result survives, and the list is emptied afterwards.
     */
    private ArrayList<String> tempPaths = new ArrayList<>();

    /**
     * Input paths handed to FFmpegCmdManager.setPaths; cleared before each run and again when the
     * run ends.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();
    private String path;
    private float addPercentage = 0;
    private int currentCmdIndex = 0;
    private int currentInputSize = 0;
    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.play_speed_one)
    LinearLayout speedViewOneAll;
    @BindView(R.id.play_speed_two)
    LinearLayout speedViewTwoAll;

    /**
     * Buttons of both rows in layout order, first-row children before second-row ones, so the
     * index stored by setTag maps straight back into this list.
     */
    private ArrayList<Button> speedViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_speed_adjust);
        // Binding has to come before any use of titleView or the two row layouts, which are null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        titleView.setText(R.string.biansu);

        Intent intent = getIntent();
        // Source video; null if the launching Intent carried no "video_path" extra.
        path = intent.getStringExtra("video_path");

        // The cast requires every child of both rows to be a Button; any other child view throws
        // ClassCastException here.
        for (int i = 0; i < speedViewOneAll.getChildCount(); i++) {
            speedViews.add((Button) speedViewOneAll.getChildAt(i));
        }
        for (int i = 0; i < speedViewTwoAll.getChildCount(); i++) {
            speedViews.add((Button) speedViewTwoAll.getChildAt(i));
        }
        initSpeedAll();

    }

    private void initSpeedAll() {
        int count = speedViews.size();
        for (int i = 0; i < count; i++) {
            // The tag holds the list position, read back in onClick so showSelectItem knows which
            // button to highlight.
            speedViews.get(i).setTag(i);
            speedViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    showSelectItem(index);
                    Button button = (Button) v;
                    String speedStr = button.getText().toString();
                    // The label minus its suffix must be a plain number, e.g. "2倍" gives 2.0f;
                    // text that is still not numeric after the replace throws
                    // NumberFormatException.
                    speed = Float.parseFloat(speedStr.replace("倍", ""));
                    Log.d(TAG, "speed:" + speed);
                }
            });
        }
    }

    /**
     * The button at index in speedViews is highlighted and every other one is reset.
     */
    void showSelectItem(int index) {
        int count = speedViews.size();
        for (int i = 0; i < count; i++) {
            if (i == index) {
                speedViews.get(i).setBackgroundResource(R.drawable.round_bg);
                speedViews.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                speedViews.get(i).setBackgroundResource(R.drawable.cancel_round_bg);
                speedViews.get(i).setTextColor(getResources().getColor(R.color.black));
            }
        }

    }

    /**
     * Speed passed to FFmpegUtil.speedVideo; stays 1.5 when processing starts before any speed
     * button is tapped.
     */
    private float speed = 1.5f;

    @OnClick({R.id.back, R.id.process})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.process:
                executeFFmepg();
                break;
        }
    }

    /**
     * Each call picks a fresh outPath and registers the callback again before running.
     */
    void executeFFmepg() {

        inputPathList.clear();
        // The callback is registered before the command list is handed over, so it is in place
        // when the run begins.
        initFFmpegAsync();
        ArrayList<String> cmdList = new ArrayList<String>();

        // The file name is the current millisecond timestamp; getFFmpegPath keeps it unique.
        outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        String cmd = FFmpegUtil.speedVideo(path, outPath, speed);
        inputPathList.add(path);
        cmdList.add(cmd);

        FFmpegCmdManager.getInstance().setPaths(inputPathList);
        FFmpegCmdManager.getInstance().excuteFFmpegCmd(cmdList);
    }

    private void initFFmpegAsync() {
        FFmpegCmdManager.getInstance().setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                // A new dialog is created per run; the progress, success, failure and cancel
                // callbacks all use this field and so depend on onFFmpegStart having run first.
                progressDialog = new ProgressDialog(SpeedAdjustmentActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(getResources().getString(R.string.set_speed));
            }

            @Override
            public void onFFmpegSucceed(String result) {
                Log.d(TAG, "onFFmpegSucceed = " + result);

                // Taking outPath out of tempPaths first keeps the loop below from deleting the
                // finished video.
                tempPaths.remove(outPath);
                for (String pathTemp : tempPaths) {
                    FileUtil.deleteFile(pathTemp);
                }

                inputPathList.clear();
                tempPaths.clear();

                progressDialog.hideDialog();
                // The result is handed to SaveSuccessActivity and this activity finishes, so going
                // back from there skips this screen.
                Intent intent = new Intent(SpeedAdjustmentActivity.this, SaveSuccessActivity.class);
                intent.putExtra("video_path", outPath);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFFmpegFailed(String result) {
                // On failure the dialog is only hidden and the screen stays open, so another speed
                // can be chosen and process tapped again.
                Log.d(TAG, "onFFmpegFailed = " + result);
                tempPaths.remove(outPath);
                for (String pathTemp : tempPaths) {
                    FileUtil.deleteFile(pathTemp);
                }
                inputPathList.clear();
                tempPaths.clear();

                progressDialog.hideDialog();
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                Log.d(TAG, "onFFmpegProgress = " + progress);
                // The value is shown with a percent sign appended, e.g. 42 becomes "42%".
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
    public void onBackPressed() {
        // Back asks for confirmation through BackDialog; the title-bar back view still calls
        // finish directly.
        new BackDialog(this).showDialog();
    }
}
