package com.braterex.vediopingjie.util;

import java.util.List;

/**
 * FFmpeg commands, one string each, that overwrite their output. Every encode ends at even
 * sizes, which libx264 needs.
 */
public class FFmpegUtil {

    private static final String EVEN = "scale=trunc(iw/2)*2:trunc(ih/2)*2";
    private static final String H264 = " -c:v libx264 -preset veryfast -pix_fmt yuv420p";
    private static final String[] TRANSITIONS =
            {"fade", "wipeleft", "wiperight", "slideup", "slidedown", "circleopen", "dissolve"};
    /** Seconds that each image shows, and that a transition takes of it. */
    private static final int IMAGE_SECONDS = 3, TRANSITION_SECONDS = 1;
    /** A font family with Chinese glyphs, as phones ship it. */
    private static final String CAPTION_FONT = "Noto Sans CJK SC";

    private static String q(String path) {
        return "\"" + path + "\"";
    }

    private static int even(int size) {
        return size / 2 * 2;
    }

    private static String inputs(List<String> paths) {
        StringBuilder cmd = new StringBuilder("-y");
        for (String path : paths) {
            cmd.append(" -i ").append(q(path));
        }
        return cmd.toString();
    }

    /** Picture and sound, if there is sound, at speed times their pace. */
    public static String speedVideo(String in, String out, float speed) {
        return "-y -i " + q(in) + " -filter_complex [0:v]setpts=PTS/" + speed + "," + EVEN
                + "[v] -map [v] -map 0:a? -filter:a atempo=" + speed + H264 + " " + q(out);
    }

    /** The picture alone, copied. */
    public static String extractVideo(String in, String out) {
        return "-y -i " + q(in) + " -an -c:v copy " + q(out);
    }

    /** The sound alone, in the codec that the output's extension names. */
    public static String extractAudio(String in, String out) {
        return "-y -i " + q(in) + " -vn " + q(out);
    }

    public static String compressionVideo(String in, String out) {
        return "-y -i " + q(in) + " -vf " + EVEN + H264 + " -crf 32 -c:a aac -b:a 64k " + q(out);
    }

    /** The rectangle of the picture, sound kept. */
    public static String cropVideo(int left, int top, int width, int height, String in, String out) {
        return "-y -i " + q(in) + " -vf crop=" + width + ":" + height + ":" + left + ":" + top + "," + EVEN
                + H264 + " -c:a copy " + q(out);
    }

    /** The same picture with the rectangle filled in from its edges. */
    public static String removeWaterMarker(int left, int top, int width, int height, String in, String out) {
        return "-y -i " + q(in) + " -vf delogo=x=" + left + ":y=" + top + ":w=" + width + ":h=" + height
                + "," + EVEN + H264 + " -c:a copy " + q(out);
    }

    /** Every frame a key frame, so that a cut may start anywhere. */
    public static String coverVideo(String in, String out) {
        return "-y -i " + q(in) + " -vf " + EVEN + H264 + " -g 1 -c:a aac " + q(out);
    }

    public static String cutVideo(String in, String start, String duration, String out) {
        return "-y -ss " + start + " -t " + duration + " -i " + q(in) + " -c copy " + q(out);
    }

    public static String videoToGif(String in, String start, String duration, String out) {
        return "-y -ss " + start + " -t " + duration + " -i " + q(in) + " -vf fps=10,scale=320:-1 " + q(out);
    }

    /** The caption in textFile drawn at the bottom centre for the whole video. */
    public static String addTextVideo(String in, String textFile, String out) {
        return "-y -i " + q(in) + " -vf \"drawtext=textfile=" + textFile + ":expansion=none:font=" + CAPTION_FONT
                + ":fontcolor=white:fontsize=h/12:borderw=2"
                + ":x=(w-text_w)/2:y=h-text_h-h/20," + EVEN + "\"" + H264 + " -c:a copy " + q(out);
    }

    /** The first file's picture with the second file's sound, ending with the shorter. */
    public static String mediaMux(String video, String audio, String out) {
        return "-y -i " + q(video) + " -i " + q(audio) + " -map 0:v -map 1:a -c:v copy -c:a aac -shortest " + q(out);
    }

    public static String scaleVideo(String in, int width, int height, String out) {
        return "-y -i " + q(in) + " -vf scale=" + even(width) + ":" + even(height) + ",setsar=1" + H264
                + " -c:a aac " + q(out);
    }

