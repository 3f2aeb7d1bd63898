/*
 * Serves as the home screen: a four-column grid of nine video tools plus six fixed buttons, each
 * of which opens another screen. Most grid tools first pick one video through the Matisse picker
 * under a tool-specific request code, and onActivityResult sends the first picked path to the
 * matching editor screen. When storage permission is missing, the tapped action is remembered in
 * selectIndex and a dialog asks for the permission; onRequestPermissionsResult replays that action
 * once it is granted. If the "ads" preference is true, a banner is created in the ads container
 * and torn down again on no-ad, close or destroy.
 */
package com.braterex.vediopingjie.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.adapter.ToolsRecyclerViewAdapter;
import com.braterex.vediopingjie.bean.CommonAdapterBean;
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

/**
 * Acts as the banner's own listener, because getBanner passes this activity to UnifiedBannerView,
 * so the callbacks below run for whichever banner is current.
 */
public class MainActivity extends AppCompatActivity implements UnifiedBannerADListener {

    private static final String TAG = "MainActivity";
    private Context mContext;
    /**
     * Set only by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Container that holds at most one banner at a time, the one getBanner adds.
     */
    @BindView(R.id.ads)
    FrameLayout adsAll;
    /**
     * Created in initRecyleView; the grid's items and click callback both go through it.
     */
    private ToolsRecyclerViewAdapter mRecyclerViewAdapter;

    private ArrayList<String> inputPathList = new ArrayList<>();
    private String outPath;
    private ProgressDialog progressDialog;

    private float addPercentage = 0;
    private int currentCmdIndex = 0, currentInputSize = 0;
    private ArrayList<String> tempPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so the layout is laid out without the
        // status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since binding looks the views up in the inflated layout; it
        // fills mRecyclerView and adsAll and wires the six buttons to onClick.
        ButterKnife.bind(this);

