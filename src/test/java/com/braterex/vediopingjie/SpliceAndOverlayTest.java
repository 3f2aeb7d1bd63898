/*
 * Checks the splice layouts and the picture-in-picture overlay by the size and sound of the video
 * each writes. A splice test taps a layout style, feeds clips through Media.pick, sets the sound
 * option and taps process; the overlay tests pick a background and a foreground clip before
 * choosing a position.
 */
package com.braterex.vediopingjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.braterex.vediopingjie.activity.VideoOverlayActivity;
import com.braterex.vediopingjie.activity.VideoPingjieTypeSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SpliceAndOverlayTest {

    /**
     * Runs before every test, ahead of any activity being built, so each activity starts after
     * Media.grantStorage.
     */
    @Before
    public void grant() {
        Media.grantStorage();
    }

    /**
     * style is the id of a layout button, tapped before the clips are picked; keepSound taps the
     * second child of the clear_audio_all group, and leaving it alone is expected to clear the
     * sound.
     */
    private static Map<String, String> splice(int style, boolean keepSound, String... clips) {
        Activity activity = Robolectric.buildActivity(VideoPingjieTypeSelectActivity.class).setup().get();
        activity.findViewById(style).performClick();
        Media.pick(activity, clips);
        if (keepSound) {
            ((ViewGroup) activity.findViewById(R.id.clear_audio_all)).getChildAt(1).performClick();
        }
        activity.findViewById(R.id.process).performClick();
        return Media.probe(Media.saved(activity));
    }

    @Test
    public void sideBySideSumsTheWidthsAtTheFirstHeightWithSoundKept() {
        // Widths add side by side, 160 + 200 = 280, and the height follows the first clip's 120,
        // not the second's 200.
        Map<String, String> facts = splice(R.id.type_two, true, Media.clip(160, 120, 1, true), Media.clip(200, 200, 1, true));
        assertEquals("280", facts.get("width"));
        assertEquals("120", facts.get("height"));
        assertEquals("aac", facts.get("audio"));
    }

    @Test
    public void gridOfOneClipDoublesBothSidesAndClearsTheSound() {
        // One 160 by 120 clip in the grid gives 2 × 160 = 320 by 2 × 120 = 240.
        Map<String, String> facts = splice(R.id.type_six, false, Media.clip(160, 120, 1, true));
        assertEquals("320", facts.get("width"));
        assertEquals("240", facts.get("height"));
        assertNull(facts.get("audio"));
    }

    @Test
    public void twoOnTopAndOneBelowStacksAtHalfWidth() {
        // Two 160-wide clips side by side make the 320 width, and two rows of 120 make the 240
        // height.
        Map<String, String> facts = splice(R.id.type_five, true,
                Media.clip(160, 120, 1, true), Media.clip(160, 120, 1, true), Media.clip(160, 120, 1, true));
        assertEquals("320", facts.get("width"));
        assertEquals("240", facts.get("height"));
    }

    @Test
    public void overlayInTheBottomRightKeepsTheBackgroundSizeAndTheForegroundSound() {
        VideoOverlayActivity activity = Robolectric.buildActivity(VideoOverlayActivity.class).setup().get();
        activity.findViewById(R.id.select_bg_video).performClick();
        // The background clip is made with its last argument false and the foreground with true,
        // so the aac asserted below is expected from the foreground.
        Media.pick(activity, Media.clip(320, 240, 2, false));
        activity.findViewById(R.id.select_forbg_video).performClick();
        Media.pick(activity, Media.clip(160, 120, 2, true));
        activity.findViewById(R.id.type_four).performClick();
        // ButterKnife takes the next tap only once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.process).performClick();
        Map<String, String> facts = Media.probe(Media.saved(activity));
        assertEquals("320", facts.get("width"));
        assertEquals("240", facts.get("height"));
        assertEquals("aac", facts.get("audio"));
    }

    @Test
    public void overlayWithoutBackgroundOnlyToasts() {
        VideoOverlayActivity activity = Robolectric.buildActivity(VideoOverlayActivity.class).setup().get();
        // Process is tapped with no background picked.
        activity.findViewById(R.id.process).performClick();
        Media.assertOnlyToast(activity, R.string.please_select_bgpath);
    }
}
