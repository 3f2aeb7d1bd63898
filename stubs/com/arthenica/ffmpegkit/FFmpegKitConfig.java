// Stand-in for the FFmpegKit library: holds the one statistics callback that FFmpegKit feeds.
package com.arthenica.ffmpegkit;

public class FFmpegKitConfig {

    static volatile StatisticsCallback statisticsCallback;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }
}
