/*
 * Gives a video trimmer view a single onDestroy hook.
 */
package com.braterex.vediopingjie.interfaces;

public interface IVideoTrimmerView {
    void onDestroy();
}
