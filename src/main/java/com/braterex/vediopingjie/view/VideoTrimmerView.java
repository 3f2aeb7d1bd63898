/*
 * Inflates its own layout and ties two seek bars, counted in milliseconds of the clip, to a
 * VideoView. initVideoByURI sets both bars' range from the file's length and loads the video.
 * Moving either bar pushes the other to keep them at least MIN_RANGE apart, refreshes the time
 * labels and, when the user moved it, seeks the video there. setRestoreState marks that the next
 * play restarts from the start bar. The finish button hands both bar values to the listener set
 * with setOnTrimVideoListener.
 */
package com.braterex.vediopingjie.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.interfaces.IVideoTrimmerView;
import com.braterex.vediopingjie.interfaces.VideoTrimListener;
import com.braterex.vediopingjie.util.Utils;

/**
 * Plays a clip and lets the user pick a start and an end over its length, in milliseconds. A tap
 * on the video plays or pauses it; finish reports the range, cancel gives up.
 */
public class VideoTrimmerView extends LinearLayout implements IVideoTrimmerView {

    /** The least length of the range, in milliseconds. */
    private static final int MIN_RANGE = 100;

    private final VideoView videoView;
    private final SeekBar startBar, endBar;
    private final TextView startTime, endTime;
    /**
     * Set through setOnTrimVideoListener; the cancel and finish buttons call it.
     */
    private VideoTrimListener listener;
    /**
     * When true, play seeks back to the start bar before starting, then clears the flag.
     */
    private boolean restoreState;

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_video_trimmer, this);
        videoView = findViewById(R.id.trim_video);
        startBar = findViewById(R.id.trim_start);
        endBar = findViewById(R.id.trim_end);
        startTime = findViewById(R.id.trim_start_time);
        endTime = findViewById(R.id.trim_end_time);
        SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start stays at least MIN_RANGE before the end, so the range is never empty.
                if (seekBar == startBar && progress > endBar.getProgress() - MIN_RANGE) {
                    // Calling setProgress here runs this listener again with fromUser false. For
                    // example, with the end at 5000, a start dragged to 4950 is set back to 4900,
                    // and the outer call then seeks to that 4900.
                    startBar.setProgress(Math.max(0, endBar.getProgress() - MIN_RANGE));
                } else if (seekBar == endBar && progress < startBar.getProgress() + MIN_RANGE) {
                    // The end is pushed to at least MIN_RANGE past the start, but never beyond the
                    // clip's length.
                    endBar.setProgress(Math.min(endBar.getMax(), startBar.getProgress() + MIN_RANGE));
                }
                showTimes();
                if (fromUser) {
                    // This reads the bar again rather than using progress, so a clamped value is
                    // what the video seeks to.
                    videoView.seekTo(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setOnSeekBarChangeListener(onChange);
        endBar.setOnSeekBarChangeListener(onChange);
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    onVideoPause();
                } else {
                    play();
                }
            }
        });
        findViewById(R.id.trim_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        findViewById(R.id.trim_finish).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are milliseconds from the clip's start, with the end at least
                // MIN_RANGE after the start when the clip is long enough.
                listener.onFinishTrim(startBar.getProgress(), endBar.getProgress());
            }
        });
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        this.listener = listener;
    }

    /** Loads the clip; the range starts as the whole of it. */
    public void initVideoByURI(Uri uri) {
        // The Uri's path is read as a file path. When its length can't be read, this gives 0, and
        // both bars then span nothing.
        int duration = Utils.getDur(uri.getPath());
        // The maximum is set before the progress values, because a seek bar holds its progress
        // within its maximum.
        startBar.setMax(duration);
        endBar.setMax(duration);
        startBar.setProgress(0);
        endBar.setProgress(duration);
        // The labels are set here as well, so they show the new range at once.
        showTimes();
        videoView.setVideoURI(uri);
    }

    private void showTimes() {
        // The labels read HH:MM:SS.mmm; for example, a bar at 5000 shows 00:00:05.000.
        startTime.setText(Utils.convertSecondsToTime(startBar.getProgress()));
        endTime.setText(Utils.convertSecondsToTime(endBar.getProgress()));
    }

    private void play() {
        if (restoreState) {
            // This restarts from the chosen start instead of wherever playback last stopped.
            videoView.seekTo(startBar.getProgress());
            restoreState = false;
        }
        videoView.start();
    }

    public void onVideoPause() {
        videoView.pause();
    }

    /** With true, the next play starts again at the chosen start. */
    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    @Override
    public void onDestroy() {
        // Playback stops here, so callers invoke this when the screen goes away.
        videoView.stopPlayback();
    }
}
