/*
 * Lets the user pick one of six split-screen layouts, choose matching videos in a gallery picker,
 * and render them into one output file with FFmpeg. A style click sets type and the pick limit and
 * then opens the picker. The picked paths come back through onActivityResult into lists. The
 * process button hands lists to executeFFmepg, which derives scale sizes from each clip's width
 * and height, builds an ordered command list and passes it to the shared FFmpegCmdManager. The
 * callback installed by initFFmpegAsync shows progress, deletes the intermediate files in
 * tempPaths on success and opens SaveSuccessActivity with outPath, and a banner ad is loaded when
 * the stored ads flag is set.
 */
package com.braterex.vediopingjie.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.dialog.BackDialog;
import com.braterex.vediopingjie.dialog.ProgressDialog;
import com.braterex.vediopingjie.ffmpeg.FFmpegCmdManager;
import com.braterex.vediopingjie.ffmpeg.FFmpegExecuteCallback;
import com.braterex.vediopingjie.util.Constants;
import com.braterex.vediopingjie.util.FFmpegUtil;
import com.braterex.vediopingjie.util.FileUtil;
import com.braterex.vediopingjie.util.MyGlideEngine;
import com.braterex.vediopingjie.util.SharedPreferencesUtil;
import com.braterex.vediopingjie.util.Utils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 多个视频拼接样式选择
 */

