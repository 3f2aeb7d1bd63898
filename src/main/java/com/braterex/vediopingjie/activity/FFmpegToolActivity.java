package com.braterex.vediopingjie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.dialog.BackDialog;
import com.braterex.vediopingjie.dialog.ProgressDialog;
import com.braterex.vediopingjie.ffmpeg.FFmpegCmdManager;
import com.braterex.vediopingjie.ffmpeg.FFmpegExecuteCallback;
import com.braterex.vediopingjie.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A tool screen in ToolsActivity's manner: the shared title bar, one FFmpeg run with a progress
 * dialog that ends in SaveSuccessActivity, and BackDialog on system back.
 */
public abstract class FFmpegToolActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    /** Intermediate files of the run, deleted when it ends. */
    protected final ArrayList<String> tempPaths = new ArrayList<>();

    /** Shows the title; the bar's back button leaves at once. */
    protected void initTitleBar(int titleRes) {
        ((TextView) findViewById(R.id.title)).setText(titleRes);
        findViewById(R.id.right_btn).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs cmds in order; the lengths of inputs are the progress total. On success outPath opens in
     * SaveSuccessActivity and this screen closes.
     */
    protected void executeFFmpeg(List<String> cmds, List<String> inputs, final String outPath, final int titleRes) {
        FFmpegCmdManager.getInstance().setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                progressDialog = new ProgressDialog(FFmpegToolActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(getString(titleRes));
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                progressDialog.updateContent(progress + "%");
            }

            @Override
            public void onFFmpegSucceed(String result) {
                endRun();
                Intent intent = new Intent(FFmpegToolActivity.this, SaveSuccessActivity.class);
                intent.putExtra("video_path", outPath);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFFmpegCancel() {
                endRun();
            }

            @Override
            public void onFFmpegFailed(String error) {
                endRun();
                Toast.makeText(FFmpegToolActivity.this, R.string.process_failed, Toast.LENGTH_SHORT).show();
            }
        });
        FFmpegCmdManager.getInstance().setPaths(inputs);
        FFmpegCmdManager.getInstance().excuteFFmpegCmd(cmds);
    }

    private void endRun() {
        progressDialog.hideDialog();
        for (String path : tempPaths) {
            FileUtil.deleteFile(path);
        }
        tempPaths.clear();
    }

    @Override
    public void onBackPressed() {
        new BackDialog(this).showDialog();
    }
}
