/*
 * Tests that run the image-to-video screen against real files made by the ffmpeg command line and
 * checked with ffprobe through Media. The slideshow test picks three images, a transition and a
 * song, then follows the started ImageVideoActivity until it opens its saved result. It checks
 * that result's size, audio and length, and then that a later run with no music gives a silent
 * video. The other tests check the toast given when no image is picked, and that each settings row
 * opens the right local or web page in HtmlActivity.
 */
package com.braterex.vediopingjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.braterex.vediopingjie.activity.HtmlActivity;
import com.braterex.vediopingjie.activity.ImageToVideoSettingActivity;
import com.braterex.vediopingjie.activity.ImageVideoActivity;
import com.braterex.vediopingjie.activity.PersonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ImagesAndSettingsTest {

    /**
     * ffmpegInput holds a lavfi source and any output options, and the path goes last. For
     * example, file("a.png", "testsrc2=size=320x240", "-frames:v", "1") writes one 320x240 frame
     * to a.png in external storage. Media.run fails the test on a nonzero exit.
     */
    private static String file(String name, String... ffmpegInput) {
        String path = new File(Environment.getExternalStorageDirectory(), name).getPath();
        String[] cmd = {"ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i"};
        Media.run(Arrays.asList(concat(concat(cmd, ffmpegInput), new String[]{path})));
        return path;
    }

    /**
     * copyOf pads the first array with nulls up to the total length and arraycopy fills the tail;
     * eight command words plus three inputs give eleven.
     */
    private static String[] concat(String[] a, String[] b) {
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Test
    public void imagesBecomeASlideshowAtTheFirstImageSizeWithMusicOnlyWhenPicked() {
        Media.grantStorage();
        ImageToVideoSettingActivity activity = Robolectric.buildActivity(ImageToVideoSettingActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // Tapping the first cell starts the image picker, which is answered with three files: the
        // first as the intent data and all three in the ClipData.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        String first = file("a.png", "testsrc2=size=320x240", "-frames:v", "1");
        Media.pick(activity, first,
                file("b.png", "testsrc2=size=200x300", "-frames:v", "1"), file("c.png", "color=red:size=640x480", "-frames:v", "1"));
        // Three picked images give four items in the grid.
        assertEquals(4, grid.getAdapter().getItemCount());
        // The select_three choice is made before processing, and the started intent then carries
        // transition_type 2.
        activity.findViewById(R.id.select_three).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.add_music).performClick();
        // A 20-second sine tone is made and handed to the music picker.
        Intent song = new Intent().setData(Uri.fromFile(new File(file("song.mp3", "sine=duration=20"))));
        Media.answer(activity, song);
        activity.findViewById(R.id.process).performClick();
        Intent next = Media.nextStarted(activity);
        assertEquals(ImageVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("transition_type", -1));
        // The built ImageVideoActivity runs ffmpeg and opens SaveSuccessActivity; Media.saved
        // waits for that and gives the output path to probe.
        Map<String, String> facts = Media.probe(Media.saved(Robolectric.buildActivity(ImageVideoActivity.class, next).setup().get()));
        // The output takes the first image's 320x240 size, not the 200x300 or 640x480 of the
        // others.
        assertEquals("320", facts.get("width"));
        assertEquals("240", facts.get("height"));
        assertEquals("aac", facts.get("audio"));
        // Three images give more than six seconds of video.
        assertTrue(Double.parseDouble(facts.get("duration")) > 6);
        // A later slideshow with no music picked is silent, even after a screen left with a song picked.
        ImageToVideoSettingActivity left = Robolectric.buildActivity(ImageToVideoSettingActivity.class).setup().get();
        // This screen gets a song but is never processed; the next screen must not inherit it.
        left.findViewById(R.id.add_music).performClick();
        Media.answer(left, song);
        ImageToVideoSettingActivity again = Robolectric.buildActivity(ImageToVideoSettingActivity.class).setup().get();
        ((RecyclerView) again.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Media.pick(again, first);
        again.findViewById(R.id.process).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The later run picked one image and no music, so its output has an h264 picture and no
        // audio stream at all.
        facts = Media.probe(Media.saved(Robolectric.buildActivity(ImageVideoActivity.class, Media.nextStarted(again)).setup().get()));
        assertEquals("h264", facts.get("video"));
        assertNull(facts.get("audio"));
    }

    @Test
    public void processWithoutImagesOnlyToasts() {
        // Processing with no image picked only shows the please-select-image toast and starts
        // nothing.
        ImageToVideoSettingActivity activity = Robolectric.buildActivity(ImageToVideoSettingActivity.class).setup().get();
        activity.findViewById(R.id.process).performClick();
        Media.assertOnlyToast(activity, R.string.please_select_image);
    }

    @Test
    public void eachSettingsRowOpensItsPage() throws Exception {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // Rows and pages are paired by index; help has no local page and is marked null.
        int[] rows = {R.id.privacy, R.id.user_agreement, R.id.collect_list, R.id.sdk_list, R.id.help};
        String[] pages = {"privacy.html", "user.html", "person_collect_msg.html", "sdk_share.html", null};
        for (int i = 0; i < rows.length; i++) {
            person.findViewById(rows[i]).performClick();
            HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, shadowOf(person).getNextStartedActivity()).setup().get();
            // The WebView is the first child of the about_webview container.
            WebView web = (WebView) ((ViewGroup) html.findViewById(R.id.about_webview)).getChildAt(0);
            if (pages[i] == null) {
                // Help is the one page on the web.
                assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
            } else {
                assertEquals("file:///android_asset/" + pages[i], shadowOf(web).getLastLoadedUrl());
                // Opening the asset throws an IOException if the file is missing from assets,
                // which proves the page ships with the app.
                html.getAssets().open(pages[i]).close();
            }
        }
    }
}
