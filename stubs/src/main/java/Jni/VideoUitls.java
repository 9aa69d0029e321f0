// Stand-in for EpMedia's VideoUitls (not served): reads a video's duration from ffmpeg's report.
package Jni;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoUitls {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** Duration in microseconds, 0 when ffmpeg finds none. */
    public static long getDuration(String path) {
        try {
            Process process = new ProcessBuilder("ffmpeg", "-nostdin", "-hide_banner", "-i", path)
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            long duration = 0;
            for (String line; (line = reader.readLine()) != null; ) {
                Matcher m = DURATION.matcher(line);
                if (m.find()) {
                    duration = (long) ((Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                            + Double.parseDouble(m.group(3))) * 1000000);
                }
            }
            process.waitFor();
            return duration;
        } catch (Exception e) {
            return 0;
        }
    }
}
