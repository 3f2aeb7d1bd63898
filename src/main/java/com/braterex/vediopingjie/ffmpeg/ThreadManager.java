package com.braterex.vediopingjie.ffmpeg;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for FFmpeg batches, so a new batch waits for the running one.
 */
public class ThreadManager {
    private static final ExecutorService CALCULATOR = Executors.newSingleThreadExecutor();

    public static ExecutorService getCalculator() {
        return CALCULATOR;
    }
}
