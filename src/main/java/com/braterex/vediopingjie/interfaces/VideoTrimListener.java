/*
 * Notified when trimming starts, when it finishes with its start and end times, or when it is
 * cancelled.
 */
package com.braterex.vediopingjie.interfaces;

public interface VideoTrimListener {
    void onStartTrim();

    void onFinishTrim(long startTime, long endTime);

    void onCancel();
}
