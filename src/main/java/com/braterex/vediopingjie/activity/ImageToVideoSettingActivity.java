/*
 * Lets the user gather images, pick a transition style and an optional audio track, then start
 * ImageVideoActivity to build a video from them. Images come from the Matisse picker through
 * toGoPhotoGallery and are appended to lists, which backs a four-column grid. Audio comes from a
 * system content picker, and its display name is shown as the song title. The seven select views
 * form a single-choice row whose index becomes transitionType. When the stored "ads" preference is
 * true, a banner ad is loaded into the ads frame and torn down on failure, close or destroy.
 */
package com.braterex.vediopingjie.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.adapter.ImageToVideoAdapter;
import com.braterex.vediopingjie.dialog.BackDialog;
import com.braterex.vediopingjie.dialog.ProgressDialog;
import com.braterex.vediopingjie.util.Constants;
import com.braterex.vediopingjie.util.MyGlideEngine;
import com.braterex.vediopingjie.util.SharedPreferencesUtil;
import com.braterex.vediopingjie.util.Utils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageToVideoSettingActivity extends AppCompatActivity implements UnifiedBannerADListener {

    private static final String TAG = "ImageToVideo";
    @BindView(R.id.ads)
    FrameLayout adsAll;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.select_one)
    TextView selectOneView;
    @BindView(R.id.select_two)
    TextView selectTwoView;
    @BindView(R.id.select_three)
    TextView selectThreeView;
    @BindView(R.id.select_four)
    TextView selectFourView;
    @BindView(R.id.select_five)
    TextView selectFiveView;
    @BindView(R.id.select_six)
    TextView selectSixView;
    @BindView(R.id.select_seven)
    TextView selectSevenView;
    @BindView(R.id.song_title)
    TextView songTitleView;
    @BindView(R.id.title)
    TextView titleView;

    private String outPath;
    private ArrayList<String> inputPathList = new ArrayList<>();
    /**
     * Order matters: a view's index in this list is the transition type passed on, so select_one
     * is 0 and select_seven is 6.
     */
    private ArrayList<TextView> selectLists = new ArrayList<>();
    private ArrayList<String> tempPaths = new ArrayList<>();

    /**
     * Image paths chosen so far. The list is given to the adapter at setup and sent as the
     * IMAGE_PATH extra on process.
     */
    private ArrayList<String> lists = new ArrayList<>();
    private ImageToVideoAdapter adapter;

    private ProgressDialog progressDialog;

    /**
     * Stays 0 until a select view is tapped, so processing without a choice uses the first style.
     */
    private int transitionType = 0;

    /**
     * The current banner, or null when none was created or after it was torn down.
     */
    UnifiedBannerView bv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_to_video_setting);
        ButterKnife.bind(this);
        titleView.setText(R.string.vedio_xiangce);
        initRecyleView();
        selectLists.add(selectOneView);
        selectLists.add(selectTwoView);
        selectLists.add(selectThreeView);
        selectLists.add(selectFourView);
        selectLists.add(selectFiveView);
        selectLists.add(selectSixView);
        selectLists.add(selectSevenView);

        // Reads the stored "ads" flag with a default of false, so no banner is requested unless it
        // was saved as true.
        boolean ads = (boolean) new SharedPreferencesUtil(this).getSharedPreference("ads", false);
        if (ads)
            initAds();
    }

    void showSelectView(int type) {
        // Stored before the loop, so a type outside 0 to 6 still sets transitionType while leaving
        // every view unhighlighted.
        transitionType = type;
        // Example: type 2 gives selectThreeView the primary text colour and the translucent
        // background, and resets the other six views to the default colours.
        for (int i = 0; i < selectLists.size(); i++) {
            if (i == type) {
                selectLists.get(i).setTextColor(getResources().getColor(R.color.colorPrimary));
                selectLists.get(i).setBackgroundColor(getResources().getColor(R.color.transparent30));
            } else {
                selectLists.get(i).setTextColor(getResources().getColor(R.color.second_title));
                selectLists.get(i).setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    private void initRecyleView() {
        // Four images per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ImageToVideoAdapter(this, lists);
        recyclerView.setAdapter(adapter);
    }

    /**
     * spanCount is the maximum number of images the picker allows. Results are only handled for
     * request code IMAGE_TO_VIDEO.
     */
    public void toGoPhotoGallery(int spanCount, int requestCode) {
        // Without storage access the picker is not opened. The dialog offers to request
        // permission, and the gallery must be started again afterwards.
        if (!Utils.isHasStoragePermission(this)) {
            showPermissionDialog();
            return;
        }
        // Shows only images, with numbered selection, rendered through the Glide-based engine.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(spanCount)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(requestCode);
    }

    void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.permission_dialog);
        builder.setMessage(R.string.permission_msg);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If processPermission returns false, a hint toast is shown; the dialog closes in
                // either case.
                if (!Utils.processPermission(ImageToVideoSettingActivity.this)) {
                    Toast.makeText(ImageToVideoSettingActivity.this, R.string.permission_request, Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result intent there is nothing to read, so both branches are skipped.
        if (data == null) {
            return;
        }
        // IMAGE_TO_VIDEO is the image picker and MUSIC_SELECT the audio picker started from
        // add_music.
        if (Constants.IMAGE_TO_VIDEO == requestCode
                && RESULT_OK == resultCode) {
            // Picks are appended rather than replacing earlier ones. Images from several gallery
            // visits accumulate, and a path chosen twice appears twice.
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths == null || paths.size() < 1) {
                // An empty pick is reported and leaves the grid unchanged.
                Toast.makeText(this, R.string.no_video_select, Toast.LENGTH_SHORT).show();
                return;
            } else {
                lists.addAll(paths);
                adapter.notifyDataSetChanged();
            }
        } else if (Constants.MUSIC_SELECT == requestCode
                && RESULT_OK == resultCode) {
            if (data == null || data.getData() == null) {
                return;
            } else {
                audioUri = data.getData();
                // The music URI reaches ImageVideoActivity through a static field, not the intent.
                // ImageVideoActivity clears it when it takes it; process hands it on again.
                ImageVideoActivity.mMusicUri = audioUri;
                // Shows the track's display name, or an empty title if the name can't be read.
                String info = getUriInfo(audioUri);
                songTitleView.setText(info);
            }
        }
    }

    /**
     * Kept so that process can pass the chosen track on again.
     */
    private Uri audioUri;

    public String getUriInfo(Uri uri) {
        // Stays empty when the provider returns no cursor or no row.
        String result = "";
        Cursor cursor = getContentResolver().query(uri, null, null, null, null, null);
        try {
            // moveToFirst returns false when the URI has no row.
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                result = cursor.getString(nameIndex);
                Log.i(TAG, "Display Name: " + result);
            }
        } finally {
            if (cursor != null) {
                // Closed in finally so the cursor is released even if reading the column throws.
                cursor.close();
            }
        }
        return result;
    }

    @OnClick({R.id.back, R.id.process, R.id.add_music, R.id.select_one, R.id.select_two, R.id.select_three, R.id.select_four, R.id.select_five, R.id.select_six, R.id.select_seven})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.process) {
            // Processing needs at least one image.
            if (lists.size() < 1) {
                Toast.makeText(this, R.string.please_select_image, Toast.LENGTH_SHORT).show();
                return;
            } else {
                Intent intent = new Intent(this, ImageVideoActivity.class);
                // The images travel as a string list extra and the transition as an int extra.
                intent.putStringArrayListExtra(Constants.IMAGE_PATH, lists);
                intent.putExtra(Constants.TRANSITION_TYPE, transitionType);
                ImageVideoActivity.mMusicUri = audioUri;
                startActivity(intent);
            }
        } else if (id == R.id.add_music) {
            Intent intent = new Intent();
            // ACTION_GET_CONTENT with an audio MIME type lets any app that serves audio answer.
            // The result arrives in onActivityResult under MUSIC_SELECT.
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");//选择音频
            startActivityForResult(intent, Constants.MUSIC_SELECT);
        } else if (id == R.id.select_one) {
            showSelectView(0);
        } else if (id == R.id.select_two) {
            showSelectView(1);
        } else if (id == R.id.select_three) {
            showSelectView(2);
        } else if (id == R.id.select_four) {
            showSelectView(3);
        } else if (id == R.id.select_five) {
            showSelectView(4);
        } else if (id == R.id.select_six) {
            showSelectView(5);
        } else if (id == R.id.select_seven) {
            showSelectView(6);
        }
    }

    /**
     * 返回键点击
     */
    @Override
    public void onBackPressed() {
        // The system back key opens the confirmation dialog instead of finishing at once, while
        // the title bar's back button finishes directly.
        new BackDialog(this).showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers both the case where no banner was created and the case where
        // onNoAD or onADClosed already destroyed it.
        if (null != bv) {
            bv.destroy();
        }
    }

    // ------------------------------ Banner 广告
    private void initAds() {
        // Returns early when the preferences hold no "ads" entry.
        boolean contain = new SharedPreferencesUtil(this).contain("ads");
        if (!contain) {
            return;
        }

        // 启动横幅广告
        getBanner().loadAD();
    }

    private UnifiedBannerView getBanner() {
        // Any earlier banner is removed from the frame and destroyed first, so at most one banner
        // stays attached.
        if (this.bv != null) {
            adsAll.removeView(bv);
            this.bv.destroy();
        }
        this.bv = new UnifiedBannerView(this, "YOUR_BANNER_POS_ID", this);
        adsAll.addView(this.bv, getUnifiedBannerLayoutParams());
        return this.bv;
    }

    private RelativeLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Uses the full screen width at a 6.4 to 1 aspect. For example, a screen 1080 pixels wide
        // gives 1080 / 6.4 = 168.75, rounded to 169 pixels high.
        return new RelativeLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d("MainActivity",
                String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
        //如果加载失败，就不显示
        adsAll.removeAllViews();
        // Clearing the frame and nulling bv frees the banner space and keeps onDestroy from
        // destroying the same banner again.
        if (null != bv) {
            bv.destroy();
            bv = null;
        }
    }

    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
        // Same teardown as a failed load, so the space is freed once the user closes the banner.
        adsAll.removeAllViews();
        if (null != bv) {
            bv.destroy();
            bv = null;
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClicked() {
    }
}
