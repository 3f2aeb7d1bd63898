/*
 * Connects VideoOverlayActivity's layout views to its fields and click handling, following
 * ButterKnife's Unbinder contract. The constructor looks up each id in the given root view, stores
 * required views in the activity's fields, and gives eight views a DebouncingOnClickListener that
 * forwards to target.onClick. unbind undoes both and may run once. The one-argument constructor
 * uses the window's decor view as root, so the activity's content view must already be set.
 */
package com.braterex.vediopingjie.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.vediopingjie.R;

public class VideoOverlayActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a second unbind finds it null and throws.
     */
    private VideoOverlayActivity target;

    /**
     * Each clickable view is kept here so unbind can remove its listener even after the activity's
     * fields are nulled.
     */
    private View view7f08016a;
    private View view7f08016d;
    private View view7f080137;
    private View view7f080059;
    private View view7f0801d6;
    private View view7f0801d9;
    private View view7f0801d8;
    private View view7f0801d5;

    public VideoOverlayActivity_ViewBinding(VideoOverlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoOverlayActivity_ViewBinding(final VideoOverlayActivity target, View source) {
        this.target = target;

        // The description string is only used in the error raised when a required view is missing.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        // select_bg_video is both a field and a click target, so one lookup serves both, and
        // castView gives the field its ImageView type.
        View view = Utils.findRequiredView(source, R.id.select_bg_video, "field 'selectBgVideoView' and method 'onClick'");
        target.selectBgVideoView = Utils.castView(view, R.id.select_bg_video, "field 'selectBgVideoView'", ImageView.class);
        view7f08016a = view;
        // The debouncing listener drops a repeated click that comes too soon after the last one,
        // so a double tap does not open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bgVideoViewAll = Utils.findRequiredViewAsType(source, R.id.bg_video_image_all, "field 'bgVideoViewAll'", RelativeLayout.class);
        target.bgVideoView = Utils.findRequiredViewAsType(source, R.id.bg_video_image, "field 'bgVideoView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.select_forbg_video, "field 'selectForBgVideoView' and method 'onClick'");
        target.selectForBgVideoView = Utils.castView(view, R.id.select_forbg_video, "field 'selectForBgVideoView'", ImageView.class);
        view7f08016d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.forVideoViewAll = Utils.findRequiredViewAsType(source, R.id.for_video_image_all, "field 'forVideoViewAll'", RelativeLayout.class);
        target.forVideoView = Utils.findRequiredViewAsType(source, R.id.for_video_image, "field 'forVideoView'", ImageView.class);
        target.selectOneView = Utils.findRequiredViewAsType(source, R.id.select_one, "field 'selectOneView'", ImageView.class);
        target.selectTwoView = Utils.findRequiredViewAsType(source, R.id.select_two, "field 'selectTwoView'", ImageView.class);
        target.selectThreeView = Utils.findRequiredViewAsType(source, R.id.select_three, "field 'selectThreeView'", ImageView.class);
        target.selectFourView = Utils.findRequiredViewAsType(source, R.id.select_four, "field 'selectFourView'", ImageView.class);
        target.selectAudioAllView = Utils.findRequiredViewAsType(source, R.id.select_audio_all, "field 'selectAudioAllView'", LinearLayout.class);
        target.adsAll = Utils.findRequiredViewAsType(source, R.id.ads, "field 'adsAll'", FrameLayout.class);
        // process, back and the four type buttons have no field in the activity; they are found
        // only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.process, "method 'onClick'");
        view7f080137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view7f080059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.type_one, "method 'onClick'");
        view7f0801d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.type_two, "method 'onClick'");
        view7f0801d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.type_three, "method 'onClick'");
        view7f0801d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.type_four, "method 'onClick'");
        view7f0801d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is set to null.
        VideoOverlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding on to the views after unbinding.
        target.titleView = null;
        target.selectBgVideoView = null;
        target.bgVideoViewAll = null;
        target.bgVideoView = null;
        target.selectForBgVideoView = null;
        target.forVideoViewAll = null;
        target.forVideoView = null;
        target.selectOneView = null;
        target.selectTwoView = null;
        target.selectThreeView = null;
        target.selectFourView = null;
        target.selectAudioAllView = null;
        target.adsAll = null;

        // Removing each listener drops its reference to the activity, so no click reaches onClick
        // after unbind.
        view7f08016a.setOnClickListener(null);
        view7f08016a = null;
        view7f08016d.setOnClickListener(null);
        view7f08016d = null;
        view7f080137.setOnClickListener(null);
        view7f080137 = null;
        view7f080059.setOnClickListener(null);
        view7f080059 = null;
        view7f0801d6.setOnClickListener(null);
        view7f0801d6 = null;
        view7f0801d9.setOnClickListener(null);
        view7f0801d9 = null;
        view7f0801d8.setOnClickListener(null);
        view7f0801d8 = null;
        view7f0801d5.setOnClickListener(null);
        view7f0801d5 = null;
    }
}
