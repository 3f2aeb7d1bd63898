package com.braterex.vediopingjie.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.util.BitmapUtils;
import com.braterex.vediopingjie.util.Constants;
import com.braterex.vediopingjie.util.FFmpegUtil;
import com.braterex.vediopingjie.util.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Makes a slideshow from IMAGE_PATH at once: each image for a few seconds at the first image's
 * size, joined by the transition at TRANSITION_TYPE, with mMusicUri as its sound when set;
 * it takes mMusicUri for this run and clears it.
 */
public class ImageVideoActivity extends FFmpegToolActivity {

    /** The music picked on ImageToVideoSettingActivity for the next run, or null. */
    public static Uri mMusicUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        initTitleBar(R.string.vedio_xiangce);
        ArrayList<String> images = getIntent().getStringArrayListExtra(Constants.IMAGE_PATH);
        int transitionType = getIntent().getIntExtra(Constants.TRANSITION_TYPE, 0);
        int[] size = BitmapUtils.getImageWidthHeight(images.get(0));
        // The music is this run's alone: a later run without a pick is silent.
        Uri musicUri = mMusicUri;
        mMusicUri = null;
        String music = null;
        if (musicUri != null) {
            try {
                music = FileUtil.saveUri(this, musicUri,
                        FileUtil.getFFmpegPath(System.currentTimeMillis() + ".audio", FileUtil.getDraftPath()));
                tempPaths.add(music);
            } catch (IOException e) {
                Toast.makeText(this, R.string.process_failed, Toast.LENGTH_SHORT).show();
            }
        }
        String outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        String cmd = FFmpegUtil.imageToVideo(images, size[0], size[1], transitionType, music, outPath);
        executeFFmpeg(Collections.singletonList(cmd), new ArrayList<String>(), outPath, R.string.image_video_ing);
    }
}
