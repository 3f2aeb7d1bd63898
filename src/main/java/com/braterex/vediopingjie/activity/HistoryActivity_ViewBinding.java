/*
 * Connects HistoryActivity's annotated fields and click handler to views in its layout.
 * Construction looks up the title, empty hint, list and right button, failing with the quoted
 * field description if any is missing. It routes both the right button and back through debouncing
 * listeners to onClick. unbind reverses this once: it nulls the fields and detaches the listeners.
 */
package com.braterex.vediopingjie.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braterex.vediopingjie.R;

public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;

    private View view7f080146;
    private View view7f080059;

    @UiThread
    public HistoryActivity_ViewBinding(HistoryActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.toastView = Utils.findRequiredViewAsType(source, R.id.empty_toast, "field 'toastView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onClick'");
        target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", ImageButton.class);
        view7f080146 = view;
        // The debouncing listener filters rapid repeated taps before calling onClick with the
        // tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Back has no field, only the click method, so its view is kept just to remove its
        // listener in unbind.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view7f080059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryActivity target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.toastView = null;
        target.recyclerView = null;
        target.rightBtn = null;

        view7f080146.setOnClickListener(null);
        view7f080146 = null;
        view7f080059.setOnClickListener(null);
        view7f080059 = null;
    }
}
