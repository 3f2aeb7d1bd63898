/*
 * Puts picked music under a picked video. The Matisse picker fills videoPath and the system audio
 * picker fills musicUri, and each pick updates its label. process needs both and shows a toast for
 * whichever is missing first. It copies the music to a plain draft file for FFmpeg and lists the
 * copy in tempPaths, so the shared run logic deletes it when the run ends. It then runs one
 * FFmpegUtil.mediaMux command through executeFFmpeg.
 */
package com.braterex.vediopingjie.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.util.Constants;
import com.braterex.vediopingjie.util.FFmpegUtil;
import com.braterex.vediopingjie.util.FileUtil;
import com.braterex.vediopingjie.util.MyGlideEngine;
import com.braterex.vediopingjie.util.Utils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Puts music under a video: the video's picture with the music as its sound, ending with the
 * shorter of the two.
 */
public class AddAudioSettingActivity extends FFmpegToolActivity implements View.OnClickListener {

    /**
     * Request code of the Matisse video pick; onActivityResult tells it from
     * Constants.MUSIC_SELECT by this value.
     */
    private static final int VIDEO_SELECT = 1;
    private String videoPath;
    private Uri musicUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_audio);
        initTitleBar(R.string.add_music);
        findViewById(R.id.select_video).setOnClickListener(this);
        findViewById(R.id.add_music).setOnClickListener(this);
        findViewById(R.id.process).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.select_video) {
            if (!Utils.processPermission(this)) {
                return;
            }
            Matisse.from(this)
                    .choose(MimeType.ofVideo(), false)
                    .showSingleMediaType(true)
                    .maxSelectable(1)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .imageEngine(new MyGlideEngine())
                    .forResult(VIDEO_SELECT);
        } else if (id == R.id.add_music) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            startActivityForResult(intent, Constants.MUSIC_SELECT);
        } else if (id == R.id.process) {
            process();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result keeps the earlier video and music as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == VIDEO_SELECT) {
            List<String> paths = Matisse.obtainPathResult(data);
            // An empty path list also keeps the earlier video.
            if (!paths.isEmpty()) {
                videoPath = paths.get(0);
                ((TextView) findViewById(R.id.video_name)).setText(new File(videoPath).getName());
            }
        } else if (requestCode == Constants.MUSIC_SELECT && data.getData() != null) {
            musicUri = data.getData();
            ((TextView) findViewById(R.id.song_title)).setText(getDisplayName(musicUri));
        }
    }

    /**
     * Reads DISPLAY_NAME from the first row the provider returns. A null or empty cursor falls
     * back to the Uri's last path segment. try-with-resources closes the cursor on both paths and
     * skips the close when it is null.
     */
    private String getDisplayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        }
        return uri.getLastPathSegment();
    }

    void process() {
        if (videoPath == null) {
            Toast.makeText(this, R.string.please_select_video, Toast.LENGTH_SHORT).show();
            return;
        }
        if (musicUri == null) {
            Toast.makeText(this, R.string.please_select_music, Toast.LENGTH_SHORT).show();
            return;
        }
        String musicPath;
        try {
            // The copy is named with the current time plus ".audio" in the draft folder; if it
            // fails, a toast shows and no FFmpeg run starts.
            musicPath = FileUtil.saveUri(this, musicUri,
                    FileUtil.getFFmpegPath(System.currentTimeMillis() + ".audio", FileUtil.getDraftPath()));
        } catch (IOException e) {
            Toast.makeText(this, R.string.process_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Listed only after a good copy, so endRun deletes it on success, cancel or failure alike.
        tempPaths.add(musicPath);
        // A second clock read with a different extension, so the output never shares a name with
        // the audio copy even in the same millisecond.
        String outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        // Only the video is given as input, so progress is measured against the video's length.
        executeFFmpeg(Collections.singletonList(FFmpegUtil.mediaMux(videoPath, musicPath, outPath)),
                Collections.singletonList(videoPath), outPath, R.string.music_ing);
    }
}
