/*
 * Lets the user pick a background video and a foreground video, choose one of four corners for the
 * overlay and which audio to keep, then builds a list of FFmpeg commands and hands them to the
 * shared FFmpegCmdManager. The picker's answer arrives in onActivityResult and fills bgPath and
 * forPath, and onClick checks both before executeFFmepg runs. A callback installed on the manager
 * before each run drives a progress dialog, deletes intermediate files on success and opens
 * SaveSuccessActivity with outPath. A banner ad is created only when the "ads" preference is true,
 * and its view is destroyed when the ad fails, is closed or the activity ends.
 */
package com.braterex.vediopingjie.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.dialog.BackDialog;
import com.braterex.vediopingjie.dialog.ProgressDialog;
import com.braterex.vediopingjie.ffmpeg.FFmpegCmdManager;
import com.braterex.vediopingjie.ffmpeg.FFmpegExecuteCallback;
import com.braterex.vediopingjie.util.FFmpegUtil;
import com.braterex.vediopingjie.util.Constants;
import com.braterex.vediopingjie.util.FileUtil;
import com.braterex.vediopingjie.util.MyGlideEngine;
import com.braterex.vediopingjie.util.SharedPreferencesUtil;
import com.braterex.vediopingjie.util.Utils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class VideoOverlayActivity extends AppCompatActivity implements UnifiedBannerADListener {
    private static final String TAG = "VideoOverlayActivity";

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.select_bg_video)
    ImageView selectBgVideoView;

    @BindView(R.id.bg_video_image_all)
    RelativeLayout bgVideoViewAll;

    @BindView(R.id.bg_video_image)
    ImageView bgVideoView;

    @BindView(R.id.select_forbg_video)
    ImageView selectForBgVideoView;

    @BindView(R.id.for_video_image_all)
    RelativeLayout forVideoViewAll;

    @BindView(R.id.for_video_image)
    ImageView forVideoView;

    @BindView(R.id.select_one)
    ImageView selectOneView;

    @BindView(R.id.select_two)
    ImageView selectTwoView;

    @BindView(R.id.select_three)
    ImageView selectThreeView;

    @BindView(R.id.select_four)
    ImageView selectFourView;

    @BindView(R.id.select_audio_all)
    LinearLayout selectAudioAllView;

    @BindView(R.id.ads)
    FrameLayout adsAll;

    private ProgressDialog progressDialog;

    /**
     * Absolute file paths from the picker, null until chosen; the process button refuses to run
     * while either is empty.
     */
    private String bgPath;
    private String forPath;

    /**
     * Final output file; each run gets a new timestamped name in the draft folder, and the success
     * callback passes this field on rather than the path the callback reports.
     */
    private String outPath;

    /**
     * One entry per FFmpeg command, in command order; when a command reads two files their paths
     * are joined with "1pinjie1". Cleared at the start of each run.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();
    private float addPercentage = 0;

    private int currentCmdIndex = 0;
    private int currentInputSize = 0;
    /**
     * Intermediate files of the four-step branch, deleted on success; a failed or cancelled run
     * leaves them listed until the next success.
     */
    private ArrayList<String> tempPaths = new ArrayList<>();
    private ArrayList<String> lists = new ArrayList<>();
    /**
     * The four corner check marks; index 0 to 3 matches type_one to type_four as used by
     * showSelectView.
     */
    private ArrayList<ImageView> selectLists = new ArrayList<>();

    /**
     * False by default, which selects the four-step branch in executeFFmepg; only the second audio
     * button (tag 1) sets it true.
     */
    private boolean isBgAudio = false;

    /**
     * Passed to FFmpegUtil.pipVideo unchanged. The type buttons set it to one of the DIR_ corners
     * in Constants.
     */
    private int overlayType = 0;

    int totalSize = 0;

    /**
     * Banner view, null when ads are off or after the ad failed or was closed.
     */
    UnifiedBannerView bv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay);
        ButterKnife.bind(this);
        titleView.setText(R.string.vedio_diejia);
        // Insertion order defines the index each type button passes to showSelectView.
        selectLists.add(selectOneView);
        selectLists.add(selectTwoView);
        selectLists.add(selectThreeView);
        selectLists.add(selectFourView);
        initSelectAudioAll();
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(this);
        // Read with default false, so a missing key means no banner is created.
        boolean hasAds = (boolean) preferencesUtil.getSharedPreference("ads", false);
        if(hasAds) {
            initAds();
        }
    }

    /**
     * Tags each child of the audio row with its index, so one shared listener knows which one was
     * tapped: tag 0 sets isBgAudio false, tag 1 sets it true, any other child only changes the
     * highlight.
     */
    private void initSelectAudioAll() {
        int size = selectAudioAllView.getChildCount();
        for (int i = 0; i < size; i++) {
            selectAudioAllView.getChildAt(i).setTag(i);
            selectAudioAllView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    showSelectItem(tag,selectAudioAllView);
                    if(tag == 0){
                        isBgAudio = false;
                    } else if(tag == 1) {
                        isBgAudio = true;
                    }
                }
            });
        }
    }

    /**
     * Highlights the child at position and resets the rest; every child is cast to Button, so the
     * group must hold only Buttons.
     */
    void showSelectItem(int position, ViewGroup rl) {
        int size = rl.getChildCount();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                rl.getChildAt(i).setBackgroundResource(R.drawable.round_bg);
                ((Button) rl.getChildAt(i)).setTextColor(getResources().getColor(R.color.white));
            } else {
                rl.getChildAt(i).setBackgroundResource(R.drawable.cancel_round_bg);
                ((Button) rl.getChildAt(i)).setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Without storage permission the picker is not opened at all; the dialog asks for permission
     * and the user must tap again afterwards.
     */
    void toGoPhotoGallery(int maxCount, int requestCode) {
        if (!Utils.isHasStoragePermission(this)) {
            showPermissionDialog();
        } else {
            Matisse.from(this)
                    .choose(MimeType.ofVideo(), false)
                    .showSingleMediaType(true)
                    .countable(true)
                    .maxSelectable(maxCount)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .thumbnailScale(0.85f)

                    .imageEngine(new MyGlideEngine())
                    .forResult(requestCode);
        }

    }

    /**
     * The Yes button asks for permission through Utils.processPermission and shows a toast when
     * that returns false; either button just closes the dialog.
     */
    void showPermissionDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle(R.string.permission_dialog);
        normalDialog.setMessage(R.string.permission_msg);
        normalDialog.setPositiveButton(R.string.yes,
                (dialog, which) -> {
                    if (!Utils.processPermission(VideoOverlayActivity.this)) {
                        Toast.makeText(VideoOverlayActivity.this,
                                R.string.permission_request, Toast.LENGTH_SHORT).show();
                    }
                    dialog.cancel();
                });
        normalDialog.setNegativeButton(R.string.no,
                (dialog, which) -> {
                    dialog.cancel();
                });
        normalDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the picker is left without a choice, changes nothing and shows no
        // message.
        if (data == null) {
            return;
        }
        List<String> pickList = Matisse.obtainPathResult(data);
        if (pickList == null || pickList.size() < 1) {
            Toast.makeText(this, R.string.no_video_select, Toast.LENGTH_SHORT).show();
            return;
        }
        // The request code tells the background slot from the foreground slot, as passed in
        // onClick. Only the first pick is used because maxSelectable is 1.
        if (Constants.BG_VIDEO_SELECT == requestCode && resultCode == RESULT_OK) {
            bgPath = pickList.get(0);
            bgVideoViewAll.setVisibility(View.VISIBLE);
            selectBgVideoView.setVisibility(View.INVISIBLE);
            // The slot frame becomes visible and the pick icon INVISIBLE, which keeps its space in
            // the layout, then the thumbnail is loaded from the file Uri.
            Glide.with(this)
                    .load(Uri.fromFile(new File(bgPath)))
                    .into(bgVideoView);
        } else if (Constants.FOR_VIDEO_SELECT == requestCode && resultCode == RESULT_OK) {
            forPath = pickList.get(0);
            forVideoViewAll.setVisibility(View.VISIBLE);
            selectForBgVideoView.setVisibility(View.INVISIBLE);
            Glide.with(this)
                    .load(Uri.fromFile(new File(forPath)))
                    .into(forVideoView);
        }
    }

    /**
     * With isBgAudio true a single overlay command runs on the two original files into outPath.
     * Otherwise four commands run: take the video stream of bgPath into tPath, take the audio of
     * forPath into aPath, overlay forPath on tPath into cmdPath, then mux cmdPath with aPath into
     * outPath. Later commands read earlier outputs, so the order of cmdList must be kept.
     */
    void executeFFmepg() {
        outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        inputPathList.clear();
        // The callback must be in place before the commands start, or the start event that creates
        // progressDialog is missed and later callbacks have no dialog.
        initFFmpegAsync();
        // Index 0 is width and index 1 height; both pairs are handed to pipVideo so it can place
        // the foreground on the background.
        int[] bgXY = Utils.getVedioWH(bgPath);
        int bgW = bgXY[0];
        int bgH = bgXY[1];
        int[] forBgXY = Utils.getVedioWH(forPath);
        int forBgW = forBgXY[0];
        int forBgH = forBgXY[1];
        List<String> cmdList = new ArrayList<>();
        if(isBgAudio) {
            String cmdStr = FFmpegUtil.pipVideo(bgPath, forPath, overlayType, outPath, bgW, bgH, forBgW, forBgH);
            inputPathList.add(bgPath + "1pinjie1" + forPath);
            cmdList.add(cmdStr);
        } else {
            String tPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
            tempPaths.add(tPath);
            String extractVideoCmd = FFmpegUtil.extractVideo(bgPath,tPath);
            inputPathList.add(bgPath);
            cmdList.add(extractVideoCmd);

            String aPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".aac", FileUtil.getDraftPath());
            tempPaths.add(aPath);
            String extractAudioCmd = FFmpegUtil.extractAudio(forPath, aPath);
            inputPathList.add(forPath);
            cmdList.add(extractAudioCmd);

            String cmdPath =  FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
            tempPaths.add(cmdPath);
            // The overlay reads tPath, the silent copy of the background, while the sizes still
            // come from bgPath, since the video stream is the same.
            String cmdStr = FFmpegUtil.pipVideo(tPath, forPath, overlayType, cmdPath, bgW, bgH, forBgW, forBgH);
            inputPathList.add(tPath + "1pinjie1" + forPath);
            cmdList.add(cmdStr);

            String muxCmd = FFmpegUtil.mediaMux(cmdPath,aPath, outPath);
            inputPathList.add(cmdPath + "1pinjie1" + aPath);
            cmdList.add(muxCmd);
        }
        // Set before the commands start and index-aligned with cmdList, so entry i describes the
        // inputs of command i.
        FFmpegCmdManager.getInstance().setPaths(inputPathList);
        FFmpegCmdManager.getInstance().excuteFFmpegCmd(cmdList);
    }

    private void initFFmpegAsync() {
        FFmpegCmdManager.getInstance().setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                // A new dialog is made for every run; the other callbacks assume onFFmpegStart has
                // already run.
                progressDialog = new ProgressDialog(VideoOverlayActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(getResources().getString(R.string.overlay_ing));
                Log.d(TAG, "onFFmpegStart");
            }

            @Override
            public void onFFmpegSucceed(String outVideoPath) {
                Log.d(TAG, "onFFmpegSucceed = " + outVideoPath);
                // Only intermediates are deleted; outPath is never added to tempPaths, so the
                // result survives.
                for (String path : tempPaths) {
                    FileUtil.deleteFile(path);
                }
                tempPaths.clear();
                progressDialog.hideDialog();
                Intent intent = new Intent(VideoOverlayActivity.this, SaveSuccessActivity.class);
                intent.putExtra("video_path", outPath);
                startActivity(intent);
            }

            @Override
            public void onFFmpegFailed(String error) {
                Log.d(TAG, "onFFmpegFailed = " + error);
                // On failure the dialog closes without a message and tempPaths stays filled.
                progressDialog.hideDialog();
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                Log.d(TAG, "onFFmpegProgress = " + progress);
                //这里是查看进度，单个任务的进度，如果有多个任务的需要自己计算
                progressDialog.updateContent(progress + "%");
            }

            @Override
            public void onFFmpegCancel() {
                Log.d(TAG, "onFFmpegCancel");
                progressDialog.hideDialog();
            }
        });
    }

    /**
     * Sums the durations of every path in an entry of inputPathList; for "a.mp41pinjie1b.mp4" it
     * returns Utils.getDur("a.mp4") plus Utils.getDur("b.mp4"), and a path without the separator
     * gives its own duration.
     */
    private int getDur(String path) {
        Log.d(TAG, "getFileSize = " + path);
        int time = 0;
        // paths joined with "1pinjie1" are summed
        if(path.contains("1pinjie1")) {
            String[] paths = path.split("1pinjie1");
            for(int i = 0; i < paths.length; i++) {
                time += Utils.getDur(paths[i]);
            }
        } else {
            time += Utils.getDur(path);
        }
        return time;
    }

    /**
     * Shows only the check mark at index and hides the others with GONE; an index outside 0 to 3
     * hides all of them.
     */
    void showSelectView(int index) {
        for(int i = 0; i < selectLists.size(); i++) {
            if(i == index) {
                selectLists.get(i).setVisibility(View.VISIBLE);
            } else {
                selectLists.get(i).setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.back, R.id.select_bg_video, R.id.select_forbg_video, R.id.process, R.id.type_one, R.id.type_two, R.id.type_three, R.id.type_four})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_bg_video:
                toGoPhotoGallery(1, Constants.BG_VIDEO_SELECT);
                break;
            case R.id.select_forbg_video:
                toGoPhotoGallery(1, Constants.FOR_VIDEO_SELECT);
                break;
            // Each corner button sets the matching check mark and overlayType; with no button
            // pressed overlayType stays 0.
            case R.id.type_one:
                showSelectView(0);
                overlayType = Constants.DIR_TOP_LEFT;
                break;
            case R.id.type_two:
                showSelectView(1);
                overlayType = Constants.DIR_TOP_RIGHT;
                break;
            case R.id.type_three:
                overlayType = Constants.DIR_BOTTOM_LEFT;
                showSelectView(2);
                break;
            case R.id.type_four:
                overlayType = Constants.DIR_BOTTOM_RIGHT;
                showSelectView(3);
                break;
            case R.id.process:
                // The background is checked first, so at most one toast appears per tap.
                if (TextUtils.isEmpty(bgPath)) {
                    Toast.makeText(this, R.string.please_select_bgpath, Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(forPath)) {
                    Toast.makeText(this, R.string.please_select_for_path, Toast.LENGTH_SHORT).show();
                    return;
                }
                executeFFmepg();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        BackDialog dialog = new BackDialog(this);
        dialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bv is null when ads are off or the ad already failed or closed, in which case it was
        // destroyed there.
        if (bv != null) {
            bv.destroy();
        }
    }

    private void initAds() {
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(this);
        // Returns early when the preference key is absent.
        if (!preferencesUtil.contain("ads")) {
            return;
        }
        bv = getBanner();
        bv.loadAD();
    }

    /**
     * Any earlier banner is removed and destroyed first, so adsAll holds at most one.
     */
    private UnifiedBannerView getBanner() {
        if (bv != null) {
            adsAll.removeView(bv);
            bv.destroy();
        }
        bv = new UnifiedBannerView(this, "BANNER_POS_ID_PLACEHOLDER", this);
        adsAll.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }


    /**
     * Full screen width with height width / 6.4, rounded; a 1080-pixel-wide screen gives 1080 x
     * 169 (168.75 rounded).
     */
    private RelativeLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new RelativeLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * 广告加载失败时回调
     *
     * @param adError adError. 错误信息, 包含错误码和错误信息
     */
    @Override
    public void onNoAD(AdError adError) {
        // Empties the container and nulls bv after destroying it, so onDestroy does not destroy
        // the same view again.
        Log.d("MainActivity",
                String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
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

    @Override
    public void onADClosed() {
        // Same cleanup as onNoAD once the user closes the banner.
        Log.i(TAG, "onADClosed");
        adsAll.removeAllViews();
        if (bv != null) {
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
