/*
 * Robolectric tests open RemoveWaterMarkerActivity on a generated clip, in either crop or
 * watermark mode. They drive the CropView through its ratio list or through touches, press next,
 * and check the saved output with Media's probe and frame helpers. Drags go through the window's
 * root view, so the box must claim each gesture from the scroll views around it. The rectangle
 * figures below assume the view spans the clip's 320 x 240 pixels, so the box starts as {80, 60,
 * 160, 120}.
 */
package com.braterex.vediopingjie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braterex.vediopingjie.activity.RemoveWaterMarkerActivity;
import com.braterex.vediopingjie.view.CropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CropAndWatermarkTest {

    private static RemoveWaterMarkerActivity open(String clip, int fromType) {
        Intent intent = new Intent().putExtra("video_path", clip).putExtra(RemoveWaterMarkerActivity.FROM_TYPE, fromType);
        // setup() runs the activity through creation and layout, so the CropView is sized before
        // any test reads its rectangle.
        return Robolectric.buildActivity(RemoveWaterMarkerActivity.class, intent).setup().get();
    }

    @Test
    public void cropAtOneToOneGivesASquareOfTheRectangle() {
        RemoveWaterMarkerActivity activity = open(Media.clip(320, 240, 1, true), RemoveWaterMarkerActivity.CROP_VIDEO);
        RecyclerView ratios = activity.findViewById(R.id.rv);
        // The ratio entry at position 1 is expected to give a square, as the next assertion
        // checks.
        ratios.findViewHolderForAdapterPosition(1).itemView.performClick();
        int[] rect = ((CropView) activity.findViewById(R.id.cropview)).getWaterRect();
        assertEquals(rect[2], rect[3]);
        activity.findViewById(R.id.edit_video_next_tv).performClick();
        Map<String, String> facts = Media.probe(Media.saved(activity));
        // The width is rounded down to even, as every encode does; a 181-pixel square would come
        // out 180.
        assertEquals(String.valueOf(rect[2] / 2 * 2), facts.get("width"));
        assertEquals(facts.get("width"), facts.get("height"));
        // The clip for this test is made with sound, which is expected back as AAC.
        assertEquals("aac", facts.get("audio"));
    }

    @Test
    public void watermarkRemovalChangesOnlyTheRectangle() {
        String clip = Media.clip(320, 240, 1, false);
        RemoveWaterMarkerActivity activity = open(clip, RemoveWaterMarkerActivity.WATER_MARKER);
        int[] rect = ((CropView) activity.findViewById(R.id.cropview)).getWaterRect();
        activity.findViewById(R.id.edit_video_next_tv).performClick();
        String out = Media.saved(activity);
        Map<String, String> facts = Media.probe(out);
        assertEquals("320", facts.get("width"));
        assertEquals("240", facts.get("height"));
        // Each frame is indexed as one byte per pixel in rows of 320.
        byte[] before = Media.frame(clip), after = Media.frame(out);
        double inside = 0, outside = 0;
        int in = 0, off = 0;
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                int diff = Math.abs((before[y * 320 + x] & 0xff) - (after[y * 320 + x] & 0xff));
                // The test counts the half-open pixels [left, left + width) by [top, top + height)
                // as inside.
                boolean within = x >= rect[0] && x < rect[0] + rect[2] && y >= rect[1] && y < rect[1] + rect[3];
                // A band of a few pixels round the rectangle is blended by delogo.
                boolean near = x >= rect[0] - 4 && x < rect[0] + rect[2] + 4 && y >= rect[1] - 4 && y < rect[1] + rect[3] + 4;
                if (within) {
                    inside += diff;
                    in++;
                } else if (!near) {
                    outside += diff;
                    off++;
                }
            }
        }
        // The mean change must exceed 10 inside the rectangle and stay below 3 well outside it.
        assertTrue("inside " + inside / in, inside / in > 10);
        assertTrue("outside " + outside / off, outside / off < 3);
    }

    @Test
    public void watermarkOverTheWholeFrameStillGivesTheVideo() {
        RemoveWaterMarkerActivity activity = open(Media.clip(320, 240, 1, false), RemoveWaterMarkerActivity.WATER_MARKER);
        CropView view = activity.findViewById(R.id.cropview);
        int[] rect = view.getWaterRect();
        // The first drag moves the top left corner to (-50, -50), which resize clamps to (0, 0),
        // leaving {0, 0, 240, 180}. The box is at rest in FREE mode, so no ratio applies.
        drag(view, rect[0], rect[1], -50, -50);
        // The old rect still names the bottom right corner (240, 180), since the first drag held
        // it fixed. Dragging it to (400, 300) clamps to (320, 240).
        drag(view, rect[0] + rect[2], rect[1] + rect[3], 400, 300);
        assertArrayEquals(new int[]{0, 0, 320, 240}, view.getWaterRect());
        activity.findViewById(R.id.edit_video_next_tv).performClick();
        Map<String, String> facts = Media.probe(Media.saved(activity));
        assertEquals("320", facts.get("width"));
        assertEquals("240", facts.get("height"));
    }

    @Test
    public void cropRectangleStaysInsideAndKeepsItsRatioWhenDragged() {
        CropView view = open(Media.clip(320, 240, 1, false), RemoveWaterMarkerActivity.CROP_VIDEO).findViewById(R.id.cropview);
        // Setting 16:9 on 160 x 120 gives scale min(10, 13.3) = 10, so 160 x 90 centred at (160,
        // 120), which is {80, 75, 160, 90}.
        view.setCropMode(CropView.CropModeEnum.RATIO_16_9);
        int[] rect = view.getWaterRect();
        // The delta of 16 allows for rounding each side to whole pixels.
        assertEquals(16 * rect[3], 9 * rect[2], 16);
        // Dragging the middle far to the right stops at the right edge.
        drag(view, rect[0] + rect[2] / 2f, rect[1] + rect[3] / 2f, 1000, rect[1] + rect[3] / 2f);
        int[] moved = view.getWaterRect();
        assertArrayEquals(new int[]{320 - rect[2], rect[1], rect[2], rect[3]}, moved);
        // Dragging the bottom right corner up and left shrinks it at 16:9, the top left corner fixed.
        drag(view, 318, moved[1] + moved[3], 300, moved[1] + moved[3] - 40);
        int[] shrunk = view.getWaterRect();
        assertEquals(moved[0], shrunk[0]);
        assertEquals(moved[1], shrunk[1]);
        assertTrue(shrunk[2] < moved[2]);
        // 16 * 50 = 800 against 9 * 89 = 801, within the delta.
        assertEquals(16 * shrunk[3], 9 * shrunk[2], 16);
    }

    /** A finger's drag through the window, in steps, so that the scroll views round the box take part. */
    private static void drag(CropView view, float fromX, float fromY, float toX, float toY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        // Each event uses window coordinates: the view's place in the window plus the point in the
        // view.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + fromX, at[1] + fromY, 0));
        // Twenty ACTION_MOVE steps give the box and the scroll views around it a series of moves
        // to intercept or leave alone, rather than one jump.
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                    at[0] + fromX + (toX - fromX) * i / 20, at[1] + fromY + (toY - fromY) * i / 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY, 0));
    }
}