    /**
     * The clips laid out by style (Constants TYPE_*): 2 and 4 top to bottom, 3 and 5 side by side,
     * 6 two on top and the third centred below, 7 a 2 x 2 grid. The first clip's sound is kept.
     */
    public static String splicingVideo(List<String> paths, int type, String out) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            all.append('[').append(i).append(":v]setsar=1[s").append(i).append("];");
        }
        String filter;
        if (type == Constants.TYPE_1_V_1 || type == Constants.TYPE_1_H_1_H_1) {
            filter = all + stack(paths.size(), "vstack");
        } else if (type == Constants.TYPE_1_H_1 || type == Constants.TYPE_1_V_1_V_1) {
            filter = all + stack(paths.size(), "hstack");
        } else if (type == Constants.TYPE_2_V_1) {
            filter = all + "[s0][s1]hstack[t];[s2]pad=iw*2:ih:iw/2:0[b];[t][b]vstack";
        } else {
            filter = all + "[s0][s1]hstack[t];[s2][s3]hstack[b];[t][b]vstack";
        }
        return inputs(paths) + " -filter_complex " + filter + "," + EVEN + "[v] -map [v] -map 0:a?" + H264
                + " -c:a aac " + q(out);
    }

    private static String stack(int count, String filter) {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < count; i++) {
            labels.append("[s").append(i).append(']');
        }
        return labels + filter + "=inputs=" + count;
    }

    /**
     * Two clips side by side on top, the second scaled to rightWidth x oneHeight, and the third
     * scaled to downWidth x downHeight, centred below; the rows make outWidth x outHeight.
     */
    public static String splicing2V1Video(List<String> paths, int outWidth, int outHeight, int rightWidth,
                                          int oneHeight, int downWidth, int downHeight, String out) {
        return inputs(paths) + " -filter_complex [0:v]setsar=1[l];[1:v]scale=" + rightWidth + ":" + oneHeight
                + ",setsar=1[r];[l][r]hstack[t];[2:v]scale=" + downWidth + ":" + downHeight + ",setsar=1,pad="
                + outWidth + ":" + downHeight + ":(ow-iw)/2:0[b];[t][b]vstack,"
                + EVEN + "[v] -map [v] -map 0:a?" + H264 + " -c:a aac " + q(out);
    }

    /**
     * The foreground at a third of the background's width in the corner that overlayType names
     * (Constants DIR_*; 0 is top left), over the background, with the background's sound.
     */
    public static String pipVideo(String bg, String fg, int overlayType, String out, int bgW, int bgH, int fgW, int fgH) {
        int width = even(bgW / 3);
        int height = even(fgH * width / fgW);
        String x = overlayType == Constants.DIR_TOP_RIGHT || overlayType == Constants.DIR_BOTTOM_RIGHT ? "W-w-10" : "10";
        String y = overlayType == Constants.DIR_BOTTOM_LEFT || overlayType == Constants.DIR_BOTTOM_RIGHT ? "H-h-10" : "10";
        return "-y -i " + q(bg) + " -i " + q(fg) + " -filter_complex [1:v]scale=" + width + ":" + height
                + "[f];[0:v][f]overlay=" + x + ":" + y + "," + EVEN + "[v] -map [v] -map 0:a?" + H264 + " -c:a aac "
                + q(out);
    }

    /**
     * The clips one after another, each scaled to width x height, with their sound; a clip whose
     * silentMs is above 0 has no sound and adds that many milliseconds of silence.
     */
    public static String mergeVideo(List<String> paths, int[] silentMs, int width, int height, String out) {
        StringBuilder filter = new StringBuilder();
        StringBuilder pairs = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            filter.append('[').append(i).append(":v]scale=").append(even(width)).append(':').append(even(height))
                    .append(",setsar=1[v").append(i).append("];");
            if (silentMs[i] > 0) {
                filter.append("anullsrc=r=44100:cl=stereo,atrim=duration=").append(silentMs[i] / 1000.0);
            } else {
                filter.append('[').append(i).append(":a]aformat=sample_rates=44100:channel_layouts=stereo");
            }
            filter.append("[a").append(i).append("];");
            pairs.append("[v").append(i).append("][a").append(i).append(']');
        }
        return inputs(paths) + " -filter_complex " + filter + pairs + "concat=n=" + paths.size()
                + ":v=1:a=1[v][a] -map [v] -map [a]" + H264 + " -c:a aac " + q(out);
    }

    /**
     * A slideshow: each image for a few seconds, fitted into width x height, joined by the
     * transition at transitionType (0..6); with music as its sound when music is not null.
     */
    public static String imageToVideo(List<String> images, int width, int height, int transitionType,
                                      String music, String out) {
        StringBuilder cmd = new StringBuilder("-y");
        StringBuilder filter = new StringBuilder();
        String size = even(width) + ":" + even(height);
        for (int i = 0; i < images.size(); i++) {
            cmd.append(" -loop 1 -framerate 25 -t ").append(IMAGE_SECONDS).append(" -i ").append(q(images.get(i)));
            filter.append('[').append(i).append(":v]scale=").append(size)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(size)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,format=yuv420p[v").append(i).append("];");
        }
        String last = "v0";
        for (int i = 1; i < images.size(); i++) {
            filter.append('[').append(last).append("][v").append(i).append("]xfade=transition=")
                    .append(TRANSITIONS[transitionType]).append(":duration=").append(TRANSITION_SECONDS)
                    .append(":offset=").append(i * (IMAGE_SECONDS - TRANSITION_SECONDS)).append("[x").append(i).append("];");
            last = "x" + i;
        }
        if (music != null) {
            cmd.append(" -i ").append(q(music));
        }
        filter.setLength(filter.length() - 1);
        cmd.append(" -filter_complex ").append(filter).append(" -map [").append(last).append(']');
        if (music != null) {
            cmd.append(" -map ").append(images.size()).append(":a -c:a aac -shortest");
        }
        return cmd + H264 + " " + q(out);
    }
}
