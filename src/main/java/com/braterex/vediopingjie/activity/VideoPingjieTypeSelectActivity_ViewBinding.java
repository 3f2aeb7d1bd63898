/*
 * Looks up views in the activity's layout and stores ten of them in the target's fields. It then
 * gives nine more views a debouncing click listener, and every one of those listeners forwards to
 * the target's single onClick method. Each clickable view is also kept in a field of its own so
 * that unbind can later detach its listener. Every lookup is required, so the binding can only be
 * built after the activity's content view is set. unbind may be called only once.
 */
package com.braterex.vediopingjie.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.vediopingjie.R;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class VideoPingjieTypeSelectActivity_ViewBinding implements Unbinder {
  private VideoPingjieTypeSelectActivity target;

  private View view7f080137;

  private View view7f0801d6;

  private View view7f0801d9;

  private View view7f0801d8;

  private View view7f08006d;

  private View view7f0801d5;

  private View view7f0801d4;

  private View view7f0801d7;

  private View view7f080059;

  /**
   * Binds against the window's decor view, so every id is searched for in the whole window rather
   * than in a given subtree.
   */
  public VideoPingjieTypeSelectActivity_ViewBinding(VideoPingjieTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPingjieTypeSelectActivity_ViewBinding(final VideoPingjieTypeSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error. A layout edit that drops one of these ids
    // therefore fails here, when the binding is created, instead of at first use.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.styleTitleView = Utils.findRequiredViewAsType(source, R.id.style_title, "field 'styleTitleView'", TextView.class);
    target.selectOneView = Utils.findRequiredViewAsType(source, R.id.select_one, "field 'selectOneView'", ImageView.class);
    target.selectTwoView = Utils.findRequiredViewAsType(source, R.id.select_two, "field 'selectTwoView'", ImageView.class);
    target.selectThreeView = Utils.findRequiredViewAsType(source, R.id.select_three, "field 'selectThreeView'", ImageView.class);
    target.selectFourView = Utils.findRequiredViewAsType(source, R.id.select_four, "field 'selectFourView'", ImageView.class);
    target.selectFiveView = Utils.findRequiredViewAsType(source, R.id.select_five, "field 'selectFiveView'", ImageView.class);
    target.selectSixView = Utils.findRequiredViewAsType(source, R.id.select_six, "field 'selectSixView'", ImageView.class);
    target.clearAudioAllView = Utils.findRequiredViewAsType(source, R.id.clear_audio_all, "field 'clearAudioAllView'", LinearLayout.class);
    target.adsAll = Utils.findRequiredViewAsType(source, R.id.ads, "field 'adsAll'", FrameLayout.class);
    // All nine listeners below send the click to the same target.onClick, so that method must tell
    // the views apart, for example by the clicked view's id. The debouncing base class drops a
    // second click that arrives before the main thread re-enables clicking, which filters double
    // taps.
    view = Utils.findRequiredView(source, R.id.process, "method 'onClick'");
    view7f080137 = view;
    // The anonymous listener captures the final target, which is why unbind has to remove these
    // listeners before the activity can be released.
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
    view = Utils.findRequiredView(source, R.id.bottom_two, "method 'onClick'");
    view7f08006d = view;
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
    view = Utils.findRequiredView(source, R.id.type_five, "method 'onClick'");
    view7f0801d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_six, "method 'onClick'");
    view7f0801d7 = view;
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
  }

  /**
   * Works in a fixed order. It first marks the binding cleared so a second call throws
   * IllegalStateException, then nulls the target's view fields, then detaches each stored listener
   * and drops its view reference.
   */
  @Override
  public void unbind() {
    VideoPingjieTypeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.styleTitleView = null;
    target.selectOneView = null;
    target.selectTwoView = null;
    target.selectThreeView = null;
    target.selectFourView = null;
    target.selectFiveView = null;
    target.selectSixView = null;
    target.clearAudioAllView = null;
    target.adsAll = null;

    // Detaching is what frees the activity held by each anonymous listener; the per-view fields
    // exist because the constructor's local variable is gone by now.
    view7f080137.setOnClickListener(null);
    view7f080137 = null;
    view7f0801d6.setOnClickListener(null);
    view7f0801d6 = null;
    view7f0801d9.setOnClickListener(null);
    view7f0801d9 = null;
    view7f0801d8.setOnClickListener(null);
    view7f0801d8 = null;
    view7f08006d.setOnClickListener(null);
    view7f08006d = null;
    view7f0801d5.setOnClickListener(null);
    view7f0801d5 = null;
    view7f0801d4.setOnClickListener(null);
    view7f0801d4 = null;
    view7f0801d7.setOnClickListener(null);
    view7f0801d7 = null;
    view7f080059.setOnClickListener(null);
    view7f080059 = null;
  }
}