public class VideoPingjieTypeSelectActivity extends Activity implements UnifiedBannerADListener {
    /**
     * Log tag for the FFmpeg callback and ad messages; onNoAD logs under its own tag instead.
     */
    private final static String TAG = "VedioPingjieType";
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.style_title)
    TextView styleTitleView;
    @BindView(R.id.clear_audio_all)
    LinearLayout clearAudioAllView;

    @BindView(R.id.ads)
    FrameLayout adsAll;
    /**
     * The current banner view, or null when none is loaded. getBanner replaces it, and onNoAD,
     * onADClosed and onDestroy destroy it.
     */
    UnifiedBannerView bv;

    @BindView(R.id.select_one)
    ImageView selectOneView;
    @BindView(R.id.select_two)
    ImageView selectTwoView;
    @BindView(R.id.select_three)
    ImageView selectThreeView;
    @BindView(R.id.select_four)
    ImageView selectFourView;
    @BindView(R.id.select_five)
    ImageView selectFiveView;
    @BindView(R.id.select_six)
    ImageView selectSixView;

    /**
     * Style code from Constants, set by the last style click and read by the switch in
     * executeFFmepg. It stays 0 until a style is chosen.
     */
    private int type = 0;
    /**
     * Pick limit passed to the gallery: 2 for the two-clip styles, 3 for the three-slot styles and
     * 4 for TYPE_2_V_2.
     */
    private int maxSelect = 1;

    private ProgressDialog progressDialog;

    /**
     * Final output file of the current run, named from the current time in the draft folder. It is
     * set at the start of each executeFFmepg call and handed to SaveSuccessActivity on success.
     */
    private String outPath;
    /**
     * Paths from the most recent successful gallery pick. They are kept when the user later taps
     * another style and backs out of the picker, so a new type can be paired with clips picked for
     * an earlier style, and executeFFmepg then checks the count against the new style.
     */
    private ArrayList<String> lists;
    /**
     * Per-run record of the inputs of each step, cleared at the start of executeFFmepg. Entries
     * for multi-clip steps join their paths with the 1pinjie1 separator that getDur splits on.
     */
    private ArrayList<String> inputPathList = new ArrayList<String>();
    private float addPercentage = 0f;
    private int currentCmdIndex = 0;
    private int currentInputSize = 0;
    /**
     * Set by the clear_audio_all buttons, where child 0 sets true and child 1 sets false. When
     * true, each pipeline except the four-clip TYPE_2_V_2 one splices into an intermediate file
     * and adds an extractVideo step from it into outPath. When false, the splice writes outPath
     * directly.
     */
    private boolean isClear = true;
    /**
     * Check-mark views in style order, so index i here matches the position that the i-th style
     * button passes to showSelectView.
     */
    private ArrayList<ImageView> selectLists = new ArrayList<ImageView>();
    /**
     * Intermediate files created by executeFFmepg. They are deleted, and the list cleared, only in
     * onFFmpegSucceed. After a failed or cancelled run they stay listed and are deleted along with
     * the files of the next successful run.
     */
    private ArrayList<String> tempPaths = new ArrayList<String>();

    /**
     * Weakly bound to this activity; see MyHandler for the one message code it acts on.
     */
    private MyHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjie_type);
        // Binds the @BindView fields and the @OnClick handler. It must run after setContentView so
        // the ids resolve in the inflated layout, and before any bound field is read below.
        ButterKnife.bind(this);
        titleView.setText(R.string.pingjie_type);
        handler = new MyHandler(this);
        // Added in select_one to select_six order so that positions 0 to 5 in showSelectView line
        // up with the style buttons.
        selectLists.add(selectOneView);
        selectLists.add(selectTwoView);
        selectLists.add(selectThreeView);
        selectLists.add(selectFourView);
        selectLists.add(selectFiveView);
        selectLists.add(selectSixView);
        initClearAudioAll();
        // The ads flag defaults to false, so the banner is set up only once the preference has
        // been stored as true. The cast and unboxing assume the stored value is a Boolean.
        Boolean isAds = (Boolean) new SharedPreferencesUtil(VideoPingjieTypeSelectActivity.this).getSharedPreference("ads", false);
        if (isAds) {
            initAds();
        }
    }

    /**
     * One handler serves every bound button, with the switch on the view id choosing the action.
     * The back view finishes at once, while the system back key goes through onBackPressed and its
     * dialog.
     */
    @OnClick({R.id.process, R.id.type_one, R.id.type_two, R.id.type_three, R.id.bottom_two, R.id.type_four,
            R.id.type_five, R.id.type_six, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Each style button first shows its check mark, then sets the style code used by
            // executeFFmpeg and the gallery's pick limit. The picked paths arrive later in
            // onActivityResult with request code VIEDO_PINGJIE.
            case R.id.type_one:
                showSelectView(0);
                type = Constants.TYPE_1_V_1;
                maxSelect = 2;
                toGoPhotoGallery(maxSelect, Constants.VIEDO_PINGJIE);
                break;
            case R.id.type_two:
                showSelectView(1);
                type = Constants.TYPE_1_H_1;
                maxSelect = 2;
                toGoPhotoGallery(maxSelect, Constants.VIEDO_PINGJIE);
                break;
            case R.id.type_three:
                showSelectView(2);
                type = Constants.TYPE_1_H_1_H_1;
                maxSelect = 3;
                toGoPhotoGallery(maxSelect, Constants.VIEDO_PINGJIE);
                break;
            case R.id.type_four:
                showSelectView(3);
                type = Constants.TYPE_1_V_1_V_1;
                maxSelect = 3;
                toGoPhotoGallery(maxSelect, Constants.VIEDO_PINGJIE);
                break;
            case R.id.type_five:
                showSelectView(4);
                type = Constants.TYPE_2_V_1;
                maxSelect = 3;
                toGoPhotoGallery(maxSelect, Constants.VIEDO_PINGJIE);
                break;
            case R.id.type_six:
                showSelectView(5);
                type = Constants.TYPE_2_V_2;
                maxSelect = 4;
                toGoPhotoGallery(maxSelect, Constants.VIEDO_PINGJIE);
                break;

            case R.id.process:
                // lists is null until the first successful pick, and processing needs at least one
                // clip. Whether the count fits the chosen style is checked later, inside
                // executeFFmepg.
                if (lists == null || lists.size() < 1) {
                    Toast.makeText(this, R.string.please_select_style, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Uses the clips from the latest pick together with the style from the latest
                // style click.
                executeFFmepg(lists);
                break;
        }

    }

    /**
     * Tags each child of clear_audio_all with its index and gives it a listener, so one listener
     * body can tell the children apart. A child past index 1 would be highlighted on click but
     * would leave isClear unchanged.
     */
    private void initClearAudioAll() {
        int count = clearAudioAllView.getChildCount();
        for (int index = 0; index < count; index++) {
            clearAudioAllView.getChildAt(index).setTag(index);
            clearAudioAllView.getChildAt(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (int) view.getTag();
                    showSelectItem(tag, clearAudioAllView);
                    switch (tag) {
                        case 0:
                            isClear = true;
                            break;
                        case 1:
                            isClear = false;
                            break;
                    }
                }
            });
        }
    }

    /**
     * Highlights the child at position with round_bg and white text and resets every other child
     * to cancel_round_bg with black text. Each child must be a Button because of the casts. A
     * position outside the children's range leaves all of them reset.
     */
    void showSelectItem(int position, ViewGroup layout) {
        int count = layout.getChildCount();
        for (int index = 0; index < count; index++) {
            if (index == position) {
                layout.getChildAt(index).setBackgroundResource(R.drawable.round_bg);
                ((Button) layout.getChildAt(index)).setTextColor(getResources().getColor(R.color.white));
            } else {
                layout.getChildAt(index).setBackgroundResource(R.drawable.cancel_round_bg);
                ((Button) layout.getChildAt(index)).setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Shows only the check mark at position and hides the other five with GONE, so hidden marks
     * take no layout space. A position outside 0 to 5 hides them all.
     */
    void showSelectView(int position) {
        for (int index = 0; index < selectLists.size(); index++) {
            if (index == position) {
                selectLists.get(index).setVisibility(View.VISIBLE);
            } else {
                selectLists.get(index).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the Matisse picker limited to videos, with numbered picks up to max. The chosen paths
     * come back in onActivityResult under requestCode. Without storage permission it shows the
     * permission dialog instead and does not open the picker, so the user must tap the style again
     * after granting access.
     */
    void toGoPhotoGallery(int max, int requestCode) {
        if (!Utils.isHasStoragePermission(this)) {
            showPermissionDialog();
            return;
        }
        Matisse.from(VideoPingjieTypeSelectActivity.this)
                .choose(MimeType.ofVideo(), false)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(max)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(requestCode);
    }

    /**
     * Asks before requesting storage permission. Yes calls Utils.processPermission and shows a
     * toast when that returns false. Both buttons cancel the dialog afterwards.
     */
    void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoPingjieTypeSelectActivity.this);
        builder.setTitle(R.string.permission_dialog);
        builder.setMessage(R.string.permission_msg);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (!Utils.processPermission(VideoPingjieTypeSelectActivity.this)) {
                    Toast.makeText(VideoPingjieTypeSelectActivity.this, R.string.permission_request, Toast.LENGTH_SHORT).show();
                }
                dialogInterface.cancel();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VIEDO_PINGJIE is the only request code toGoPhotoGallery is called with, for every style.
        // Any other result is ignored.
        if (Constants.VIEDO_PINGJIE == requestCode
                && resultCode == RESULT_OK) {
            // Replaces any earlier pick with the paths Matisse returns for the selected files.
            lists = (ArrayList<String>) Matisse.obtainPathResult(data);
            // An empty result is reported with a toast and is still stored in lists, which the
            // process button then rejects.
            if (lists == null || lists.size() < 1) {
                Toast.makeText(this, R.string.no_video_select, Toast.LENGTH_SHORT).show();
                return;
            }
            // Shows how many clips were picked, using the pingjie_select_number format string.
            styleTitleView.setText(String.format(getResources().getString(R.string.pingjie_select_number), lists.size()));
        }
    }

    /**
     * Builds and queues the FFmpeg commands for the chosen style from the picked clips. One clip
     * is repeated to fill every slot. Three-slot styles refuse exactly two clips, and TYPE_2_V_2
     * accepts only one or four. Any other count for it just shows a toast and queues nothing.
     */
    void executeFFmepg(ArrayList<String> lists) {
        // Each run gets a new output name from the current time in milliseconds.
        outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        // Cleared per run, while tempPaths is not; see the tempPaths field.
        inputPathList.clear();
        // Installs the callback before any command list reaches the manager, so the start and
        // progress events of this run arrive at this activity's dialog. It also runs on the
        // rejection paths that queue nothing.
        initFFmpegAsync();
        String pathOne;
        String pathTwo;
        String pathThree;
        // totalSize chooses, in each style case, between the repeat-one-clip path, the rejection
        // toast and the multi-clip path.
        int totalSize = lists.size();
        switch (type) {
            case Constants.TYPE_1_H_1_H_1: {
                String middlePath;
                // A single clip is listed three times so the three-slot splice has an input for
                // every slot. No scaling step is needed because all three copies share one size.
                if (totalSize == 1) {
                    ArrayList<String> paths = new ArrayList<String>();
                    paths.add(lists.get(0));
                    paths.add(lists.get(0));
                    paths.add(lists.get(0));
                    List<String> ffmpegCmdList = new ArrayList<String>();
                    // With isClear, two commands run in order: the splice into middlePath, then
                    // extractVideo from middlePath into outPath. The second command reads the file
                    // the first one writes.
                    if (isClear) {
                        middlePath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                        tempPaths.add(middlePath);
                        String command = FFmpegUtil.splicingVideo(paths, type, middlePath);
                        inputPathList.add(lists.get(0));
                        ffmpegCmdList.add(command);
                        command = FFmpegUtil.extractVideo(middlePath, outPath);
                        inputPathList.add(middlePath);
                        ffmpegCmdList.add(command);
                        // setPaths receives the splice inputs before excuteFFmpegCmd is handed the
                        // command list.
                        FFmpegCmdManager.getInstance().setPaths(paths);
                        FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdList);
                    } else {
                        String command = FFmpegUtil.splicingVideo(paths, type, outPath);
                        inputPathList.add(lists.get(0));
                        ffmpegCmdList.add(command);
                        FFmpegCmdManager.getInstance().setPaths(paths);
                        FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdList);
                    }
                    // Returns so the multi-clip code below does not run for a single clip.
                    return;
                }
                // Two clips cannot fill three slots, so the run stops with a toast. The callback
                // is already installed, but no commands are queued.
                if (totalSize == 2) {
                    Toast.makeText(this, R.string.three_pingjie, Toast.LENGTH_SHORT).show();
                    return;
                }
                //scale
                int[] vedioWHOne = Utils.getVedioWH(lists.get(0));
                // Like clip one's array, each result is read as width at index 0 and height at
                // index 1.
                int[] vedioWHTwo = Utils.getVedioWH(lists.get(1));
                int[] vedioWHThree = Utils.getVedioWH(lists.get(2));

                int oneVedioWidth = vedioWHOne[0];
                int oneVedioHeight = vedioWHOne[1];
                int twoVedioWidth = vedioWHTwo[0];
                int twoVedioHeight = vedioWHTwo[1];
                int threeVedioWidth = vedioWHThree[0];
                int threeVedioHeight = vedioWHThree[1];

                pathOne = lists.get(0);
                pathTwo = lists.get(1);
                pathThree = lists.get(2);

                // match the width of the first video
                int scaleWidthTwo = oneVedioWidth;
                // Keeps clip two's aspect ratio at clip one's width. The 1f factor avoids integer
                // division and the cast truncates. Example: clip one 1280x720 and clip two
                // 1920x1080 give a height of 1080 / 1920 * 1280 = 720.
                int scaleHeightTwo = (int) (twoVedioHeight * 1f / twoVedioWidth * oneVedioWidth);
                int scaleWidthThree = oneVedioWidth;
                // Same rule for clip three. Example: a 720x1280 clip at width 1280 gives 1280 /
                // 720 * 1280 = 2275.55, truncated to 2275.
                int scaleHeightThree = (int) (threeVedioHeight * 1f / threeVedioWidth * oneVedioWidth);
                Log.d(TAG, "width1=" + oneVedioWidth + ",height1=" + oneVedioHeight
                        + ",width2=" + scaleWidthTwo + ",height2=" + scaleHeightTwo);

                // middlePath names the scaled second clip here, not a spliced file. The variable
                // is reused for the splice target further down.
                middlePath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                tempPaths.add(middlePath);
                List<String> ffmpegCmdListTwo = new ArrayList<String>();
                String command = FFmpegUtil.scaleVideo(pathTwo, scaleWidthTwo, scaleHeightTwo, middlePath);
                inputPathList.add(pathTwo);
                ffmpegCmdListTwo.add(command);

                // downPath holds the scaled third clip. Both scale commands are queued before the
                // splice that reads their outputs.
                String downPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                tempPaths.add(downPath);
                command = FFmpegUtil.scaleVideo(pathThree, scaleWidthThree, scaleHeightThree, downPath);
                inputPathList.add(pathThree);
                ffmpegCmdListTwo.add(command);

                // Splice inputs in slot order: the original first clip, then the two scaled
                // copies. Clip one is not re-encoded because the others were sized to it.
                ArrayList<String> pathsTwo = new ArrayList<String>();
                pathsTwo.add(pathOne);
                pathsTwo.add(middlePath);
                pathsTwo.add(downPath);

                // One entry covers the whole splice step, joining its three inputs with the
                // separator that getDur splits on.
                inputPathList.add(pathOne + "1pinjie1" + middlePath + "1pinjie1" + downPath);
                // middlePath is reassigned to a fresh splice target. pathsTwo already holds the
                // scaled clip's path, so reusing the variable leaves the inputs unchanged.
                if (isClear) {
                    middlePath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                    tempPaths.add(middlePath);
                    command = FFmpegUtil.splicingVideo(pathsTwo, type, middlePath);
                    ffmpegCmdListTwo.add(command);
                    command = FFmpegUtil.extractVideo(middlePath, outPath);
                    inputPathList.add(middlePath);
                    ffmpegCmdListTwo.add(command);
                    FFmpegCmdManager.getInstance().setPaths(pathsTwo);
                    FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdListTwo);
                } else {
                    command = FFmpegUtil.splicingVideo(pathsTwo, type, outPath);
                    ffmpegCmdListTwo.add(command);
                    FFmpegCmdManager.getInstance().setPaths(pathsTwo);
                    FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdListTwo);
                }
                break;
            }
            // Same flow as TYPE_1_H_1_H_1, except clips two and three are sized to clip one's
            // height instead of its width.
            case Constants.TYPE_1_V_1_V_1: {
                String middlePath;
                if (totalSize == 1) {
                    ArrayList<String> paths = new ArrayList<String>();
                    paths.add(lists.get(0));
                    paths.add(lists.get(0));
                    paths.add(lists.get(0));
                    List<String> ffmpegCmdList = new ArrayList<String>();
                    if (isClear) {
                        middlePath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                        tempPaths.add(middlePath);
                        String command = FFmpegUtil.splicingVideo(paths, type, middlePath);
                        inputPathList.add(lists.get(0));
                        ffmpegCmdList.add(command);
                        command = FFmpegUtil.extractVideo(middlePath, outPath);
                        inputPathList.add(middlePath);
                        ffmpegCmdList.add(command);
                        FFmpegCmdManager.getInstance().setPaths(paths);
                        FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdList);
                    } else {
                        String command = FFmpegUtil.splicingVideo(paths, type, outPath);
                        inputPathList.add(lists.get(0));
                        ffmpegCmdList.add(command);
                        FFmpegCmdManager.getInstance().setPaths(paths);
                        FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdList);
                    }
                    return;
                }
                if (totalSize == 2) {
                    Toast.makeText(this, R.string.three_pingjie, Toast.LENGTH_SHORT).show();
                    return;
                }

                int[] vedioWHOne = Utils.getVedioWH(lists.get(0));
                int[] vedioWHTwo = Utils.getVedioWH(lists.get(1));
                int[] vedioWHThree = Utils.getVedioWH(lists.get(2));

                int oneVedioWidth = vedioWHOne[0];
                int oneVedioHeight = vedioWHOne[1];
                int twoVedioWidth = vedioWHTwo[0];
                int twoVedioHeight = vedioWHTwo[1];
                int threeVedioWidth = vedioWHThree[0];
                int threeVedioHeight = vedioWHThree[1];

                pathOne = lists.get(0);
                pathTwo = lists.get(1);
                pathThree = lists.get(2);

                // match the height of the first video
                int scaleHeightTwo = oneVedioHeight;
                // Example: clip one 1280x720 and a portrait clip two at 1080x1920 give a width of
                // 1080 / 1920 * 720 = 405 at height 720.
                int scaleWidthTwo = (int) (twoVedioWidth * 1f / twoVedioHeight * oneVedioHeight);
                int scaleHeightThree = oneVedioHeight;
                int scaleWidthThree = (int) (threeVedioWidth * 1f / threeVedioHeight * oneVedioHeight);
                Log.d(TAG, "width1=" + oneVedioWidth + ",height1=" + oneVedioHeight
                        + ",width2=" + scaleWidthTwo + ",height2=" + scaleHeightTwo);
                middlePath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                tempPaths.add(middlePath);
                List<String> ffmpegCmdListTwo = new ArrayList<String>();
                String command = FFmpegUtil.scaleVideo(pathTwo, scaleWidthTwo, scaleHeightTwo, middlePath);
                inputPathList.add(pathTwo);
                ffmpegCmdListTwo.add(command);

                // leftPath holds the scaled third clip, which goes into the third slot of the
                // splice.
                String leftPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                tempPaths.add(leftPath);
                command = FFmpegUtil.scaleVideo(pathThree, scaleWidthThree, scaleHeightThree, leftPath);
                inputPathList.add(pathThree);
                ffmpegCmdListTwo.add(command);

                ArrayList<String> pathsTwo = new ArrayList<String>();
                pathsTwo.add(pathOne);
                pathsTwo.add(middlePath);
                pathsTwo.add(leftPath);

                // One joined entry for the splice step, as in the TYPE_1_H_1_H_1 case.
                inputPathList.add(pathOne + "1pinjie1" + middlePath + "1pinjie1" + leftPath);
                if (isClear) {
                    middlePath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                    tempPaths.add(middlePath);
                    command = FFmpegUtil.splicingVideo(pathsTwo, type, middlePath);
                    ffmpegCmdListTwo.add(command);
                    command = FFmpegUtil.extractVideo(middlePath, outPath);
                    inputPathList.add(middlePath);
                    ffmpegCmdListTwo.add(command);
                    FFmpegCmdManager.getInstance().setPaths(pathsTwo);
                    FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdListTwo);
                } else {
                    command = FFmpegUtil.splicingVideo(pathsTwo, type, outPath);
                    ffmpegCmdListTwo.add(command);
                    FFmpegCmdManager.getInstance().setPaths(pathsTwo);
                    FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdListTwo);
                }
                break;
            }
            case Constants.TYPE_2_V_1: {
                String middlePath;
                // Unlike the other three-slot styles, the single-clip path here is recorded in
                // inputPathList before either isClear branch.
                if (totalSize == 1) {
                    pathOne = lists.get(0);
                    inputPathList.add(pathOne);
                    ArrayList<String> paths = new ArrayList<String>();
                    paths.add(pathOne);
                    paths.add(pathOne);
                    paths.add(pathOne);
                    List<String> ffmpegCmdList = new ArrayList<String>();
                    if (isClear) {
                        middlePath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                        tempPaths.add(middlePath);
                        String command = FFmpegUtil.splicingVideo(paths, type, middlePath);
                        ffmpegCmdList.add(command);
                        command = FFmpegUtil.extractVideo(middlePath, outPath);
                        ffmpegCmdList.add(command);
                        inputPathList.add(middlePath);
                        FFmpegCmdManager.getInstance().setPaths(paths);
                        FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdList);
                    } else {
                        String command = FFmpegUtil.splicingVideo(paths, type, outPath);
                        ffmpegCmdList.add(command);
                        FFmpegCmdManager.getInstance().setPaths(paths);
                        FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdList);
                    }
                    return;
                }
                if (totalSize == 2) {
                    Toast.makeText(this, R.string.three_pingjie, Toast.LENGTH_SHORT).show();
                    return;
                }

                // TYPE_2_V_1 does not re-encode any clip in advance. splicing2V1Video gets the
                // computed sizes instead.
                pathOne = lists.get(0);
                pathTwo = lists.get(1);
                pathThree = lists.get(2);

                // This entry lists the three original clips, since none of them is scaled first.
                inputPathList.add(pathOne + "1pinjie1" + pathTwo + "1pinjie1" + pathThree);
                ArrayList<String> paths = new ArrayList<String>();
                paths.add(pathOne);
                paths.add(pathTwo);
                paths.add(pathThree);

                int[] vedioWHOne = Utils.getVedioWH(pathOne);
                int[] vedioWHTwo = Utils.getVedioWH(pathTwo);
                int[] vedioWHThree = Utils.getVedioWH(pathThree);

                int oneVedioWidth = vedioWHOne[0];
                int oneVedioHeight = vedioWHOne[1];
                int twoVedioWidth = vedioWHTwo[0];
                int twoVedioHeight = vedioWHTwo[1];
                int threeVedioWidth = vedioWHThree[0];
                int threeVedioHeight = vedioWHThree[1];

                // two videos side by side on top, the third one below at half the total width
                int rightWidth = (int) (twoVedioWidth * 1f / twoVedioHeight * oneVedioHeight);
                int outWidth = oneVedioWidth + rightWidth;
                // halfWidth stays a float, so an odd outWidth such as 2561 gives 1280.5 for the
                // height ratio, while downWidth is truncated to 1280.
                float halfWidth = outWidth * 1f / 2f;
                int downHeight = (int) (threeVedioHeight * 1f / threeVedioWidth * halfWidth);
                int downWidth = (int) halfWidth;
                int outHeight = oneVedioHeight + downHeight;

                List<String> ffmpegCmdList = new ArrayList<String>();
                // All sizing travels inside the single splice command, so this pipeline has one
                // command, or two with isClear.
                if (isClear) {
                    middlePath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                    tempPaths.add(middlePath);
                    String command = FFmpegUtil.splicing2V1Video(paths, outWidth, outHeight, rightWidth, oneVedioHeight
                            , downWidth, downHeight, middlePath);
                    ffmpegCmdList.add(command);
                    command = FFmpegUtil.extractVideo(middlePath, outPath);
                    ffmpegCmdList.add(command);
                    inputPathList.add(middlePath);
                    FFmpegCmdManager.getInstance().setPaths(paths);
                    FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdList);
                } else {
                    String command = FFmpegUtil.splicing2V1Video(paths, outWidth, outHeight, rightWidth, oneVedioHeight
                            , downWidth, downHeight, outPath);
                    ffmpegCmdList.add(command);
                    FFmpegCmdManager.getInstance().setPaths(paths);
                    FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdList);
                }

                break;
            }

            // Both two-clip styles share this code. type chooses the scale direction and is passed
            // on to splicingVideo.
            case Constants.TYPE_1_V_1:
            case Constants.TYPE_1_H_1: {
                String middlePath;
                // A single clip is listed twice and spliced without a scaling step.
                if (totalSize == 1) {
                    ArrayList<String> paths = new ArrayList<String>();
                    paths.add(lists.get(0));
                    paths.add(lists.get(0));
                    List<String> ffmpegCmdList = new ArrayList<String>();
                    if (isClear) {
                        middlePath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                        tempPaths.add(middlePath);

                        String command = FFmpegUtil.splicingVideo(paths, type, middlePath);
                        inputPathList.add(lists.get(0));
                        ffmpegCmdList.add(command);
                        command = FFmpegUtil.extractVideo(middlePath, outPath);
                        inputPathList.add(middlePath);
                        ffmpegCmdList.add(command);
                        FFmpegCmdManager.getInstance().setPaths(paths);
                        FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdList);
                    } else {
                        String command = FFmpegUtil.splicingVideo(paths, type, outPath);
                        inputPathList.add(lists.get(0));
                        ffmpegCmdList.add(command);
                        FFmpegCmdManager.getInstance().setPaths(paths);
                        FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdList);
                    }
                    return;
                }
                // Reached with two clips, since maxSelect is 2 for the two-clip styles. Only the
                // first two entries are read.
                pathOne = lists.get(0);
                pathTwo = lists.get(1);

                int[] vedioWHOne = Utils.getVedioWH(pathOne);
                int[] vedioWHTwo = Utils.getVedioWH(pathTwo);

                int oneVedioWidth = vedioWHOne[0];
                int oneVedioHeight = vedioWHOne[1];
                int twoVedioWidth = vedioWHTwo[0];
                int twoVedioHeight = vedioWHTwo[1];

                int scaleWidthTwo;
                int scaleHeightTwo;
                // TYPE_1_V_1 scales the second clip to the first clip's width, and TYPE_1_H_1
                // scales it to the first clip's height. Only the second clip is re-encoded, and the
                // first is spliced as it is.
                if (type == Constants.TYPE_1_V_1) {
                    // Example for TYPE_1_V_1: clip one 720x1280 and clip two 1080x1920 give a
                    // height of 1920 / 1080 * 720 = 1280 at width 720.
                    scaleWidthTwo = oneVedioWidth;
                    scaleHeightTwo = (int) (twoVedioHeight * 1f / twoVedioWidth * oneVedioWidth);
                } else {
                    // Example for TYPE_1_H_1: clip one 1280x720 and clip two 640x480 give a width
                    // of 640 / 480 * 720 = 960 at height 720.
                    scaleWidthTwo = (int) (twoVedioWidth * 1f / twoVedioHeight * oneVedioHeight);
                    scaleHeightTwo = oneVedioHeight;
                }
                Log.d(TAG, "width1=" + oneVedioWidth + ",height1=" + oneVedioHeight + ",width2=" + scaleWidthTwo
                        + ",height2=" + scaleHeightTwo);
                // middlePath first holds the scaled second clip. It is reassigned below as the
                // splice target when isClear is set.
                middlePath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                tempPaths.add(middlePath);
                List<String> ffmpegCmdListTwo = new ArrayList<String>();
                String command = FFmpegUtil.scaleVideo(pathTwo, scaleWidthTwo, scaleHeightTwo, middlePath);
                inputPathList.add(pathTwo);
                ffmpegCmdListTwo.add(command);

                ArrayList<String> pathsTwo = new ArrayList<String>();
                pathsTwo.add(pathOne);
                pathsTwo.add(middlePath);

                // Joined entry for the two splice inputs, which getDur splits apart again.
                inputPathList.add(pathOne + "1pinjie1" + middlePath);
                if (isClear) {
                    middlePath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                    tempPaths.add(middlePath);
                    command = FFmpegUtil.splicingVideo(pathsTwo, type, middlePath);
                    ffmpegCmdListTwo.add(command);
                    command = FFmpegUtil.extractVideo(middlePath, outPath);
                    inputPathList.add(middlePath);
                    ffmpegCmdListTwo.add(command);
                    FFmpegCmdManager.getInstance().setPaths(pathsTwo);
                    FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdListTwo);
                } else {
                    command = FFmpegUtil.splicingVideo(pathsTwo, type, outPath);
                    ffmpegCmdListTwo.add(command);
                    FFmpegCmdManager.getInstance().setPaths(pathsTwo);
                    FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdListTwo);
                }
                break;
            }
            case Constants.TYPE_2_V_2: {
                String middlePath;
                // A single clip fills all four slots of the TYPE_2_V_2 layout.
                if (totalSize == 1) {
                    pathOne = lists.get(0);
                    ArrayList<String> paths = new ArrayList<String>();
                    paths.add(pathOne);
                    paths.add(pathOne);
                    paths.add(pathOne);
                    paths.add(pathOne);
                    inputPathList.add(pathOne);
                    List<String> ffmpegCmdList = new ArrayList<String>();
                    if (isClear) {
                        middlePath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                        tempPaths.add(middlePath);

                        String command = FFmpegUtil.splicingVideo(paths, type, middlePath);
                        ffmpegCmdList.add(command);
                        command = FFmpegUtil.extractVideo(middlePath, outPath);
                        inputPathList.add(middlePath);
                        ffmpegCmdList.add(command);
                        FFmpegCmdManager.getInstance().setPaths(paths);
                        FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdList);
                    } else {
                        String command = FFmpegUtil.splicingVideo(paths, type, outPath);
                        ffmpegCmdList.add(command);
                        FFmpegCmdManager.getInstance().setPaths(paths);
                        FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdList);
                    }
                    return;
                }
                // Four clips are spliced straight into outPath with no scaling step and no
                // extractVideo step, so isClear is not consulted here.
                if (totalSize == 4) {
                    pathOne = lists.get(0);
                    pathTwo = lists.get(1);
                    pathThree = lists.get(2);
                    String pathFour = lists.get(3);
                    ArrayList<String> paths = new ArrayList<String>();

                    paths.add(pathOne);
                    paths.add(pathTwo);
                    paths.add(pathThree);
                    paths.add(pathFour);
                    inputPathList.add(pathOne + "1pinjie1" + pathTwo + "1pinjie1" + pathThree + "1pinjie1" + pathFour);
                    String command = FFmpegUtil.splicingVideo(paths, type, outPath);
                    List<String> ffmpegCmdList = new ArrayList<String>();
                    ffmpegCmdList.add(command);
                    FFmpegCmdManager.getInstance().setPaths(paths);
                    FFmpegCmdManager.getInstance().excuteFFmpegCmd(ffmpegCmdList);
                    return;
                }
                // Reached only with two or three clips, because one and four return above and no
                // style allows more than four picks. Nothing is queued.
                Toast.makeText(this, R.string.four_pingjie, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    /**
     * Installs the one callback on the shared FFmpegCmdManager. Every handler except onFFmpegStart
     * uses progressDialog, which only onFFmpegStart creates, so they rely on the start being
     * reported first.
     */
    private void initFFmpegAsync() {
        FFmpegCmdManager.getInstance().setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                // A new dialog is built for each run and replaces the reference to the previous
                // one.
                progressDialog = new ProgressDialog(VideoPingjieTypeSelectActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(getResources().getString(R.string.pingjing_ing));
                Log.d(TAG, "onFFmpegStart");
            }

            @Override
            public void onFFmpegSucceed(String result) {
                Log.d(TAG, "onFFmpegSucceed = " + result);
                // Deletes every intermediate file of this run and of any earlier unfinished run,
                // then empties the list so no file is deleted twice.
                for (String path : tempPaths) {
                    FileUtil.deleteFile(path);
                }
                tempPaths.clear();
                progressDialog.hideDialog();
                // The result screen receives outPath under the video_path extra. This activity is
                // not finished, so it stays in the back stack.
                Intent saveSuccessIntent = new Intent(VideoPingjieTypeSelectActivity.this, SaveSuccessActivity.class);
                saveSuccessIntent.putExtra("video_path", outPath);
                startActivity(saveSuccessIntent);
            }

            @Override
            public void onFFmpegFailed(String result) {
                Log.d(TAG, "onFFmpegFailed = " + result);
                // On failure the dialog is hidden and tempPaths is left as it is.
                progressDialog.hideDialog();
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                Log.d(TAG, "onFFmpegProgress = " + progress);
                // Shows progress as a percentage label, so 42 becomes 42%.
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
     * Returns the summed duration for an inputPathList entry. A joined entry is split on the
     * separator and the Utils.getDur value of each part is added. An entry without the separator
     * is measured as one file. Example: an entry A1pinjie1B gives Utils.getDur(A) +
     * Utils.getDur(B).
     */
    private int getDur(String path) {   //视频总长度
        Log.d(TAG, "getFileSize = " + path);
        int size = 0;
        if (path.contains("1pinjie1")) {
            // split drops the separator, so each element is one plain path.
            String[] files = path.split("1pinjie1");
            for (int index = 0; index < files.length; index++) {
                size += Utils.getDur(files[index]);
            }
        } else {
            size = Utils.getDur(path);
        }
        return size;
    }

    /**
     * Holds the activity weakly, so pending messages do not keep a finished activity alive. Only
     * HIDE_DIALOG acts on it, by hiding the progress dialog if one exists.
     */
    private static class MyHandler extends Handler {
        private WeakReference<VideoPingjieTypeSelectActivity> activityWeakReference;

        public MyHandler(VideoPingjieTypeSelectActivity activity) {
            activityWeakReference = new WeakReference<VideoPingjieTypeSelectActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoPingjieTypeSelectActivity activity = activityWeakReference.get();
            // The null check on progressDialog covers a message that arrives before any run has
            // started.
            if (activity != null && msg.what == Constants.HIDE_DIALOG) {
                if (activity.progressDialog != null) {
                    activity.progressDialog.hideDialog();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key opens BackDialog rather than finishing directly. The back view in
        // onClick finishes without it.
        new BackDialog(this).showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bv is null when no banner was created, or after onNoAD or onADClosed already destroyed
        // it, so it is not destroyed twice.
        if (bv != null) {
            bv.destroy();
        }
    }

    /**
     * Returns without loading when the ads key is absent from preferences. The onCreate check
     * already required that key to be true, so this is a second gate on the same key.
     */
    private void initAds() {
        SharedPreferencesUtil spu = new SharedPreferencesUtil(this);
        if (!spu.contain("ads")) {
            return;
        }
        UnifiedBannerView banner = this.getBanner();
        banner.loadAD();
    }

    /**
     * Creates a fresh banner on each call. An existing one is first removed from the container and
     * destroyed, so only one stays attached. This activity is passed as the listener, so the
     * UnifiedBannerADListener methods below receive its events.
     */
    private UnifiedBannerView getBanner() {
        if (this.bv != null) {
            adsAll.removeView(bv);
            this.bv.destroy();
        }
        this.bv = new UnifiedBannerView(this, "YOUR_BANNER_POS_ID", this);
        adsAll.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }

    /**
     * Full screen width at a 6.4:1 ratio. On a 1080-pixel-wide screen the height is
     * Math.round(1080 / 6.4) = 169, from 168.75.
     */
    private RelativeLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new RelativeLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4F));
    }

    @Override
    public void onNoAD(AdError adError) {
        // When no ad is available, the container is emptied and bv is destroyed and set to null,
        // so onDestroy and a later getBanner skip it.
        Log.d(
                "MainActivity",
                String.format(
                        Locale.getDefault(),
                        "onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()
                )
        );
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
        // Closing the banner tears it down the same way as onNoAD.
        Log.i(TAG, "onADClosed");
        adsAll.removeAllViews();
        if (bv != null) {
            bv.destroy();
            bv = null;
        }
    }

    /**
     * Required by UnifiedBannerADListener; clicks need no handling here.
     */
    @Override
    public void onADClicked() {

    }

    /**
     * Also required by the listener interface and left empty.
     */
    @Override
    public void onADLeftApplication() {
    }
}
