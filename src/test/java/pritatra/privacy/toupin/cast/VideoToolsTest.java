package pritatra.privacy.toupin.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pritatra.privacy.toupin.cast.Cast.click;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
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
import pritatra.privacy.toupin.activty.BaseFunActivity;
import pritatra.privacy.toupin.activty.CutActivity;
import pritatra.privacy.toupin.activty.GraffitiActivity;
import pritatra.privacy.toupin.activty.InvertedActivity;
import pritatra.privacy.toupin.activty.ToGifActivity;

/** The video tools of the 投屏 tab: each writes its output through ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    private MainActivity main;
    private File input;

    @Before
    public void setUp() throws Exception {
        Cast.grantStorage();
        input = Cast.video(new File(App.getContext().getFilesDir(), "in.mp4"));
        main = Cast.main();
    }

    /** Picks the input for the tool behind {@code entry}, lets its video get ready and returns the tool. */
    private <T extends BaseFunActivity> T open(int entry, Class<T> type, File video) {
        click(Cast.home(main).findViewById(entry));
        Cast.pick(main, video.getPath());
        T tool = Cast.follow(main, type);
        MediaPlayer.OnPreparedListener ready = shadowOf((VideoView) tool.findViewById(R.id.video_view)).getOnPreparedListener();
        if (ready != null) ready.onPrepared(Cast.prepared());
        Cast.idle();
        return tool;
    }

    /** Saves and returns the one new file of {@code dir} once the tool reports success. */
    private File save(BaseFunActivity tool, String dir) throws Exception {
        click(tool.findViewById(R.id.topbar_right_btn));
        Cast.waitFor(() -> "保存成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(tool.isFinishing());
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
        View layer = graffiti.findViewById(R.id.graffiti_view);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            layer.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5 + action * 10, 5 + action * 10, 0));
        }
        save(graffiti, App.getContext().getVideoPath());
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
        assertTrue(new String(Files.readAllBytes(gif.toPath()), 0, 6, "ISO-8859-1").startsWith("GIF8"));
    }

    @Test
    public void aBadInputReportsFailureAndLeavesNoOutput() throws Exception {
        File bad = new File(App.getContext().getFilesDir(), "bad.mp4");
        Files.write(bad.toPath(), "not a video".getBytes());
        InvertedActivity inverted = open(R.id.tv_inverted, InvertedActivity.class, bad);
        click(inverted.findViewById(R.id.topbar_right_btn));
        Cast.waitFor(() -> "处理失败，可能格式不支持或已处理过！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new File(App.getContext().getVideoPath()).list().length);
    }
}
