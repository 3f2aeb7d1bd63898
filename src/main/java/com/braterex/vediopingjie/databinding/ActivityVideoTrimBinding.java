/*
 * Gives typed access to the trimmer view in the trim screen's layout. The data binding hooks all
 * do nothing: no variable is accepted, nothing is ever pending, and no observed field triggers a
 * rebind.
 */
package com.braterex.vediopingjie.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.view.VideoTrimmerView;

/**
 * Binding of activity_video_trim, written by hand as the ButterKnife bindings are: the layout has
 * no variables, only the trimmer view.
 */
public class ActivityVideoTrimBinding extends ViewDataBinding {

    public final VideoTrimmerView trimmerView;

    public ActivityVideoTrimBinding(@Nullable Object bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields to watch.
        super(bindingComponent, root, 0);
        // The lookup runs once here, so the field keeps whatever view the root held at
        // construction.
        trimmerView = root.findViewById(R.id.trimmerView);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returning false tells a caller that the variable was not taken.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected void executeBindings() {
    }
}
