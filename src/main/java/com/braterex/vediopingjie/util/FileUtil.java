package com.braterex.vediopingjie.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

public class FileUtil {

    private static final Set<String> GIVEN_PATHS = new HashSet<>();

    /**
     * The folder that outputs and intermediate files go to, made when missing.
     */
    public static String getDraftPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "vediopingjie/draft");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * name in dir. Callers name files by the current millisecond, so a name already handed out in
     * this run gets a number in front, and one command never writes a file another reads.
     */
    public static synchronized String getFFmpegPath(String name, String dir) {
        String path = dir + File.separator + name;
        for (int i = 1; !GIVEN_PATHS.add(path); i++) {
            path = dir + File.separator + i + "_" + name;
        }
        return path;
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Length of a video in milliseconds; 0 when it can't be read.
     */
    public static int getVedioTotalTime(String path) {
        return Utils.getDur(path);
    }

    public static String getImagePath() {
        return getFFmpegPath(System.currentTimeMillis() + ".png", getDraftPath());
    }

    public static void saveBitmap(String path, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies what a content Uri (such as a picked song) holds into a file that ffmpeg can read.
     */
    public static String saveUri(Context context, Uri uri, String path) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return path;
    }
}
