/*
 * Connects SpeedAdjustmentActivity's annotated fields and click handler to views in its layout,
 * and undoes that wiring on unbind. The constructor looks up the title and both speed rows by id
 * and attaches debounced listeners to the back and process views, each forwarding to
 * target.onClick. unbind nulls those fields, detaches both listeners, and can succeed only once.
 */
package com.braterex.vediopingjie.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.vediopingjie.R;

public class SpeedAdjustmentActivity_ViewBinding implements Unbinder {
  private SpeedAdjustmentActivity target;

  /**
   * Kept so unbind can remove the listener set on the back view.
   */
  private View view7f080059;

  private View view7f080137;

  public SpeedAdjustmentActivity_ViewBinding(SpeedAdjustmentActivity target) {
    // With no explicit root, lookups search the window's decor view, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SpeedAdjustmentActivity_ViewBinding(final SpeedAdjustmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if no view with this id exists or it is not of the given type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.speedViewOneAll = Utils.findRequiredViewAsType(source, R.id.play_speed_one, "field 'speedViewOneAll'", LinearLayout.class);
    target.speedViewTwoAll = Utils.findRequiredViewAsType(source, R.id.play_speed_two, "field 'speedViewTwoAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f080059 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one another, so a quick
    // double tap on process is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.process, "method 'onClick'");
    view7f080137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpeedAdjustmentActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.speedViewOneAll = null;
    target.speedViewTwoAll = null;

    view7f080059.setOnClickListener(null);
    view7f080059 = null;
    view7f080137.setOnClickListener(null);
    view7f080137 = null;
  }
}
