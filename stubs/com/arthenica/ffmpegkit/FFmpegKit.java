// Stand-in for the FFmpegKit library (not served, and its native libraries need a phone): each command runs Debian's ffmpeg program.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegKit {

    private static final AtomicLong SESSIONS = new AtomicLong();
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * Runs one command and blocks until ffmpeg exits. Each {@code time=} in its progress reaches the
     * statistics callback, in milliseconds, under this call's session id. The session holds
     * ffmpeg's exit code; one that could not run gives -1.
     */
    public static FFmpegSession execute(String command) {
        long sessionId = SESSIONS.incrementAndGet();
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.add("-nostdin");
        args.addAll(parseArguments(command));
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                Matcher m = TIME.matcher(line);
                StatisticsCallback callback = FFmpegKitConfig.statisticsCallback;
                if (m.find() && callback != null) {
                    double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                            + Double.parseDouble(m.group(3));
                    callback.apply(new Statistics(sessionId, seconds * 1000));
                }
                line.setLength(0);
            }
            int exit = process.waitFor();
            if (exit != 0) {
                System.err.println("ffmpeg failed: " + args);
            }
            return new FFmpegSession(new ReturnCode(exit));
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return new FFmpegSession(new ReturnCode(-1));
        }
    }

    /**
     * Splits a command at spaces; single or double quotes group, and are dropped, except a quote
     * inside the other kind, which stays.
     */
    static List<String> parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArg = false;
        for (char c : command.toCharArray()) {
            if (quote == 0 && (c == '\'' || c == '"')) {
                quote = c;
                inArg = true;
            } else if (c == quote) {
                quote = 0;
            } else if (quote == 0 && c == ' ') {
                if (inArg) {
                    args.add(current.toString());
                    current.setLength(0);
                    inArg = false;
                }
            } else {
                current.append(c);
                inArg = true;
            }
        }
        if (inArg) {
            args.add(current.toString());
        }
        return args;
    }
}
