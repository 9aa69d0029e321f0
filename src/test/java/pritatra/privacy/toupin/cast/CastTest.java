package pritatra.privacy.toupin.cast;

import static org.junit.Assert.assertEquals;
import static pritatra.privacy.toupin.cast.Cast.click;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pritatra.privacy.toupin.App;
import pritatra.privacy.toupin.MainActivity;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.activty.ProjectionScreenActivity;

/** Casting from the 投屏 tab to the stand-in renderer (stubs/servers/RendererServer). */
@RunWith(RobolectricTestRunner.class)
public class CastTest {
    /** stubs/servers/RendererServer (default package, so reached by name). */
    private Object tv;
    private final String media = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a b.mp4").getPath();

    @Before
    public void startRenderer() throws Exception {
        tv = Class.forName("RendererServer").getMethod("start", int.class, String.class).invoke(null, 0, "客厅电视");
        System.setProperty("dlna.search", "127.0.0.1:" + renderer("ssdpPort"));
    }

    @After
    public void stopRenderer() {
        renderer("stop");
    }

    private Object renderer(String method) {
        try {
            return tv.getClass().getMethod(method).invoke(tv);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private List<?> calls() {
        return (List<?>) renderer("calls");
    }

    /** Opens the 投屏 tab, waits for the renderer to be listed and picks it. */
    private MainActivity chooseRenderer() throws Exception {
        MainActivity main = Cast.main();
        RecyclerView devices = Cast.home(main).findViewById(R.id.rv_devices);
        Cast.waitFor(() -> devices.getAdapter().getItemCount() == 1);
        assertEquals("客厅电视", ((TextView) Cast.row(devices, 0).findViewById(R.id.listview_item_line_one)).getText().toString());
        click(Cast.row(devices, 0));
        assertEquals("客厅电视", App.getContext().getDeviceInfo().getName());
        return main;
    }

    private ProjectionScreenActivity open(MainActivity main, int entry) {
        click(Cast.home(main).findViewById(entry));
        Cast.pick(main, media);
        return Cast.follow(main, ProjectionScreenActivity.class);
    }

    private void waitForCalls(int count) throws Exception {
        Cast.waitFor(() -> calls().size() >= count);
        Thread.sleep(100);
        assertEquals(count, calls().size());
    }

    @Test
    public void pictureIsCastAndStopped() throws Exception {
        ProjectionScreenActivity screen = open(chooseRenderer(), R.id.tv_cast_pic);
        assertEquals(View.GONE, screen.findViewById(R.id.qib_plus).getVisibility());
        click(screen.findViewById(R.id.qib_play));
        Cast.waitFor(() -> "连接设备成功！".equals(ShadowToast.getTextOfLatestToast()));
        click(screen.findViewById(R.id.qib_exit));
        // A picture gets no volume.
        waitForCalls(3);
        assertEquals(Arrays.asList("SetAVTransportURI " + media, "Play", "Stop"), calls());
    }

    @Test
    public void videoIsCastPausedTurnedUpAndDownAndStopped() throws Exception {
        ProjectionScreenActivity screen = open(chooseRenderer(), R.id.tv_cast_video);
        // Nothing is sent before the renderer is connected.
        click(screen.findViewById(R.id.qib_pause));
        click(screen.findViewById(R.id.qib_plus));
        assertEquals(Collections.emptyList(), calls());
        click(screen.findViewById(R.id.qib_play));
        waitForCalls(3);
        for (int id : new int[]{R.id.qib_pause, R.id.qib_play, R.id.qib_plus, R.id.qib_plus, R.id.qib_reduce, R.id.qib_exit}) {
            click(screen.findViewById(id));
        }
        waitForCalls(9);
        assertEquals(Arrays.asList("SetAVTransportURI " + media, "Play", "SetVolume 30", "Pause", "Play",
                "SetVolume 31", "SetVolume 32", "SetVolume 31", "Stop"), calls());
    }

    @Test
    public void aRendererThatIsGoneFailsToConnect() throws Exception {
        MainActivity main = chooseRenderer();
        renderer("stop");
        ProjectionScreenActivity screen = open(main, R.id.tv_cast_audio);
        click(screen.findViewById(R.id.qib_play));
        assertEquals("音频投屏", Cast.title(screen, R.id.topBar));
        Cast.waitFor(() -> "连接设备失败！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