        initRecyleView();
        // The stored value defaults to false, so without the preference no banner is created;
        // initAds then checks that the key exists as well.
        if ((Boolean) new SharedPreferencesUtil(this).getSharedPreference("ads", false)) {
            initAds();
        }
    }

    private void initRecyleView() {
        mRecyclerViewAdapter = new ToolsRecyclerViewAdapter();
        mRecyclerViewAdapter.setType(1);
        // The grid puts the nine items in four columns, giving rows of 4, 4 and 1.
        if (mRecyclerView != null) {
            //装载数据
            mRecyclerViewAdapter.setCommonAdapterBean(handleRvAdapterData());
            //布局方式
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            //装配适配器
            mRecyclerView.setAdapter(mRecyclerViewAdapter);

            // Only the position is used afterwards; it is passed on to handleRvItemClicked.
            mRecyclerViewAdapter.setOnItemClickedListener(new ToolsRecyclerViewAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View v, int position) {
                    handleRvItemClicked(v, position);
                }
            });
        }
    }

    /**
     * Last tapped grid position, or my_video's id, kept so a tool can be retried after storage
     * permission is granted; -1 means none and matches no case.
     */
    private int selectIndex = -1;

    /**
     * Maps a grid position to a tool, in the same order handleRvAdapterData builds names and
     * icons. Every case except 1 needs storage permission and opens the picker for exactly one
     * video, with the request code that onActivityResult later matches.
     */
    private void handleRvItemClicked(View v, int position) {
        // Stored before the permission check so that, if the permission dialog is shown, the same
        // tool can be reopened after the grant.
        selectIndex = position;
        switch (position) {
            case 0://视频添加字幕
                // Leaving here opens nothing yet; the tool opens only when
                // onRequestPermissionsResult replays selectIndex.
                if (!Utils.isHasStoragePermission(this)) {
                    showPermissionDialog();
                    break;
                }
                toGoPhotoGallery(1, Constants.ADD_MUBU_REQUEST);
                break;
            case 1://视频添加音乐
                // The music tool opens its own screen straight away, without the storage check or
                // the picker.
                startActivity(new Intent(this, AddAudioSettingActivity.class));
                break;
            case 2://视频变速
                if (!Utils.isHasStoragePermission(this)) {
                    showPermissionDialog();
                    break;
                }
                toGoPhotoGallery(1, Constants.VIDEO_REQUEST_SPEED);
                break;
            case 3://视频裁剪
                if (!Utils.isHasStoragePermission(this)) {
                    showPermissionDialog();
                    break;
                }
                toGoPhotoGallery(1, Constants.REQUEST_VIDEO_CROP);
                break;
            case 4://视频剪辑
                if (!Utils.isHasStoragePermission(this)) {
                    showPermissionDialog();
                    break;
                }
                toGoPhotoGallery(1, Constants.VIDEO_REQUEST_EDIT);
                break;
            case 5://视频转GiF
                if (!Utils.isHasStoragePermission(this)) {
                    showPermissionDialog();
                    break;
                }
                toGoPhotoGallery(1, Constants.REQUEST_VIDEO_TO_GIG);
                break;
            case 6://视频抹除水印
                if (!Utils.isHasStoragePermission(this)) {
                    showPermissionDialog();
                    break;
                }
                toGoPhotoGallery(1, Constants.VIDEO_REQUEST_REMOVE_WATER);
                break;
            case 7://提取音频
                if (!Utils.isHasStoragePermission(this)) {
                    showPermissionDialog();
                    break;
                }
                toGoPhotoGallery(1, Constants.REQUEST_AUDIO_EXTRACT);
                break;
            case 8://提取视频
                if (!Utils.isHasStoragePermission(this)) {
                    showPermissionDialog();
                    break;
                }
                toGoPhotoGallery(1, Constants.REQUEST_VIDEO_EXTRACT);
                break;
            // Also reached by the replay when selectIndex is -1 or any position outside 0 to 8, so
            // nothing happens then.
            default:
                break;

        }
    }

    /**
     * Any request code is handled the same way, and only the first result counts, since a single
     * permission is requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request gives no results and is taken as cancelled.
        if (grantResults.length == 0) {
            return;
        }
        Log.d(TAG, "onRequestPermissionsResult: " + grantResults[0]);
        // Granted: reruns the remembered action.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Replays the tool stored in selectIndex, or my videos; the view argument is not used,
            // so null is passed. With selectIndex still -1, nothing opens.
            if (selectIndex == R.id.my_video) {
                startActivity(new Intent(this, HistoryActivity.class));
            } else {
                handleRvItemClicked(null, selectIndex);
            }
        } else {
            // Denied: offers to open this app's system settings page, where the permission can be
            // turned on by hand.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.permission_dialog);
            builder.setMessage(R.string.permission_failed_meg);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A "package" URI carrying this app's package name makes the settings screen
                    // show this app's details page.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", getPackageName(), null));
                    // Starts settings in its own task, so it does not stack on top of this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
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
    }


    /**
     * Asks the user before making the system permission request. When Utils.processPermission
     * returns false, a short permission_request toast is shown. Either button closes the dialog;
     * choosing no leaves selectIndex set but triggers no replay.
     */
    void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.permission_dialog);
        builder.setMessage(R.string.permission_msg);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!Utils.processPermission(MainActivity.this)) {
                    Toast.makeText(MainActivity.this,
                            R.string.permission_request, Toast.LENGTH_SHORT).show();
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

    /**
     * Builds the grid data by appending to the lists the bean's getters return, then returns that
     * bean. Index i in both arrays is grid position i, and handleRvItemClicked relies on the same
     * order; for example, index 5 pairs R.string.gif with icon_home_gif, and tapping it uses
     * REQUEST_VIDEO_TO_GIG. Adding or reordering an entry here means changing the switch to match.
     */
    private CommonAdapterBean handleRvAdapterData() {
        CommonAdapterBean bean = new CommonAdapterBean();
        List<Integer> icons = bean.getFuncPics();
        List<String> names = bean.getFuncNames();

        String[] strings = new String[]{getStringByResId(R.string.add_mubu),
                getStringByResId(R.string.add_music),
                getStringByResId(R.string.biansu),
                getStringByResId(R.string.crop_dispaly),
                getStringByResId(R.string.video_edit),
                getStringByResId(R.string.gif),
                getStringByResId(R.string.remove_watermark),
                getStringByResId(R.string.tiqu_music),
                getStringByResId(R.string.tiqu_video),
        };
        // Nine names go in, one for each case 0 to 8.
        for (int i = 0; i < strings.length; i++) {
            names.add(strings[i]);
        }

        // Must stay the same length and order as the names array, or an icon would show under the
        // wrong label.
        int[] drawables = new int[]{R.mipmap.icon_home_add_mubu,
                R.mipmap.icon_home_add_music,
                R.mipmap.icon_home_biansu,
                R.mipmap.icon_home_crop_dispaly,
                R.mipmap.icon_home_edit,
                R.mipmap.icon_home_gif,
                R.mipmap.icon_home_remove_watermark,
                R.mipmap.icon_home_tiqu_music,
                R.mipmap.icon_home_tiqu_video};
        for (int i = 0; i < drawables.length; i++) {
            icons.add(drawables[i]);
        }
        return bean;
    }

    private String getStringByResId(int resId) {
        return getResources().getString(resId);
    }

    /**
     * 前往图库选择视频
     */
    void toGoPhotoGallery(int maxSelect, int requestCode) {
        // Opens the picker limited to video types, with numbered selection badges and thumbnails
        // at 0.85 scale, loaded through MyGlideEngine. At most maxSelect items can be picked, and
        // the result comes back to onActivityResult under requestCode.
        Matisse.from(MainActivity.this)
                .choose(MimeType.ofVideo(), false)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(maxSelect)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .thumbnailScale(0.85f)// 缩放比例
                .imageEngine(new MyGlideEngine()) // 需要自定义图片加载引擎
                .forResult(requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code opens its own screen. Any result other than RESULT_OK, such as a
        // cancelled picker, is ignored silently. Only the first selected path is forwarded.
        if (Constants.ADD_MUBU_REQUEST == requestCode && resultCode == RESULT_OK) {
            // Reads the chosen file paths from the returned intent.
            List<String> selected = Matisse.obtainPathResult(data);
            // A null or empty selection shows a toast and opens no editor.
            if (selected == null || selected.size() < 1) {
                Toast.makeText(this, R.string.no_image_select, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, MubuSettingActivity.class);
            intent.putExtra("video_path", selected.get(0));
            startActivity(intent);


        } else if (Constants.VIDEO_REQUEST_SPEED == requestCode && resultCode == RESULT_OK) {
            List<String> selected = Matisse.obtainPathResult(data);
            if (selected == null || selected.isEmpty()) {
                Toast.makeText(this, R.string.no_image_select, Toast.LENGTH_SHORT).show();
                return;
            }
            String path = selected.get(0);
            Intent intent = new Intent(this, SpeedAdjustmentActivity.class);
            intent.putExtra("video_path", path);
            startActivity(intent);
        } else if (Constants.VIDEO_REQUEST_REMOVE_WATER == requestCode && resultCode == RESULT_OK) {
            List<String> selected = Matisse.obtainPathResult(data);
            if (selected == null || selected.isEmpty()) {
                Toast.makeText(this, R.string.no_image_select, Toast.LENGTH_SHORT).show();
                return;
            }
            String path = selected.get(0);
            Intent intent = new Intent(this, RemoveWaterMarkerActivity.class);
            intent.putExtra("video_path", path);
            // The watermark and crop tools share RemoveWaterMarkerActivity; FROM_TYPE tells it
            // which mode to run.
            intent.putExtra(RemoveWaterMarkerActivity.FROM_TYPE, RemoveWaterMarkerActivity.WATER_MARKER);
            startActivity(intent);
        } else if (Constants.REQUEST_VIDEO_CROP == requestCode && resultCode == RESULT_OK) {
            List<String> selected = Matisse.obtainPathResult(data);
            if (selected == null || selected.size() < 1) {
                Toast.makeText(this, R.string.no_video_select, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, RemoveWaterMarkerActivity.class);
            intent.putExtra("video_path", selected.get(0));
            // Same screen as the watermark branch, started in crop mode.
            intent.putExtra(RemoveWaterMarkerActivity.FROM_TYPE, RemoveWaterMarkerActivity.CROP_VIDEO);
            startActivity(intent);
        } else if (Constants.VIDEO_REQUEST_EDIT == requestCode && resultCode == RESULT_OK) {
            List<String> selected = Matisse.obtainPathResult(data);
            if (selected == null || selected.isEmpty()) {
                Toast.makeText(this, R.string.no_image_select, Toast.LENGTH_SHORT).show();
                return;
            }
            String path = selected.get(0);
            Intent intent = new Intent(this, VideoTrimmerActivity.class);
            // VideoTrimmerActivity reads its own key, not the "video_path" key used by the other
            // screens.
            intent.putExtra(VideoTrimmerActivity.VIDEO_PATH_KEY, path);
            // Editing and GIF conversion share VideoTrimmerActivity and differ only in this
            // trimmer type.
            intent.putExtra(VideoTrimmerActivity.TRIMMER_TYPE, VideoTrimmerActivity.VIDEO_EDIT_TRIMMER_TYPE);
            startActivity(intent);
        } else if (Constants.REQUEST_VIDEO_TO_GIG == requestCode && resultCode == RESULT_OK) {
            List<String> selected = Matisse.obtainPathResult(data);
            if (selected == null || selected.isEmpty()) {
                Toast.makeText(this, R.string.no_image_select, Toast.LENGTH_SHORT).show();
                return;
            }
            String path = selected.get(0);
            Intent intent = new Intent(this, VideoTrimmerActivity.class);
            intent.putExtra(VideoTrimmerActivity.VIDEO_PATH_KEY, path);
            // GIF mode of the same trimmer screen as the edit branch.
            intent.putExtra(VideoTrimmerActivity.TRIMMER_TYPE, VideoTrimmerActivity.VIDEO_EDIT_TRIMMER_TYPE_GIF);
            startActivity(intent);
        } else if (Constants.REQUEST_VIDEO_EXTRACT == requestCode && resultCode == RESULT_OK) {
            List<String> selected = Matisse.obtainPathResult(data);
            if (selected == null || selected.size() < 1) {
                Toast.makeText(this, R.string.no_video_select, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, ToolsActivity.class);
            // Video and audio extraction share ToolsActivity; TOOLS_TYPE selects which extraction
            // runs.
            intent.putExtra(ToolsActivity.TOOLS_TYPE, ToolsActivity.TOOLS_VIDEO_EXTRACT);
            intent.putExtra("video_path", selected.get(0));
            startActivity(intent);

        } else if (Constants.REQUEST_AUDIO_EXTRACT == requestCode && resultCode == RESULT_OK) {
            List<String> selected = Matisse.obtainPathResult(data);
            if (selected == null || selected.size() < 1) {
                Toast.makeText(this, R.string.no_video_select, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, ToolsActivity.class);
            // Audio-extraction mode of ToolsActivity.
            intent.putExtra(ToolsActivity.TOOLS_TYPE, ToolsActivity.TOOLS_AUDIO_EXTRACT);
            intent.putExtra("video_path", selected.get(0));
            startActivity(intent);
        }
    }

    private int getDur(String path) {
        Log.d(TAG, "getFileSize = " + path);
        int time = 0;
        if (path.contains("1pinjie1")) {//多个路径拼接而成，累加各段时长
            String[] paths = path.split("1pinjie1");
            for (int i = 0; i < paths.length; i++) {
                time = time + Utils.getDur(paths[i]);
            }
        } else {
            time = Utils.getDur(path);
        }
        return time;
    }


    /**
     * Bound by ButterKnife to the six fixed buttons, so each tap arrives here with the tapped
     * view.
     */
    @OnClick({R.id.pingjie, R.id.hebing, R.id.diejia, R.id.image_to_video, R.id.my_video, R.id.setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pingjie:
                startActivity(new Intent(this, VideoPingjieTypeSelectActivity.class));
                break;
            case R.id.hebing:
                startActivity(new Intent(this, MergeActivity.class));
                break;
            case R.id.diejia:
                startActivity(new Intent(this, VideoOverlayActivity.class));
                break;
            case R.id.image_to_video:
                startActivity(new Intent(MainActivity.this, ImageToVideoSettingActivity.class));
                break;
            case R.id.my_video:
                // Only my videos checks storage here; the other buttons open their screens
                // directly.
                if (!Utils.isHasStoragePermission(this)) {
                    // Stores the button id rather than a grid position, so the replay after a
                    // grant opens HistoryActivity instead of a tool.
                    selectIndex = R.id.my_video;
                    showPermissionDialog();
                    break;
                }
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(this, PersonActivity.class));
                break;
        }
    }


    boolean processPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Shows BackDialog instead of calling super, so pressing back does not close the screen by
        // itself.
        new BackDialog(this).showDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bv is null when ads were never enabled or after onNoAD or onADClosed has already
        // destroyed it.
        if (this.bv != null) {
            bv.destroy();
        }
    }

    // 横幅广告
    UnifiedBannerView bv;

    /**
     * Runs only when onCreate found the "ads" preference true; here the key must also be present.
     */
    private void initAds() {

        SharedPreferencesUtil util = new SharedPreferencesUtil(this);
        if (!util.contain("ads"))
            return;

        // 创建横幅并加载广告
        getBanner().loadAD();
    }

    // 移除并销毁旧横幅后重新创建
    private UnifiedBannerView getBanner() {
        // Removes and destroys any existing banner first, so the container never holds two.
        if (this.bv != null) {
            adsAll.removeView(bv);
            bv.destroy();
        }

        // Passes this activity as the listener, so the load outcome arrives in onNoAD or
        // onADReceive.
        this.bv = new UnifiedBannerView(this, "YOUR_BANNER_POS_ID", this);
        adsAll.addView(bv, getUnifiedBannerLayoutParams());

        return bv;
    }

    /**
     * Makes the banner as wide as the display with a 6.4 to 1 aspect ratio; for example, a 1080 px
     * width gives round(1080 / 6.4) = round(168.75) = 169 px of height.
     */
    private RelativeLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new RelativeLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    /**
     * When no ad can be delivered, the empty banner is removed and destroyed. Setting bv to null
     * keeps onDestroy and getBanner from destroying it a second time.
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.d(TAG, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
        adsAll.removeAllViews();
        if (bv != null) {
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

    /**
     * Closing the banner clears it the same way onNoAD does, so no space is left in the container.
     */
    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
        adsAll.removeAllViews();
        if (bv != null) {
            bv.destroy();
            bv = null;
        }
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADLeftApplication() {
    }
}
