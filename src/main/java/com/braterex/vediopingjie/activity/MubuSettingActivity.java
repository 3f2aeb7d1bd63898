/*
 * Burns a caption into the video passed as "video_path". It plays that video as a preview. process
 * trims the typed text, writes it as UTF-8 to a draft text file for FFmpeg's drawtext, and runs
 * one FFmpegUtil.addTextVideo command. The text file is listed in tempPaths, so it is deleted when
 * the run ends.
 */
package com.braterex.vediopingjie.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.VideoView;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.util.FFmpegUtil;
import com.braterex.vediopingjie.util.FileUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Adds a caption to the video in "video_path": the text is drawn at the bottom for its whole
 * length.
 */
public class MubuSettingActivity extends FFmpegToolActivity {

    private String path;
    private EditText mubuText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mubu_setting);
        initTitleBar(R.string.add_mubu);
        path = getIntent().getStringExtra("video_path");
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(path);
        videoView.start();
        mubuText = findViewById(R.id.mubu_text);
        findViewById(R.id.process).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                process();
            }
        });
    }

    void process() {
        // Trimming first means text made only of spaces counts as empty and is refused.
        String text = mubuText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.please_input_mubu, Toast.LENGTH_SHORT).show();
            return;
        }
        // drawtext reads the caption from a file, so no character of it needs escaping.
        String textPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".txt", FileUtil.getDraftPath());
        // try-with-resources closes the file before FFmpeg reads it; a failed write shows a toast
        // and starts no run.
        try (OutputStream out = new FileOutputStream(textPath)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Toast.makeText(this, R.string.process_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Listed only after the write succeeded.
        tempPaths.add(textPath);
        String outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        // The source video is the only input, so progress runs against its length.
        executeFFmpeg(Collections.singletonList(FFmpegUtil.addTextVideo(path, textPath, outPath)),
                Collections.singletonList(path), outPath, R.string.mubu_ing);
    }
}
