/*
 * Maps a layout id to its binding object for data binding; the androidx mapper adds this one as
 * its only mapper.
 */
package com.braterex.vediopingjie;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braterex.vediopingjie.databinding.ActivityVideoTrimBinding;

/**
 * The app's data binding mapper, written by hand: activity_video_trim is its one bound layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Only activity_video_trim gets an ActivityVideoTrimBinding; any other layout id yields
        // null here.
        return layoutId == R.layout.activity_video_trim ? new ActivityVideoTrimBinding(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Every call returns null, whatever the views or layout.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Every tag maps to 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
