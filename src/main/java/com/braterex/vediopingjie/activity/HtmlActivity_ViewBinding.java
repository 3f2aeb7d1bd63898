/*
 * Binds HtmlActivity's title, back, right button and web container fields to its layout and routes
 * back clicks to onClick. Any missing view fails construction with the quoted field description.
 * unbind clears the fields and the back listener, and throws if run twice.
 */
package com.braterex.vediopingjie.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.vediopingjie.R;

public class HtmlActivity_ViewBinding implements Unbinder {
    private HtmlActivity target;

    private View view7f080059;

    @UiThread
    public HtmlActivity_ViewBinding(HtmlActivity target) {
        // Lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HtmlActivity_ViewBinding(final HtmlActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        // Back is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
        view7f080059 = view;
        // Rapid repeated taps are filtered before onClick, which takes no view argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", ImageButton.class);
        target.aboutWebview = Utils.findRequiredViewAsType(source, R.id.about_webview, "field 'aboutWebview'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HtmlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.back = null;
        target.rightBtn = null;
        target.aboutWebview = null;

        // Detaching the listener drops its reference to the activity.
        view7f080059.setOnClickListener(null);
        view7f080059 = null;
    }
}
