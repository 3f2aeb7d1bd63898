/*
 * Tests for the subtitle, add-music and merge screens, each run on real clips made by Media.clip
 * with ffmpeg. Each test first taps process too early to check its guard toast, then picks inputs
 * and waits for the saved output. The output is then probed for size, codecs and length. Storage
 * is granted before every test.
 */
package com.braterex.vediopingjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.braterex.vediopingjie.activity.AddAudioSettingActivity;
import com.braterex.vediopingjie.activity.MergeActivity;
import com.braterex.vediopingjie.activity.MubuSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewToolScreensTest {

    @Before
    public void grant() {
        Media.grantStorage();
    }

    /**
     * Taps process and expects only the given toast, with no screen started.
     */
    private static void assertOnlyToasts(Activity activity, int message) {
        activity.findViewById(R.id.process).performClick();
        Media.assertOnlyToast(activity, message);
    }

    @Test
    public void subtitleIsDrawnAtTheBottomForTheWholeVideo() {
        // A 2-second 320x240 clip with a tone.
        String clip = Media.clip(320, 240, 2, true);
        MubuSettingActivity activity = Robolectric.buildActivity(MubuSettingActivity.class,
                new Intent().putExtra("video_path", clip)).setup().get();
        // Empty subtitle text gives the please-input toast.
        assertOnlyToasts(activity, R.string.please_input_mubu);
        ((EditText) activity.findViewById(R.id.mubu_text)).setText("他说\"你好\", it's 10:30");
        // The text mixes CJK characters, double quotes, a comma, an apostrophe and a colon, and
        // the run must still produce a saved video.
        activity.findViewById(R.id.process).performClick();
        String out = Media.saved(activity);
        Map<String, String> facts = Media.probe(out);
        assertEquals("320", facts.get("width"));
        assertEquals(2.0, Double.parseDouble(facts.get("duration")), 0.15);
        assertEquals("aac", facts.get("audio"));
        // First frames as grey bytes, one per pixel, 320 to a row.
        byte[] before = Media.frame(clip), after = Media.frame(out);
        // Rows 200 to 240, the bottom 40, must change more than three times as much as rows 0 to
        // 120; if the top's mean difference is 1.0, the bottom's must exceed 3.0.
        assertTrue(meanDiff(before, after, 200, 240) > 3 * meanDiff(before, after, 0, 120));
    }

    /** Mean difference of the grey pixels on rows from to to (320 wide). */
    private static double meanDiff(byte[] a, byte[] b, int from, int to) {
        // The & 0xff turns signed bytes into 0 to 255; rows 200 to 240 cover 40 * 320 = 12800
        // pixels, which is the divisor.
        double sum = 0;
        for (int i = from * 320; i < to * 320; i++) {
            sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return sum / ((to - from) * 320);
    }

    @Test
    public void musicBecomesTheSoundUntilTheShorterEnds() {
        // A silent 2-second video with a 1-second tone written beside it.
        String video = Media.clip(160, 120, 2, false);
        String music = new File(new File(video).getParent(), "song.mp3").getPath();
        Media.run(Arrays.asList("ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", music));
        AddAudioSettingActivity activity = Robolectric.buildActivity(AddAudioSettingActivity.class).setup().get();
        // With nothing picked, the video toast comes first; with only the video picked, the music
        // toast follows.
        assertOnlyToasts(activity, R.string.please_select_video);
        activity.findViewById(R.id.select_video).performClick();
        Media.pick(activity, video);
        assertOnlyToasts(activity, R.string.please_select_music);
        activity.findViewById(R.id.add_music).performClick();
        assertEquals("audio/*", Media.answer(activity, new Intent().setData(Uri.fromFile(new File(music)))).getType());
        activity.findViewById(R.id.process).performClick();
        Map<String, String> facts = Media.probe(Media.saved(activity));
        assertEquals("h264", facts.get("video"));
        assertEquals("aac", facts.get("audio"));
        // The output ends with the shorter input: the 1-second song, not the 2-second video.
        assertEquals(1.0, Double.parseDouble(facts.get("duration")), 0.15);
    }

    @Test
    public void mergePlaysTheClipsInTurnAtTheFirstSizeWithSilenceForASilentClip() {
        MergeActivity activity = Robolectric.buildActivity(MergeActivity.class).setup().get();
        activity.findViewById(R.id.select_video).performClick();
        Media.pick(activity, Media.clip(320, 240, 2, true));
        // A single clip is refused with the please-select-two toast.
        assertOnlyToasts(activity, R.string.please_select_two);
        activity.findViewById(R.id.select_video).performClick();
        // The clips last 2, 1 and 1 seconds, so the merge should take about 4; the second clip is
        // silent, and the first sets the 320x240 size.
        Media.pick(activity, Media.clip(320, 240, 2, true), Media.clip(160, 160, 1, false), Media.clip(160, 160, 1, true));
        activity.findViewById(R.id.process).performClick();
        Map<String, String> facts = Media.probe(Media.saved(activity));
        assertEquals("320", facts.get("width"));
        assertEquals("240", facts.get("height"));
        // The merge keeps an AAC track even though one clip has no sound.
        assertEquals("aac", facts.get("audio"));
        assertEquals(4.0, Double.parseDouble(facts.get("duration")), 0.2);
    }
}
