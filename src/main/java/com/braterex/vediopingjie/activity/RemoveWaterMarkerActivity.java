/*
 * Shows the chosen video looping under a resizable rectangle and, when the user taps next, turns
 * that rectangle into one FFmpeg command that either removes a watermark from that area or crops
 * the video to it. The video path and the mode come from the starting Intent. onCreate loads the
 * video, sizes the crop view and fills a horizontal list of aspect-ratio choices whose taps set
 * the crop view's mode. A run first registers a callback on the shared FFmpegCmdManager, then
 * passes it the input path and command. The callback shows progress and, on success, opens
 * SaveSuccessActivity with the output path, while onDestroy clears that callback.
 */
package com.braterex.vediopingjie.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.adapter.CropRecyclerViewAdapter;
import com.braterex.vediopingjie.bean.CommonAdapterBean;
import com.braterex.vediopingjie.dialog.BackDialog;
import com.braterex.vediopingjie.dialog.ProgressDialog;
import com.braterex.vediopingjie.ffmpeg.FFmpegCmdManager;
import com.braterex.vediopingjie.ffmpeg.FFmpegExecuteCallback;
import com.braterex.vediopingjie.util.Constants;
import com.braterex.vediopingjie.util.FFmpegUtil;
import com.braterex.vediopingjie.util.FileUtil;
import com.braterex.vediopingjie.util.Utils;
import com.braterex.vediopingjie.view.CropView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Remove WaterMarker And Video Cropping
 */
public class RemoveWaterMarkerActivity extends AppCompatActivity {


    private static final String TAG = "RemoveWaterMarker";
    /**
     * Intent extra key for the mode, whose value is WATER_MARKER or CROP_VIDEO; onCreate falls
     * back to WATER_MARKER when the extra is absent.
     */
    public static final String FROM_TYPE = "from_type";
    public static final int WATER_MARKER = 1;
    public static final int CROP_VIDEO = 2;

    @BindView(R.id.mubu_bg)
    View mubuBgView;

    @BindView(R.id.video_all)
    View videoAllView;
    @BindView(R.id.video_view)
    VideoView videoView;

