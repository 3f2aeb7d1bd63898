/*
 * Binds ImageToVideoSettingActivity's view fields from a source view and sends the clicks of ten
 * views to its onClick through one shared debouncing listener. Each lookup is required and throws
 * at once if its id is absent, with a message naming the field or method. unbind undoes the
 * binding: it clears the target, nulls the fields and detaches every click listener. A second
 * unbind throws.
 */
package com.braterex.vediopingjie.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.vediopingjie.R;

/**
 * View binder for ImageToVideoSettingActivity. It fills the bound fields and sends the clicks of
 * back, process, add_music and the seven transition options to onClick.
 */
public class ImageToVideoSettingActivity_ViewBinding implements Unbinder {
  /**
   * The order of ids here is the index order of clickViews. An id added here has its clicks sent
   * to onClick, and it must exist in the layout or the constructor throws.
   */
  private static final int[] CLICK_IDS = {R.id.back, R.id.process, R.id.add_music, R.id.select_one,
      R.id.select_two, R.id.select_three, R.id.select_four, R.id.select_five, R.id.select_six, R.id.select_seven};

  /**
   * Non-null while bound; unbind sets it to null, and that null is what makes a second unbind
   * throw.
   */
  private ImageToVideoSettingActivity target;

  /**
   * Click views are kept so unbind can detach their listeners.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  public ImageToVideoSettingActivity_ViewBinding(ImageToVideoSettingActivity target) {
    // The window's decor view is the root, so the lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ImageToVideoSettingActivity_ViewBinding(final ImageToVideoSettingActivity target, View source) {
    this.target = target;

    target.adsAll = Utils.findRequiredViewAsType(source, R.id.ads, "field 'adsAll'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.selectOneView = Utils.findRequiredViewAsType(source, R.id.select_one, "field 'selectOneView'", TextView.class);
    target.selectTwoView = Utils.findRequiredViewAsType(source, R.id.select_two, "field 'selectTwoView'", TextView.class);
    target.selectThreeView = Utils.findRequiredViewAsType(source, R.id.select_three, "field 'selectThreeView'", TextView.class);
    target.selectFourView = Utils.findRequiredViewAsType(source, R.id.select_four, "field 'selectFourView'", TextView.class);
    target.selectFiveView = Utils.findRequiredViewAsType(source, R.id.select_five, "field 'selectFiveView'", TextView.class);
    target.selectSixView = Utils.findRequiredViewAsType(source, R.id.select_six, "field 'selectSixView'", TextView.class);
    target.selectSevenView = Utils.findRequiredViewAsType(source, R.id.select_seven, "field 'selectSevenView'", TextView.class);
    target.songTitleView = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'songTitleView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // One listener serves all ten views; ButterKnife's debouncing drops rapid repeat clicks before
    // they reach onClick.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Kept so unbind can find each view again to detach the listener.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    ImageToVideoSettingActivity target = this.target;
    // Clearing twice is refused rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsAll = null;
    target.recyclerView = null;
    target.selectOneView = null;
    target.selectTwoView = null;
    target.selectThreeView = null;
    target.selectFourView = null;
    target.selectFiveView = null;
    target.selectSixView = null;
    target.selectSevenView = null;
    target.songTitleView = null;
    target.titleView = null;

    // Removing the listeners stops the views from holding the listener, which holds the activity.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
