/*
 * Runs a single FFmpeg job chosen by the tools_type extra (video extraction, audio extraction or
 * compression) on the file passed as video_path, starting as soon as the screen is created. initUI
 * picks the title string for the type and calls executeFFmepg, which builds the matching command
 * and output path and hands them to the shared FFmpegCmdManager after registering a callback. The
 * callback shows a progress dialog titled with the same resId, then on success opens
 * SaveSuccessActivity with the output path, and on failure shows a toast and closes.
 */
package com.braterex.vediopingjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.dialog.BackDialog;
import com.braterex.vediopingjie.dialog.ProgressDialog;
import com.braterex.vediopingjie.ffmpeg.FFmpegCmdManager;
import com.braterex.vediopingjie.ffmpeg.FFmpegExecuteCallback;
import com.braterex.vediopingjie.util.FFmpegUtil;
import com.braterex.vediopingjie.util.FileUtil;
import com.braterex.vediopingjie.util.Utils;

import java.util.ArrayList;

public class ToolsActivity extends AppCompatActivity {
    private static final String TAG = "ToolsActivity";
    /**
     * Intent extra key read in initUI; its value has to equal one of the three TOOLS_ constants
     * below for a command to be built.
     */
    public static final String TOOLS_TYPE = "tools_type";
    private int toolsType;
    public static final int TOOLS_VIDEO_EXTRACT = 1004;
    public static final int TOOLS_AUDIO_EXTRACT = 1005;
    public static final int TOOLS_VIDEO_COMPRESSION = 1006;
    private String outPath;
    private ProgressDialog progressDialog;
    private ArrayList<String> tempPaths = new ArrayList<>();

    private ArrayList<String> inputPathList = new ArrayList<>();
    private String path = "";
    private float addPercentage = 0;
    private int currentCmdIndex = 0;
    private int currentInputSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tools);
        initUI();
    }

    public void initUI() {
        Intent intent = getIntent();
        path = intent.getStringExtra("video_path");
        // Defaults to 0 when the extra is missing, which matches none of the tool constants.
        toolsType = intent.getIntExtra(TOOLS_TYPE, 0);

        Log.d(TAG, "toolsType:" + toolsType);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The resId chosen here is reused as the progress dialog title in onFFmpegStart, so the
        // title bar and dialog show the same text.
        if (toolsType == TOOLS_VIDEO_EXTRACT) {
            resId = R.string.video_extracting;
        } else if (toolsType == TOOLS_AUDIO_EXTRACT) {
            resId = R.string.audio_extracting;
        } else if (toolsType == TOOLS_VIDEO_COMPRESSION) {
            resId = R.string.video_compression;
        }

        TextView title = findViewById(R.id.title);
        title.setText(resId);

        // Processing starts directly from onCreate, with no user action on this screen.
        executeFFmepg();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * String resource id for the current tool; stays 0 unless toolsType is one of the three
     * constants.
     */
    int resId = 0;

    void executeFFmepg() {

        inputPathList.clear();
        initFFmpegAsync();
        ArrayList<String> cmdList = new ArrayList<String>();

        if (toolsType == TOOLS_VIDEO_EXTRACT) {
            // Video extraction and compression write .mp4 drafts, while audio extraction writes an
            // .mp3.
            outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
            String cmd = FFmpegUtil.extractVideo(path, outPath);
            inputPathList.add(path);
            cmdList.add(cmd);
        } else if (toolsType == TOOLS_AUDIO_EXTRACT) {
            outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp3", FileUtil.getDraftPath());
            String cmd = FFmpegUtil.extractAudio(path, outPath);
            inputPathList.add(path);
            cmdList.add(cmd);
        } else if (toolsType == TOOLS_VIDEO_COMPRESSION) {
            outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
            String cmd = FFmpegUtil.compressionVideo(path, outPath);
            inputPathList.add(path);
            cmdList.add(cmd);
        }

        // If toolsType matched none of the branches, both lists are empty here and outPath keeps
        // whatever value it had before.
        FFmpegCmdManager.getInstance().setPaths(inputPathList);
        FFmpegCmdManager.getInstance().excuteFFmpegCmd(cmdList);
    }

    private void initFFmpegAsync() {
        FFmpegCmdManager.getInstance().setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                progressDialog = new ProgressDialog(ToolsActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(getResources().getString(resId));
            }

            @Override
            public void onFFmpegSucceed(String result) {
                Log.d(TAG, "onFFmpegSucceed = " + result);

                // outPath is taken out of tempPaths before the delete loop so the result file is
                // kept.
                tempPaths.remove(outPath);
                for (String pathTemp : tempPaths) {
                    FileUtil.deleteFile(pathTemp);
                }

                inputPathList.clear();
                tempPaths.clear();

                progressDialog.hideDialog();
                Intent intent = new Intent(ToolsActivity.this, SaveSuccessActivity.class);
                // Only audio extraction adds the format extra, marking the output as mp3; the
                // other two tools send the path alone.
                if (toolsType == TOOLS_AUDIO_EXTRACT) {
                    intent.putExtra("format", "format_mp3");
                }
                intent.putExtra("video_path", outPath);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFFmpegFailed(String result) {
                Log.d(TAG, "onFFmpegFailed = " + result);
                tempPaths.remove(outPath);
                for (String pathTemp : tempPaths) {
                    FileUtil.deleteFile(pathTemp);
                }
                inputPathList.clear();
                tempPaths.clear();

                progressDialog.hideDialog();
                // Failure closes this activity, and since processing only starts from onCreate,
                // the job can run again only by opening the screen anew.
                Toast.makeText(ToolsActivity.this, R.string.process_failed, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                Log.d(TAG, "onFFmpegProgress = " + progress);
                progressDialog.updateContent(progress + "%");
            }

            @Override
            public void onFFmpegCancel() {
                Log.d(TAG, "onFFmpegCancel");
                progressDialog.hideDialog();

            }
        });
    }

    /**
     * Adds up the durations of every part when path joins several files with the "1pinjie1"
     * separator, otherwise measures the single path; e.g. "a.mp41pinjie1b.mp4" splits into "a.mp4"
     * and "b.mp4" and returns Utils.getDur of each summed.
     */
    private int getDur(String path) {
        Log.d(TAG, "getFileSize = " + path);

        int value = 0;
        if (path.contains("1pinjie1")) {
            String[] ps = path.split("1pinjie1");
            for (int i = 0; i < ps.length; i++) {
                value = value + Utils.getDur(ps[i]);
            }
        } else {
            value = Utils.getDur(path);
        }
        return value;
    }

    @Override
    public void onBackPressed() {
        // Back opens the confirmation dialog, whereas the title-bar back view set up in initUI
        // finishes at once.
        new BackDialog(this).showDialog();
    }
}
