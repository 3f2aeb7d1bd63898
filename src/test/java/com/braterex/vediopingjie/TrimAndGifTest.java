/*
 * Checks the trimmer in both of its modes, MP4 trim and GIF, by what it writes or hands on. The
 * trim helper sets the range on the two seek bars in milliseconds and taps finish; the GIF mode
 * starts a next activity whose intent carries the format and the output path.
 */
package com.braterex.vediopingjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.widget.SeekBar;

import com.braterex.vediopingjie.activity.VideoTrimmerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrimAndGifTest {

    /** Opens the trimmer on path, sets the range on its bars and taps finish. */
    private static VideoTrimmerActivity trim(String path, int type, int startMs, int endMs) {
        Intent intent = new Intent().putExtra(VideoTrimmerActivity.VIDEO_PATH_KEY, path)
                .putExtra(VideoTrimmerActivity.TRIMMER_TYPE, type);
        VideoTrimmerActivity activity = Robolectric.buildActivity(VideoTrimmerActivity.class, intent).setup().get();
        ((SeekBar) activity.findViewById(R.id.trim_end)).setProgress(endMs);
        ((SeekBar) activity.findViewById(R.id.trim_start)).setProgress(startMs);
        // The end bar is set before the start bar, so the start is checked against the new end;
        // the test that drags the start onto the end relies on this order.
        activity.findViewById(R.id.trim_finish).performClick();
        return activity;
    }

    @Test
    public void trimKeepsTheChosenSecond() {
        // A 3-second clip cut from 500 to 1500 ms should last 1.0 s, within 0.15 s.
        String out = Media.saved(trim(Media.clip(160, 120, 3, true), VideoTrimmerActivity.VIDEO_EDIT_TRIMMER_TYPE, 500, 1500));
        Map<String, String> facts = Media.probe(out);
        assertTrue(out.endsWith(".mp4"));
        assertEquals(1.0, Double.parseDouble(facts.get("duration")), 0.15);
        assertEquals("h264", facts.get("video"));
    }

    @Test
    public void gifOfOneSecondHasSeveralFrames() {
        VideoTrimmerActivity activity = trim(Media.clip(320, 240, 3, false), VideoTrimmerActivity.VIDEO_EDIT_TRIMMER_TYPE_GIF, 1000, 2000);
        Intent next = Media.nextStarted(activity);
        // The GIF mode hands its output on through the next activity's intent instead of saving
        // it.
        assertEquals("format_GIF", next.getStringExtra("format"));
        Map<String, String> facts = Media.probe(next.getStringExtra("video_path"));
        assertEquals("gif", facts.get("video"));
        assertTrue(Integer.parseInt(facts.get("frames")) >= 5);
    }

    @Test
    public void startDraggedOntoTheEndLeavesATenthOfASecond() {
        // With start and end both at 2000, the start comes back as 1900, 100 ms before the end.
        VideoTrimmerActivity activity = trim(Media.clip(320, 240, 3, false), VideoTrimmerActivity.VIDEO_EDIT_TRIMMER_TYPE_GIF, 2000, 2000);
        assertEquals(1900, ((SeekBar) activity.findViewById(R.id.trim_start)).getProgress());
        Map<String, String> facts = Media.probe(Media.nextStarted(activity).getStringExtra("video_path"));
        // The frame count is passed as the failure message, so a failing run shows how many frames
        // came out.
        assertTrue(facts.get("frames"), Integer.parseInt(facts.get("frames")) <= 2);
    }

    @Test
    public void gifLongerThanFifteenSecondsOnlyToasts() {
        String path = "/sdcard/long.mp4";
        // The path points at no file; the shadow retriever answers 20000 ms for it, so the trimmer
        // reads a 20-second video.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        // The range 0 to 16000 ms is 16 seconds, over the 15 allowed for a GIF.
        VideoTrimmerActivity activity = trim(path, VideoTrimmerActivity.VIDEO_EDIT_TRIMMER_TYPE_GIF, 0, 16000);
        Media.assertOnlyToast(activity, R.string.gif_dur_toast);
    }
}
