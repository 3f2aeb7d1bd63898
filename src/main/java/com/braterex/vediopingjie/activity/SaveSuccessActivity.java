/*
 * Shows a finished file from "video_path" and records its path in the xUtils history database. The
 * "format" extra selects the display: a GIF through Glide, only the path text for an mp3, or
 * otherwise a VideoView that starts playing. Back closes the screen; the right button returns to
 * MainActivity.
 */
package com.braterex.vediopingjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.braterex.vediopingjie.App;
import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.bean.HistoryInfo;
import com.bumptech.glide.Glide;

import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.File;

/**
 * Shows a finished file ("video_path"): a video plays, a GIF ("format" format_GIF) shows, an mp3
 * (format_mp3) shows its path. The path is recorded in the history; the right button goes home.
 */
public class SaveSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_success);
        String path = getIntent().getStringExtra("video_path");
        // Null when the caller sends no format, as the FFmpeg tool screens do; that case plays as
        // video.
        String format = getIntent().getStringExtra("format");
        ((TextView) findViewById(R.id.title)).setText(R.string.save_success);
        ((TextView) findViewById(R.id.path_tv)).setText(path);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageButton home = findViewById(R.id.right_btn);
        home.setImageResource(R.mipmap.icon_home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP closes any activities above an existing MainActivity on the back
                // stack, so home does not stack a new one on top of the tools.
                startActivity(new Intent(SaveSuccessActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

        // equals is called on the literal, so a null format reaches the video branch without
        // throwing.
        if ("format_GIF".equals(format)) {
            Glide.with(this).asGif().load(new File(path)).into((ImageView) findViewById(R.id.gif_view));
        } else if (!"format_mp3".equals(format)) {
            VideoView videoView = findViewById(R.id.video_view);
            videoView.setVideoPath(path);
            videoView.start();
        }

        HistoryInfo info = new HistoryInfo();
        info.setPath(path);
        try {
            // A database failure is only printed; the screen still shows the file.
            x.getDb(App.getDBConfig()).save(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
