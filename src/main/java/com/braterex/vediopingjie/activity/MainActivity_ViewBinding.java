/*
 * Connects MainActivity's annotated fields and click handler to views in the layout, and undoes
 * that in unbind. The constructor finds the grid and the ad container and stores them on the
 * activity, then gives each of the six buttons a debouncing listener that forwards the tap to
 * MainActivity.onClick. The button views are kept so unbind can remove those listeners. unbind can
 * succeed only once: a second call throws, because target has already been cleared.
 */
package com.braterex.vediopingjie.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.vediopingjie.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View pingjieView;
  private View hebingView;
  private View diejiaView;
  private View imageToVideoView;
  private View myVideoView;
  private View settingView;

  /**
   * Searches from the window's decor view, so any view in the activity's content can be found.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is of another type; the
    // description string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.adsAll = Utils.findRequiredViewAsType(source, R.id.ads, "field 'adsAll'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.pingjie, "method 'onClick'");
    pingjieView = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hebing, "method 'onClick'");
    hebingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.diejia, "method 'onClick'");
    diejiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_to_video, "method 'onClick'");
    imageToVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_video, "method 'onClick'");
    myVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared just below, so this check turns any repeat call into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.adsAll = null;

    // Removing each listener drops the reference back to the activity held through the click
    // callback.
    pingjieView.setOnClickListener(null);
    pingjieView = null;
    hebingView.setOnClickListener(null);
    hebingView = null;
    diejiaView.setOnClickListener(null);
    diejiaView = null;
    imageToVideoView.setOnClickListener(null);
    imageToVideoView = null;
    myVideoView.setOnClickListener(null);
    myVideoView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
