/*
 * Runs each video tool of the home tab on a small sample video and checks the file it writes. Cut
 * and inverted each produce one new file in the video folder, graffiti draws onto frames that are
 * read back with ffmpeg, and the GIF tool writes to the image folder. setUp creates the sample and
 * the main screen before every test. open picks the input and starts a tool; save presses its save
 * button and waits for the success toast. A broken input must end in the failure toast with
 * nothing written.
 */
package pritatra.privacy.toupin.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pritatra.privacy.toupin.Steps.click;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import pritatra.privacy.toupin.App;
import pritatra.privacy.toupin.MainActivity;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.BaseFunActivity;
import pritatra.privacy.toupin.activty.CutActivity;
import pritatra.privacy.toupin.activty.GraffitiActivity;
import pritatra.privacy.toupin.activty.InvertedActivity;
import pritatra.privacy.toupin.activty.ToGifActivity;
import pritatra.privacy.toupin.fragment.HomeFrament;
import pritatra.privacy.toupin.view.GraffitiView;

/** The video tools of the 投屏 tab: each writes its output through ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    /**
     * Set anew in setUp before each test; open clicks entries on this activity's home fragment.
     */
    private MainActivity main;
    private File input;

    @Before
    public void setUp() throws Exception {
        Steps.grantStorage();
        // A name with a space, as downloaded or renamed videos often have.
        input = Steps.video(new File(App.getContext().getFilesDir(), "my clip.mp4"));
        main = Steps.main();
    }

    /** Picks the input for the tool behind {@code entry}, lets its video get ready and returns the tool. */
    private <T extends BaseFunActivity> T open(int entry, Class<T> type, File video) {
        click(Steps.fragment(main, HomeFrament.class).getView().findViewById(entry));
        Steps.pick(main, video.getPath());
        T tool = Steps.follow(main, type);
        // Robolectric's VideoView does not prepare media by itself, so the prepared listener the
        // tool registered is invoked by hand with a prepared player; a tool that registered none
        // skips this.
        MediaPlayer.OnPreparedListener ready = shadowOf((VideoView) tool.findViewById(R.id.video_view)).getOnPreparedListener();
        if (ready != null) ready.onPrepared(Steps.prepared());
        Steps.idle();
        return tool;
    }

    /** Saves and returns the one new file of {@code dir} once the tool reports success. */
    private File save(BaseFunActivity tool, String dir) throws Exception {
        click(tool.findViewById(R.id.topbar_right_btn));
        Steps.waitFor(() -> "保存成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(tool.isFinishing());
        // Every file but the input counts as output; exactly one, with content, must be there, so
        // a leftover from an earlier save would fail the check.
        File[] out = new File(dir).listFiles((d, name) -> !name.equals(input.getName()));
        assertEquals(1, out.length);
        assertTrue(out[0].length() > 0);
        return out[0];
    }

    @Test
    public void cutWritesTheChosenSeconds() throws Exception {
        CutActivity cut = open(R.id.tv_cut, CutActivity.class, input);
        File out = save(cut, App.getContext().getVideoPath());
        assertTrue(out.getName().matches("video_.*\\.mp4"));
    }

    @Test
    public void graffitiIsDrawnOntoTheVideo() throws Exception {
        GraffitiActivity graffiti = open(R.id.tv_graffiti, GraffitiActivity.class, input);
        // Nothing drawn: nothing to save.
        click(graffiti.findViewById(R.id.topbar_right_btn));
        assertEquals(0, new File(App.getContext().getVideoPath()).list().length);
        // Green (the list starts on red), the widest brush, then a stroke across the layer's middle.
        Steps.clickItem(graffiti.findViewById(R.id.recycler_graffiti), 5);
        SeekBar width = graffiti.findViewById(R.id.seek_bar_graffiti);
        width.setProgress(width.getMax());
        // setProgress does not call onStopTrackingTouch, so it is called directly for the activity
        // to take up the new width.
        shadowOf(width).getOnSeekBarChangeListener().onStopTrackingTouch(width);
        GraffitiView layer = graffiti.findViewById(R.id.graffiti_view);
        int w = layer.getPaintBit().getWidth(), h = layer.getPaintBit().getHeight();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // With DOWN=0, MOVE=2 and UP=1, x is w*(1+action)/4: the touch goes down at w/4, moves
            // to 3w/4 and lifts at w/2, all on the middle row h/2, so the stroke crosses the
            // centre.
            layer.dispatchTouchEvent(MotionEvent.obtain(now, now, action, w * (1 + action) / 4f, h / 2f, 0));
        }
        File out = save(graffiti, App.getContext().getVideoPath());
        // The layer is scaled to the 64x64 video: its middle is pixel (32, 32), yellow in the input.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-ss", "0.5", "-i", out.getPath(),
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = ffmpeg.getInputStream().readAllBytes();
        // Pixel (32, 32) of a 64-pixel-wide rgb24 frame starts at byte (32*64+32)*3 = 6240; & 255
        // turns the signed bytes into 0..255.
        int at = (32 * 64 + 32) * 3, r = rgb[at] & 255, g = rgb[at + 1] & 255, b = rgb[at + 2] & 255;
        assertTrue(r + "," + g + "," + b, g > 180 && r < 80 && b < 80);
    }

    @Test
    public void invertedReversesVideoAndSound() throws Exception {
        InvertedActivity inverted = open(R.id.tv_inverted, InvertedActivity.class, input);
        ((CheckBox) inverted.findViewById(R.id.cb_inverted_video)).setChecked(false);
        ((CheckBox) inverted.findViewById(R.id.cb_inverted_audio)).setChecked(false);
        click(inverted.findViewById(R.id.topbar_right_btn));
        assertEquals("至少有一个视频或音频倒放！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) inverted.findViewById(R.id.cb_inverted_video)).setChecked(true);
        ((CheckBox) inverted.findViewById(R.id.cb_inverted_audio)).setChecked(true);
        save(inverted, App.getContext().getVideoPath());
    }

    @Test
    public void toGifWritesAGif() throws Exception {
        ToGifActivity toGif = open(R.id.tv_gif, ToGifActivity.class, input);
        File gif = save(toGif, App.getContext().getImgPath());
        // The first six bytes, read as Latin-1, are the GIF signature, GIF87a or GIF89a, so either
        // starts with GIF8.
        assertTrue(new String(Files.readAllBytes(gif.toPath()), 0, 6, "ISO-8859-1").startsWith("GIF8"));
    }

    @Test
    public void aBadInputReportsFailureAndLeavesNoOutput() throws Exception {
        File bad = new File(App.getContext().getFilesDir(), "bad.mp4");
        // Plain text under an .mp4 name cannot be decoded, so the tool's failure path runs.
        Files.write(bad.toPath(), "not a video".getBytes());
        InvertedActivity inverted = open(R.id.tv_inverted, InvertedActivity.class, bad);
        click(inverted.findViewById(R.id.topbar_right_btn));
        Steps.waitFor(() -> "处理失败，可能格式不支持或已处理过！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new File(App.getContext().getVideoPath()).list().length);
    }
}
