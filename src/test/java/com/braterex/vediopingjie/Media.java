package com.braterex.vediopingjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helpers: clips made by ffmpeg and registered with the retriever as a phone would read
 * them, ffprobe facts of outputs, picker answers, and waiting for a run to end.
 */
public final class Media {

    private static int count;

    /** A clip of a test picture (and a tone when sound), its facts registered. */
    public static String clip(int width, int height, double seconds, boolean sound) {
        String path = new File(Environment.getExternalStorageDirectory(), "clip" + (++count) + ".mp4").getPath();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi",
                "-i", "testsrc2=size=" + width + "x" + height + ":rate=25:duration=" + seconds));
        if (sound) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", path));
        run(cmd);
        register(path);
        return path;
    }

    /** Registers width, height, length (ms) and sound of a file as ffprobe reads them. */
    public static void register(String path) {
        Map<String, String> facts = probe(path);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, facts.get("width"));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, facts.get("height"));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(Math.round(Double.parseDouble(facts.get("duration")) * 1000)));
        if (facts.containsKey("audio")) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
    }

    /**
     * ffprobe's facts: "video" and "audio" (codec names of the streams there are), "width",
     * "height", "duration" (seconds), "frames" (of the picture) and "size" (bytes).
     */
    public static Map<String, String> probe(String path) {
        Map<String, String> facts = new HashMap<>();
        String out = run(Arrays.asList("ffprobe", "-v", "error", "-count_packets", "-show_entries",
                "stream=codec_type,codec_name,width,height,nb_read_packets:format=duration,size",
                "-of", "default=noprint_wrappers=1", path));
        String codec = null;
        for (String line : out.split("\n")) {
            String[] kv = line.trim().split("=", 2);
            String key = kv[0].equals("nb_read_packets") ? "frames" : kv[0];
            if (kv.length < 2 || kv[1].equals("N/A") || facts.containsKey(key)) {
                continue;
            }
            if (key.equals("codec_name")) {
                codec = kv[1];
            } else if (key.equals("codec_type")) {
                facts.put(kv[1], codec);
            } else {
                facts.put(key, kv[1]);
            }
        }
        return facts;
    }

    public static double duration(String path) {
        return Double.parseDouble(probe(path).get("duration"));
    }

    /** The first frame in grey, one byte a pixel. */
    public static byte[] frame(String path) {
        return run(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-i", path, "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "gray", "-")).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    public static String run(List<String> cmd) {
        try {
            Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            assertEquals("exit of " + cmd, 0, process.waitFor());
            return out.toString(java.nio.charset.StandardCharsets.ISO_8859_1);
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the picker that activity started last with these files. */
    public static void pick(Activity activity, String... paths) {
        Intent data = new Intent().setData(Uri.fromFile(new File(paths[0])));
        if (paths.length > 1) {
            ClipData clip = ClipData.newRawUri("picked", Uri.fromFile(new File(paths[0])));
            for (int i = 1; i < paths.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(new File(paths[i]))));
            }
            data.setClipData(clip);
        }
        answer(activity, data);
    }

    /** Answers the picker that activity started last with data; gives the picker's intent. */
    public static Intent answer(Activity activity, Intent data) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    /** After a tap: the only answer is the toast of message, and nothing starts. */
    public static void assertOnlyToast(Activity activity, int message) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Runs the main looper until activity starts another; gives that start's intent. */
    public static Intent nextStarted(Activity activity) {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("nothing started");
        return null;
    }

    /** Runs the main looper until the FFmpeg run of activity opens its result; gives the result's path. */
    public static String saved(Activity activity) {
        Intent next = nextStarted(activity);
        assertEquals("com.braterex.vediopingjie.activity.SaveSuccessActivity", next.getComponent().getClassName());
        return next.getStringExtra("video_path");
    }
}
