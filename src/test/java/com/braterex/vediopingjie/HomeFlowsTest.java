/*
 * Robolectric tests that drive the home screen the way a user would, from a fresh MainActivity
 * each time. A tile tap shows a storage rationale dialog, and the positive answer requests the
 * permission. The grant is then delivered by hand, and the picker is answered through Media, which
 * leads to the tool screen whose intent extras are checked. The helpers idle the main looper after
 * each click so that posted work runs before the next assertion. They also drain the
 * started-activity queues in a fixed order, so each read sees the start that the step before it
 * caused. Other tests cover the back-press confirmation, the stored ads flag and the bitmap split
 * and size helpers.
 */
package com.braterex.vediopingjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braterex.vediopingjie.activity.AddAudioSettingActivity;
import com.braterex.vediopingjie.activity.HistoryActivity;
import com.braterex.vediopingjie.activity.MainActivity;
import com.braterex.vediopingjie.activity.MubuSettingActivity;
import com.braterex.vediopingjie.activity.RemoveWaterMarkerActivity;
import com.braterex.vediopingjie.activity.SpeedAdjustmentActivity;
import com.braterex.vediopingjie.activity.ToolsActivity;
import com.braterex.vediopingjie.activity.VideoTrimmerActivity;
import com.braterex.vediopingjie.util.BitmapUtils;
import com.braterex.vediopingjie.util.FileUtil;
import com.braterex.vediopingjie.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowsTest {

    /**
     * The one permission used throughout: it is denied or granted on the application shadow and
     * passed back as the permissions array of the result callback.
     */
    private static final String[] PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * setup() takes the activity through creation to a resumed, visible state, so the grid's tiles
     * can be clicked.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A position that has no bound view holder yields null here and fails with a
     * NullPointerException; the idle runs whatever the click posted.
     */
    private static void tapTile(MainActivity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.rv)).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answerDialog(int button) {
        // Fails unless the latest AlertDialog is still up; button is a DialogInterface constant
        // such as BUTTON_POSITIVE or BUTTON_NEGATIVE.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request for write storage is the only thing started. */
    private static void assertPermissionRequested(Activity activity) {
        assertEquals(PERMISSION[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request is also queued as a start for result; dropping that record leaves
        // the picker's later start first in that queue for Media.pick.
        shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // After the request's own start there must be nothing else, so no screen opened before the
        // grant.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachTileAsksForStorageThenReachesItsScreenWithThePickedClip() {
        // Arrays are indexed by tile position; tile 1 maps to null and is skipped because it opens
        // its screen without asking for storage.
        Class<?>[] screens = {MubuSettingActivity.class, null, SpeedAdjustmentActivity.class, RemoveWaterMarkerActivity.class,
                VideoTrimmerActivity.class, VideoTrimmerActivity.class, RemoveWaterMarkerActivity.class,
                ToolsActivity.class, ToolsActivity.class};
        // Tiles 0 to 2 carry no type extra, so no int check is made for them; tiles 4 and 5 reach
        // the same trimmer screen and differ only by the trimmer_type value, 1001 against 1002.
        String[] keys = {null, null, null, "from_type", "trimmer_type", "trimmer_type", "from_type", "tools_type", "tools_type"};
        int[] values = {0, 0, 0, 2, 1001, 1002, 1, 1005, 1004};
        String clip = "/sdcard/picked.mp4";
        for (int tile = 0; tile < screens.length; tile++) {
            if (screens[tile] == null) {
                continue;
            }
            // Denied again every round, because the previous round's grant stays on the shared
            // application.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSION);
            MainActivity activity = home();
            tapTile(activity, tile);
            // The tap alone only shows the rationale dialog; nothing starts before its positive
            // answer.
            assertNull(shadowOf(activity).getNextStartedActivity());
            answerDialog(DialogInterface.BUTTON_POSITIVE);
            assertPermissionRequested(activity);
            // The grant goes on the shadow first and the result is then delivered directly with
            // request code 1; the activity must then have started the picker that Media.pick
            // answers.
            Media.grantStorage();
            activity.onRequestPermissionsResult(1, PERMISSION, new int[]{PackageManager.PERMISSION_GRANTED});
            Media.pick(activity, clip);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("tile " + tile, screens[tile].getName(), started.getComponent().getClassName());
            // Trimmer tiles pass the picked clip under "video_file_path", all other checked tiles
            // under "video_path".
            assertEquals(clip, started.getStringExtra(tile == 4 || tile == 5 ? "video_file_path" : "video_path"));
            if (keys[tile] != null) {
                assertEquals("tile " + tile, values[tile], started.getIntExtra(keys[tile], -1));
            }
        }
    }

    @Test
    public void addMusicTileAndMyVideosAfterAGrant() {
        MainActivity activity = home();
        // Storage is not granted in this test, yet the add-music tile opens its screen at once
        // with no dialog.
        tapTile(activity, 1);
        assertEquals(AddAudioSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // My videos, tapped without the grant, shows the rationale dialog and a permission
        // request.
        activity.findViewById(R.id.my_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertPermissionRequested(activity);
        Media.grantStorage();
        // With the grant in place a second tap opens the history screen directly.
        activity.findViewById(R.id.my_video).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // ButterKnife takes taps again only once the looper has run; later tests share its state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusalOffersTheAppSettingsPage() {
        MainActivity activity = home();
        tapTile(activity, 2);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertPermissionRequested(activity);
        // An interrupted request gives empty results: nothing happens.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A real denial brings up a second dialog, whose positive button leads to the app's
        // settings page.
        activity.onRequestPermissionsResult(1, PERMISSION, new int[]{PackageManager.PERMISSION_DENIED});
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is addressed by a package: URI built from the app id.
        assertEquals("package:com.braterex.vediopingjie", settings.getDataString());
    }

    @Test
    public void cancelledPickOpensNothing() {
        // Granted before the activity exists, so the tile goes straight to the picker with no
        // dialog.
        Media.grantStorage();
        MainActivity activity = home();
        tapTile(activity, 2);
        // The picker appears in both start queues; take its intent from the for-result one and
        // drop the plain copy.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        assertEquals("video/*", picker.getType());
        // A cancelled result with null data must start nothing.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksAndYesLeaves() {
        MainActivity activity = home();
        activity.onBackPressed();
        // The negative answer keeps the activity running; only the positive one finishes it.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedAdsFlagMakesABannerThatTheNoAdAnswerClears() {
        // Written before home() so that the activity finds the flag while it is being created.
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesUtil.FILE_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("ads", true).commit();
        MainActivity activity = home();
        // The ad load under test reports onNoAD exactly once, and the ads container is left with
        // no child views.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ads)).getChildCount());
        assertEquals(1, ShadowLog.getLogsForTag("MainActivity").stream()
                .filter(log -> log.msg.startsWith("onNoAD, error code: 5004")).count());
    }

    @Test
    public void splitSavesTheTilesAndSizesAreReadFromFiles() {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // A 300x200 bitmap split 3 by 2 gives six pieces of 300/3 = 100 by 200/2 = 100, each saved
        // under its own path, as the HashSet size shows.
        ArrayList<String> tiles = BitmapUtils.split(new ArrayList<String>(), bitmap, 3, 2);
        assertEquals(6, tiles.size());
        assertEquals(6, new java.util.HashSet<>(tiles).size());
        for (String tile : tiles) {
            // getImageWidthHeight reads the saved file and gives width at index 0 and height at
            // index 1.
            assertEquals(100, BitmapUtils.getImageWidthHeight(tile)[0]);
            assertEquals(100, BitmapUtils.getImageWidthHeight(tile)[1]);
        }
        String wide = FileUtil.getImagePath();
        FileUtil.saveBitmap(wide, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        // For a 320x180 image, height over width is 180/320 = 0.5625 and width over height is
        // about 1.7778.
        assertEquals(0.5625f, BitmapUtils.getHeightRatioWidth(wide), 0.0001f);
        assertEquals(320 / 180f, BitmapUtils.getWidthRatioHeight(wide), 0.0001f);
    }
}
