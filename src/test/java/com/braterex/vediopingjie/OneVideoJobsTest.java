/*
 * Drives the single-clip tools through Robolectric activities and checks what they write: speed
 * change, audio and video extraction, compression, and the history list. Each job test builds a
 * clip with Media.clip, starts the activity with the clip's path under the "video_path" extra,
 * taps as a user would, and reads the result through Media.saved and Media.probe, whose fact map
 * the assertions expect to hold null for a stream that is absent. The history tests save paths
 * through SaveSuccessActivity and then read HistoryActivity's list.
 */
package com.braterex.vediopingjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braterex.vediopingjie.activity.HistoryActivity;
import com.braterex.vediopingjie.activity.SaveSuccessActivity;
import com.braterex.vediopingjie.activity.SpeedAdjustmentActivity;
import com.braterex.vediopingjie.activity.ToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OneVideoJobsTest {

    /**
     * setup() takes the activity through create, start and resume, so whatever the tool starts on
     * opening has begun before Media.saved receives the activity.
     */
    private static String runTool(int type, String path) {
        Intent intent = new Intent().putExtra(ToolsActivity.TOOLS_TYPE, type).putExtra("video_path", path);
        return Media.saved(Robolectric.buildActivity(ToolsActivity.class, intent).setup().get());
    }

    @Test
    public void speedTwoHalvesTheLengthAndKeepsTheSoundIfAny() {
        Map<String, String> facts = Media.probe(speedTwo(Media.clip(160, 120, 2, true)));
        assertEquals(1.0, Double.parseDouble(facts.get("duration")), 0.15);
        assertEquals("aac", facts.get("audio"));
        facts = Media.probe(speedTwo(Media.clip(256, 144, 2, false)));
        assertEquals(1.0, Double.parseDouble(facts.get("duration")), 0.15);
        assertEquals("h264", facts.get("video"));
        assertNull(facts.get("audio"));
    }

    /**
     * The speed has to be chosen before process is tapped, so the job runs at 2x rather than the
     * default speed.
     */
    private static String speedTwo(String clip) {
        SpeedAdjustmentActivity activity = Robolectric.buildActivity(SpeedAdjustmentActivity.class,
                new Intent().putExtra("video_path", clip)).setup().get();
        LinearLayout row = activity.findViewById(R.id.play_speed_two);
        View two = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            // getText returns a CharSequence that need not be a String, so contentEquals compares
            // the characters where equals would fail on other types; if no child carries this
            // label, two stays null and the click below ends the test with a NullPointerException.
            if ("2倍".contentEquals(((TextView) row.getChildAt(i)).getText())) {
                two = row.getChildAt(i);
            }
        }
        two.performClick();
        activity.findViewById(R.id.process).performClick();
        return Media.saved(activity);
    }

    @Test
    public void extractAudioGivesAnMp3WithSoundOnly() {
        String out = runTool(ToolsActivity.TOOLS_AUDIO_EXTRACT, Media.clip(160, 120, 1, true));
        Map<String, String> facts = Media.probe(out);
        assertTrue(out.endsWith(".mp3"));
        assertEquals("mp3", facts.get("audio"));
        assertNull(facts.get("video"));
    }

    @Test
    public void extractAudioOfASilentClipFailsAndSavesNothing() throws InterruptedException {
        Intent intent = new Intent().putExtra(ToolsActivity.TOOLS_TYPE, ToolsActivity.TOOLS_AUDIO_EXTRACT)
                .putExtra("video_path", Media.clip(160, 120, 1, false));
        ToolsActivity activity = Robolectric.buildActivity(ToolsActivity.class, intent).setup().get();
        // Polls at most 3000 times at 20 ms, about 60 seconds, and stops once the activity is
        // finishing; idling the main looper runs the tasks posted from the job, such as the toast.
        for (int i = 0; i < 3000 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.process_failed), ShadowToast.getTextOfLatestToast());
        // No next activity must have been started, so the failed job leads nowhere.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void extractVideoDropsTheSound() {
        Map<String, String> facts = Media.probe(runTool(ToolsActivity.TOOLS_VIDEO_EXTRACT, Media.clip(160, 120, 1, true)));
        assertEquals("h264", facts.get("video"));
        assertNull(facts.get("audio"));
    }

    @Test
    public void compressGivesASmallerPlayableVideo() {
        String clip = Media.clip(320, 240, 2, true);
        String out = runTool(ToolsActivity.TOOLS_VIDEO_COMPRESSION, clip);
        Map<String, String> facts = Media.probe(out);
        assertEquals("320", facts.get("width"));
        assertEquals(2.0, Double.parseDouble(facts.get("duration")), 0.2);
        // Compares file sizes in bytes; the width assertion above shows the size drop must not
        // come from shrinking the frame.
        assertTrue(new File(out).length() < new File(clip).length());
    }

    @Test
    public void savedVideosStillOnDiskAreListed() {
        String kept = Media.clip(160, 120, 1, false);
        String gone = Media.clip(160, 120, 1, false);
        for (String path : new String[]{kept, gone}) {
            Robolectric.buildActivity(SaveSuccessActivity.class, new Intent().putExtra("video_path", path)).setup();
        }
        // Asserting the delete makes sure one saved path really points at a missing file,
        // otherwise the count of one would prove nothing.
        assertTrue(new File(gone).delete());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        // A RecyclerView creates its view holders only during layout; without measure and layout,
        // findViewHolderForAdapterPosition(0) would return null. A measure spec of 0 is
        // UNSPECIFIED with size 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(new File(kept).getName(),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, history.findViewById(R.id.empty_toast).getVisibility());
    }

    @Test
    public void historyWithNothingSavedShowsTheEmptyHint() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_toast).getVisibility());
    }
}
