package pritatra.privacy.toupin.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pritatra.privacy.toupin.Steps.click;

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
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pritatra.privacy.toupin.App;
import pritatra.privacy.toupin.MainActivity;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.ProjectionScreenActivity;
import pritatra.privacy.toupin.fragment.HomeFrament;

/** Casting from the 投屏 tab to the stand-in renderer (stubs/servers/RendererServer). */
@RunWith(RobolectricTestRunner.class)
public class CastTest {
    /** stubs/servers/RendererServer (default package, so reached by name). */
    private Object tv;

    @Before
    public void startRenderer() throws Exception {
        // The arguments go to the first public start method with two parameters. The name is what
        // chooseRenderer later expects in the device list and in App's device info.
        tv = Steps.startServer("RendererServer", 0, "客厅电视");
        System.setProperty("dlna.search", "127.0.0.1:" + renderer("ssdpPort"));
    }

    @After
    public void stopRenderer() {
        // aRendererThatIsGoneFailsToConnect has already stopped the renderer, so stop runs a
        // second time there.
        renderer("stop");
    }

    /**
     * Calls a public no-argument method of the renderer by name. Any reflection failure becomes an
     * AssertionError, so the helpers need no checked exceptions.
     */
    private Object renderer(String method) {
        try {
            return tv.getClass().getMethod(method).invoke(tv);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private List<?> calls() {
        // The renderer's control calls in the order they arrived, each compared through toString,
        // such as "Play" or "SetVolume 30".
        return (List<?>) renderer("calls");
    }

    /** 100 kB in the file {@code name} of the app's files. */
    private File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Writes 100_000 bytes. Only the length is checked later, against the size the renderer
        // reports having fetched.
        Files.write(file.toPath(), new byte[100_000]);
        return file;
    }

    /** The renderer was handed this device's http URL and fetched the whole file from it. */
    private String fetchedWhole(File file, String contentType) throws Exception {
        // The first call must hand over a loopback http URL, so the file is served from this
        // device rather than passed as a path.
        String setUri = calls().get(0).toString();
        assertTrue(setUri, setUri.startsWith("SetAVTransportURI http://127.0.0.1:"));
        // The fetch can finish after the call is logged, so the list is polled until it is not
        // empty.
        Steps.waitFor(() -> !((List<?>) renderer("fetched")).isEmpty());
        // Exactly one fetch, logged as content type and byte count. For example, the picture gives
        // "image/png 100000".
        assertEquals(Collections.singletonList(contentType + " " + file.length()), renderer("fetched"));
        return setUri;
    }

    /** Opens the 投屏 tab, waits for the renderer to be listed and picks it. */
    private MainActivity chooseRenderer() throws Exception {
        MainActivity main = Steps.main();
        RecyclerView devices = Steps.fragment(main, HomeFrament.class).getView().findViewById(R.id.rv_devices);
        // Discovery results post back to the main looper, which waitFor keeps running until
        // exactly one row is listed.
        Steps.waitFor(() -> devices.getAdapter().getItemCount() == 1);
        assertEquals("客厅电视", ((TextView) Steps.row(devices, 0).findViewById(R.id.listview_item_line_one)).getText().toString());
        click(Steps.row(devices, 0));
        // Tapping the row must store the renderer as the app's chosen device.
        assertEquals("客厅电视", App.getContext().getDeviceInfo().getName());
        return main;
    }

    private ProjectionScreenActivity open(MainActivity main, int entry, File media) {
        click(Steps.fragment(main, HomeFrament.class).getView().findViewById(entry));
        // pick answers the picker that the entry button opened, and follow then starts the
        // ProjectionScreenActivity the main screen asked for.
        Steps.pick(main, media.getPath());
        return Steps.follow(main, ProjectionScreenActivity.class);
    }

    private void waitForCalls(int count) throws Exception {
        // Waits for at least count calls and then pauses briefly. The exact check then also fails
        // on a stray call sent just afterwards.
        Steps.waitFor(() -> calls().size() >= count);
        Thread.sleep(100);
        assertEquals(count, calls().size());
    }

    @Test
    public void pictureIsCastAndStopped() throws Exception {
        File picture = file("a b.png");
        ProjectionScreenActivity screen = open(chooseRenderer(), R.id.tv_cast_pic, picture);
        // The volume-up button is hidden when casting a picture.
        assertEquals(View.GONE, screen.findViewById(R.id.qib_plus).getVisibility());
        click(screen.findViewById(R.id.qib_play));
        Steps.waitFor(() -> "连接设备成功！".equals(ShadowToast.getTextOfLatestToast()));
        click(screen.findViewById(R.id.qib_exit));
        // A picture gets no volume.
        waitForCalls(3);
        // Three calls: SetAVTransportURI, Play and Stop.
        assertEquals(Arrays.asList(fetchedWhole(picture, "image/png"), "Play", "Stop"), calls());
    }

    @Test
    public void videoIsCastPausedTurnedUpAndDownAndStopped() throws Exception {
        File video = file("a b.mp4");
        ProjectionScreenActivity screen = open(chooseRenderer(), R.id.tv_cast_video, video);
        // Nothing is sent before the renderer is connected.
        click(screen.findViewById(R.id.qib_pause));
        click(screen.findViewById(R.id.qib_plus));
        assertEquals(Collections.emptyList(), calls());
        click(screen.findViewById(R.id.qib_play));
        // Play on a video sends three calls: SetAVTransportURI, Play and SetVolume 30.
        waitForCalls(3);
        for (int id : new int[]{R.id.qib_pause, R.id.qib_play, R.id.qib_plus, R.id.qib_plus, R.id.qib_reduce, R.id.qib_exit}) {
            click(screen.findViewById(id));
        }
        // The six taps add six calls, 3 + 6 = 9. The volume goes from 30 to 31 and 32, then back
        // down to 31.
        waitForCalls(9);
        assertEquals(Arrays.asList(fetchedWhole(video, "video/mp4"), "Play", "SetVolume 30", "Pause", "Play",
                "SetVolume 31", "SetVolume 32", "SetVolume 31", "Stop"), calls());
    }

    @Test
    public void aRendererThatIsGoneFailsToConnect() throws Exception {
        MainActivity main = chooseRenderer();
        // The renderer is stopped after it was chosen, so the app still holds a device that no
        // longer answers.
        renderer("stop");
        // The mp3 is never created; only its path goes through the picker.
        ProjectionScreenActivity screen = open(main, R.id.tv_cast_audio, new File("a b.mp3"));
        click(screen.findViewById(R.id.qib_play));
        assertEquals("音频投屏", Steps.title(screen, R.id.topBar));
        Steps.waitFor(() -> "连接设备失败！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
