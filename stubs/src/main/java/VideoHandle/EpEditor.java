// Stand-in for EpMedia's EpEditor (not served): runs Debian's ffmpeg with the given arguments on a
// worker thread and reports progress (from ffmpeg's "time=" lines), success (exit 0) or failure.
package VideoHandle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import Jni.VideoUitls;

public class EpEditor {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * Keeps only the output path, unlike EpMedia's OutputOption, which also carries width, height,
     * frame rate and bit rate.
     */
    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    /** Writes the video's clip (if any) to the output. */
    public static void exec(EpVideo video, OutputOption option, OnEditorListener listener) {
        // Only the clip reaches ffmpeg here, whereas EpMedia's exec also applies the video's crop,
        // rotation, filters and added text or pictures.
        List<String> args = new ArrayList<>();
        long duration = VideoUitls.getDuration(video.videoPath);
        if (video.clipStart >= 0) {
            args.addAll(Arrays.asList("-ss", String.valueOf(video.clipStart), "-t", String.valueOf(video.clipDuration)));
            duration = video.clipDuration * 1000000L;
        }
        args.addAll(Arrays.asList("-i", video.videoPath, option.outPath));
        run(args, duration, listener);
    }

    /** cmd: ffmpeg's arguments, one per element; duration: of the output in microseconds (0: unknown). */
    public static void execCmd(String[] cmd, long duration, OnEditorListener listener) {
        run(Arrays.asList(cmd), duration, listener);
    }

    private static void run(List<String> args, long duration, OnEditorListener listener) {
        new Thread(() -> {
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y"));
            command.addAll(args);
            int code;
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                int c;
                StringBuilder line = new StringBuilder();
                while ((c = reader.read()) != -1) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    Matcher m = TIME.matcher(line);
                    if (duration > 0 && m.find()) {
                        double us = (Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                + Double.parseDouble(m.group(3))) * 1000000;
                        listener.onProgress((float) Math.min(1, us / duration));
                    }
                    line.setLength(0);
                }
                code = process.waitFor();
            } catch (Exception e) {
                code = -1;
            }
            if (code == 0) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }, "EpEditor").start();
    }
}
