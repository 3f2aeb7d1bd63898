/*
 * Joins several picked videos into one. Matisse picks up to nine videos, counted in pick order,
 * into paths. process needs at least two. It takes the first video's width and height as the size
 * for all of them and records the length of each video that has no audio track. It then runs one
 * FFmpegUtil.mergeVideo command with all videos as inputs, so progress runs against their total
 * length.
 */
package com.braterex.vediopingjie.activity;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Joins two or more videos end to end, each scaled to the first one's size, sound kept; a silent
 * video adds silence for its length.
 */
public class MergeActivity extends FFmpegToolActivity implements View.OnClickListener {

    /**
     * Cap on how many videos one Matisse pick may hold.
     */
    private static final int MAX_VIDEOS = 9;
    /**
     * Starts empty so that processing before any pick gives the "select two" toast; each pick
     * replaces the whole list.
     */
    private List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge);
        initTitleBar(R.string.hebing);
        findViewById(R.id.select_video).setOnClickListener(this);
        findViewById(R.id.process).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other registered view (select_video) opens the picker, and only after
        // Utils.processPermission returns true.
        if (view.getId() == R.id.process) {
            process();
        } else if (Utils.processPermission(this)) {
            Matisse.from(this)
                    .choose(MimeType.ofVideo(), false)
                    .showSingleMediaType(true)
                    .countable(true)
                    .maxSelectable(MAX_VIDEOS)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .imageEngine(new MyGlideEngine())
                    .forResult(Constants.VIEDO_HEBING);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.VIEDO_HEBING && resultCode == RESULT_OK && data != null) {
            // A new pick replaces the earlier one; nothing is appended.
            paths = Matisse.obtainPathResult(data);
            ((TextView) findViewById(R.id.video_name)).setText(
                    String.format(getString(R.string.pingjie_select_number), paths.size()));
        }
    }

    void process() {
        if (paths.size() < 2) {
            Toast.makeText(this, R.string.please_select_two, Toast.LENGTH_SHORT).show();
            return;
        }
        // Every video is scaled to the first one's size.
        int[] size = Utils.getVedioWH(paths.get(0));
        // One entry per video, left at zero when the video has sound. For example, three videos
        // where only the second is silent give {0, d, 0}, with d from Utils.getDur of the second.
        int[] silentMs = new int[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            if (!Utils.hasAudio(paths.get(i))) {
                silentMs[i] = Utils.getDur(paths.get(i));
            }
        }
        String outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        executeFFmpeg(Collections.singletonList(FFmpegUtil.mergeVideo(paths, silentMs, size[0], size[1], outPath)),
                paths, outPath, R.string.merge_ing);
    }
}
