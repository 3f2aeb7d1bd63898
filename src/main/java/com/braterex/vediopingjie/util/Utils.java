package com.braterex.vediopingjie.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Locale;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Length of a video in milliseconds; 0 when it can't be read.
     */
    public static int getDur(String path) {
        return getVedioInfo(path, MediaMetadataRetriever.METADATA_KEY_DURATION)[0];
    }

    /**
     * {width, height} of a video in pixels; 0 where it can't be read.
     */
    public static int[] getVedioWH(String path) {
        return getVedioInfo(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    /**
     * Whether a video has a sound track.
     */
    public static boolean hasAudio(String path) {
        return "yes".equals(getMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)[0]);
    }

    /**
     * The values of keys as numbers; 0 for each that can't be read.
     */
    private static int[] getVedioInfo(String path, int... keys) {
        String[] texts = getMetadata(path, keys);
        int[] values = new int[keys.length];
        for (int i = 0; i < keys.length; i++) {
            try {
                values[i] = Integer.parseInt(texts[i]);
            } catch (NumberFormatException e) {
                Log.d(TAG, "no metadata " + keys[i] + " for " + path);
            }
        }
        return values;
    }

    /**
     * The values of keys, read with one retriever; null for each that can't be read.
     */
    private static String[] getMetadata(String path, int... keys) {
        String[] values = new String[keys.length];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            for (int i = 0; i < keys.length; i++) {
                values[i] = retriever.extractMetadata(keys[i]);
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "can't read " + path);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return values;
    }

    public static boolean isHasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true when write access is already held; otherwise requests it (request code 1) and
     * returns false.
     */
    public static boolean processPermission(Activity activity) {
        if (isHasStoragePermission(activity)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    /**
     * A time in milliseconds as ffmpeg's HH:MM:SS.mmm, e.g. 61500 gives 00:01:01.500.
     */
    public static String convertSecondsToTime(long ms) {
        return String.format(Locale.US, "%02d:%02d:%02d.%03d",
                ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }
}