    @BindView(R.id.cropview)
    CropView cropView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.des)
    TextView desView;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private CropRecyclerViewAdapter mRecyclerViewAdapter;

    int videoWidth, videoHeight;

    /**
     * Files deleted when a run ends, except outPath; both the success and the failure callbacks
     * empty the list afterwards.
     */
    private ArrayList<String> tempPaths = new ArrayList<>();
    /**
     * Inputs for the current run, handed to the manager through setPaths; cleared at the start of
     * executeFFmepg and again after success or failure, so inputs don't pile up across runs.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();
    private float addPercentage = 0;
    private int currentCmdIndex = 0;
    private int currentInputSize = 0;
    /**
     * Output file of the latest run, named from the current time in milliseconds under the draft
     * folder; the callbacks read it, so it is set before the command starts.
     */
    private String outPath;

    /**
     * Any value other than WATER_MARKER is handled as cropping, both for the titles and for the
     * command that is built.
     */
    private int fromType = WATER_MARKER;
    private ProgressDialog progressDialog;

    private String path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_watermarker);
        ButterKnife.bind(this);
        // Read before initVideo, which needs it to play the video and to size the crop view.
        path = getIntent().getStringExtra("video_path");
        fromType = getIntent().getIntExtra(FROM_TYPE, WATER_MARKER);
        Log.d("MubuSettingActivity", "path = " + path);
        initVideo();
        if (fromType == WATER_MARKER) {
            titleView.setText(R.string.remove_water);
            desView.setText(R.string.remove_water_des);
        } else {
            titleView.setText(R.string.video_crop);
            desView.setText(R.string.video_crop_des);
        }
        initRecycleView();

    }

    private void initRecycleView() {
        mRecyclerViewAdapter = new CropRecyclerViewAdapter();
        // Nothing is set up when the RecyclerView is not bound; otherwise taps go to
        // handleRvItemClicked with their list position.
        if (mRecyclerView != null) {
            mRecyclerViewAdapter = new CropRecyclerViewAdapter();
            CommonAdapterBean commonAdapterBean = handleRvAdapterData();
            mRecyclerViewAdapter.setCommonAdapterBean(commonAdapterBean);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.setAdapter(mRecyclerViewAdapter);
            mRecyclerViewAdapter.setOnItemClickedListener(new CropRecyclerViewAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View view, int position) {
                    handleRvItemClicked(view,position);
                }
            });
        }
    }

    /**
     * Positions follow the label order in handleRvAdapterData, as the INDEX_RATIO_ constants do.
     * Any other position leaves the crop mode unchanged.
     */
    protected void handleRvItemClicked(View view, int position) {
        switch (position) {
            case Constants.INDEX_RATIO_FREE:
                cropView.setCropMode(CropView.CropModeEnum.FREE);
                break;
            case Constants.INDEX_RATIO_SQUARE:
                cropView.setCropMode(CropView.CropModeEnum.SQUARE);
                break;
            case Constants.INDEX_RATIO_2_3:
                cropView.setCropMode(CropView.CropModeEnum.RATIO_2_3);
                break;
            case Constants.INDEX_RATIO_3_2:
                cropView.setCropMode(CropView.CropModeEnum.RATIO_3_2);
                break;
            case Constants.INDEX_RATIO_3_4:
                cropView.setCropMode(CropView.CropModeEnum.RATIO_3_4);
                break;
            case Constants.INDEX_RATIO_4_3:
                cropView.setCropMode(CropView.CropModeEnum.RATIO_4_3);
                break;
            case Constants.INDEX_RATIO_9_16:
                cropView.setCropMode(CropView.CropModeEnum.RATIO_9_16);
                break;
            case Constants.INDEX_RATIO_16_9:
                cropView.setCropMode(CropView.CropModeEnum.RATIO_16_9);
                break;
        }
    }

    /**
     * Builds eight entries in the same order as the INDEX_RATIO_ positions, first the free ratio
     * and last 16:9, each with the same launcher icon; icons and names are appended in step so
     * index i of one list matches index i of the other.
     */
    private CommonAdapterBean handleRvAdapterData(){
        CommonAdapterBean commonAdapterBean = new CommonAdapterBean();
        List<Integer> pics = commonAdapterBean.getFuncPics();
        List<String> names = commonAdapterBean.getFuncNames();

        String[] itemName = new String[]{Constants.STR_RATIO_FREE, Constants.STR_RATIO_SQUARE,
                Constants.STR_RATIO_2_3, Constants.STR_RATIO_3_2, Constants.STR_RATIO_3_4,
                Constants.STR_RATIO_4_3, Constants.STR_RATIO_9_16, Constants.STR_RATIO_16_9};
        for (String s : itemName) {
            pics.add(R.mipmap.ic_launcher);
            names.add(s);
        }
        return commonAdapterBean;
    }

    private void initVideo() {
        // Element 0 is the width and element 1 the height in pixels, the same layout executeFFmepg
        // relies on.
        int[] videoWH = Utils.getVedioWH(path);
        videoWidth = videoWH[0];
        videoHeight = videoWH[1];
        Log.d("MubuSettingActivity", "videoHeight:" + videoHeight);
        Log.d("MubuSettingActivity", "videoWidth:" + videoWidth);
        videoView.setVideoPath(path);
        videoView.requestFocus();
        videoView.start();
        // Restarting on completion makes playback loop for as long as the screen is open.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
        initCropView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared manager lets go of this screen's callback.
        FFmpegCmdManager.getInstance().setCallback(null);
    }




    /**
     * Sets the crop view's layout size to the video's pixel width and height, so a 1280x720 video
     * gets a 1280x720 overlay.
     */
    private void initCropView() {
        int[] videoWH = Utils.getVedioWH(path);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
        layoutParams.width = videoWH[0];
        layoutParams.height = videoWH[1];
        cropView.setLayoutParams(layoutParams);
        cropView.setImageResource(R.mipmap.icon_ok);
    }

    @OnClick({R.id.iv_back, R.id.edit_video_next_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back finishes right away, without the BackDialog that the system back key shows.
            case R.id.iv_back:
                finish();
                break;
            case R.id.edit_video_next_tv:
                executeFFmepg();
                break;
            default:
                break;
        }
    }

        /**
         * Runs one job per tap: it registers the callback first so the manager's start event
         * reaches this screen, reads the rectangle, builds the command for the current mode, then
         * passes one input path and one command to the manager.
         */
        void executeFFmepg(){
            inputPathList.clear();
            initFFmpegAsync();
            ArrayList<String> cmds = new ArrayList<>();

            // The elements are left, top, width, height, in that order.
            int[] rect = cropView.getWaterRect();
            int left = rect[0];
            int top = rect[1];
            int width = rect[2];
            int height = rect[3];
            Log.d(TAG, "left:" + left + ",top:" + top + ",width:" + width + ",height:" + height);
            int[] point = Utils.getVedioWH(path);
            Log.d(TAG, "point.x:" + point[0]);
            Log.d(TAG, "point.y:" + point[1]);

            String outName = System.currentTimeMillis() + ".mp4";
            outPath = FileUtil.getFFmpegPath(outName, FileUtil.getDraftPath());
            String cmd;
            if (fromType == WATER_MARKER) {
                // keep the watermark rectangle strictly inside the video frame
                if (left == 0) {
                    left = 1;
                }
                if (top == 0) {
                    top = 1;
                }
                if (left + width >= point[0]) {
                    width = point[0] - 1 - left;
                }
                if (top + height >= point[1]) {
                    height = point[1] - 1 - top;
                }
                cmd = FFmpegUtil.removeWaterMarker(left,
                        top,
                        width, height,
                        path, outPath);
            } else {
                // Crop mode uses the rectangle exactly as the crop view reported it.
                cmd = FFmpegUtil.cropVideo(left, top, width, height, path, outPath);
            }

            inputPathList.add(path);
            cmds.add(cmd);
            FFmpegCmdManager.getInstance().setPaths(inputPathList);
            FFmpegCmdManager.getInstance().excuteFFmpegCmd(cmds);
        }

        private void initFFmpegAsync(){
                // Registered again on every run, and each method works on this activity's fields.
                FFmpegCmdManager.getInstance().setCallback(new FFmpegExecuteCallback() {
                    @Override
                    public void onFFmpegStart() {
                        // The dialog is created here, so the other callbacks depend on
                        // onFFmpegStart having run before them.
                        progressDialog = new ProgressDialog(RemoveWaterMarkerActivity.this);
                        progressDialog.showDialog();
                        if (fromType == WATER_MARKER) {
                            progressDialog.setTitle(getResources().getString(R.string.remove_watering));
                        } else {
                            progressDialog.setTitle(getResources().getString(R.string.croping));
                        }

                    }

                @Override
                public void onFFmpegSucceed(String path) {
                    // The path argument is only logged; the next screen gets outPath.
                    Log.d(TAG, "onFFmpegSucceed = " + path);
                    tempPaths.remove(outPath);
                    for (String tempPath : tempPaths) {
                        FileUtil.deleteFile(tempPath);
                    }
                    inputPathList.clear();
                    tempPaths.clear();
                    progressDialog.hideDialog();
                    Intent intent = new Intent(RemoveWaterMarkerActivity.this, SaveSuccessActivity.class);
                    intent.putExtra("video_path", outPath);
                    startActivity(intent);
                    // Finishing removes the editor, so going back from the result screen does not
                    // return here.
                    finish();
                }

                @Override
                public void onFFmpegFailed(String erroInfo) {
                    Log.d(TAG, "onFFmpegFailed = " + erroInfo);
                    tempPaths.remove(outPath);
                    for (String tempPath : tempPaths) {
                        FileUtil.deleteFile(tempPath);
                    }
                    inputPathList.clear();
                    tempPaths.clear();
                    // On failure the screen stays open, so the user can move the rectangle and run
                    // again.
                    progressDialog.hideDialog();
                }

                @Override
                public void onFFmpegProgress(Integer percentage) {
                    // Shows the number as text; for example, 42 becomes "42%".
                    progressDialog.updateContent(percentage + "%");
                }

                    @Override
                    public void onFFmpegCancel() {
                        Log.d(TAG, "onFFmpegCancel");
                        progressDialog.hideDialog();
                    }
                });
        }


    @Override
    public void onBackPressed() {
        // Does not call super, so the back key on its own only shows the dialog and does not close
        // the screen.
        new BackDialog(this).showDialog();

    }
}
