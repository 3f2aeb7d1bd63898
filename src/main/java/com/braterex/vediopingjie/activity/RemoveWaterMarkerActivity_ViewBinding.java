/*
 * Links RemoveWaterMarkerActivity's annotated fields to the views with matching IDs and sends
 * clicks on the back and next buttons to its onClick. The constructor looks up each view under a
 * root view and assigns it, and unbind clears those fields and listeners and may be called only
 * once.
 */
package com.braterex.vediopingjie.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.view.CropView;

public class RemoveWaterMarkerActivity_ViewBinding implements Unbinder {
  private RemoveWaterMarkerActivity target;

  /**
   * Kept so unbind can remove the listeners set below, one field per clickable button.
   */
  private View view7f0800eb;

  private View view7f0800aa;

  public RemoveWaterMarkerActivity_ViewBinding(RemoveWaterMarkerActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public RemoveWaterMarkerActivity_ViewBinding(final RemoveWaterMarkerActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, with the field name in the message.
    target.mubuBgView = Utils.findRequiredView(source, R.id.mubu_bg, "field 'mubuBgView'");
    target.videoAllView = Utils.findRequiredView(source, R.id.video_all, "field 'videoAllView'");
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.cropView = Utils.findRequiredViewAsType(source, R.id.cropview, "field 'cropView'", CropView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.desView = Utils.findRequiredViewAsType(source, R.id.des, "field 'desView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800eb = view;
    // The debouncing listener passes on only the first of several clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_video_next_tv, "method 'onClick'");
    view7f0800aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemoveWaterMarkerActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mubuBgView = null;
    target.videoAllView = null;
    target.videoView = null;
    target.cropView = null;
    target.titleView = null;
    target.desView = null;
    target.mRecyclerView = null;

    view7f0800eb.setOnClickListener(null);
    view7f0800eb = null;
    view7f0800aa.setOnClickListener(null);
    view7f0800aa = null;
  }
}
