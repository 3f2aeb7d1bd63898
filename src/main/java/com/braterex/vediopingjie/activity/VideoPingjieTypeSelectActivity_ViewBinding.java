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
 * Binds the activity's layout views to its fields and routes nine click targets to target.onClick.
 * unbind reverses both.
 */
public class VideoPingjieTypeSelectActivity_ViewBinding implements Unbinder {
  private VideoPingjieTypeSelectActivity target;

  private View view2131296412;

  private View view2131296418;

  private View view2131296417;

  private View view2131296415;

  private View view2131296411;

  private View view2131296414;

  private View view2131296416;

  private View view2131296410;

  private View view2131296363;

  public VideoPingjieTypeSelectActivity_ViewBinding(VideoPingjieTypeSelectActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPingjieTypeSelectActivity_ViewBinding(final VideoPingjieTypeSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type. The quoted string names
    // the field in that error.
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
    // All nine click views share one onClick, which tells them apart by the view passed in. Each
    // is also kept in a field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.process, "method 'onClick'");
    view2131296412 = view;
    // The debouncing listener drops a second click arriving before the first has been handled.
    // This holds across all of these views, so two quick taps cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_one, "method 'onClick'");
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_two, "method 'onClick'");
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_three, "method 'onClick'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_two, "method 'onClick'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_four, "method 'onClick'");
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_five, "method 'onClick'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_six, "method 'onClick'");
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPingjieTypeSelectActivity target = this.target;
    // A second unbind throws instead of doing nothing. target is cleared first so a later call
    // fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null and must not be read.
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

    // The listeners hold a reference to target. Clearing them releases the activity from its
    // views.
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
  }
}
