/*
 * Tests the download test screen against two local download servers that serve files from a
 * temporary folder. setUp writes a 3 MiB zero-filled movie and a 70000-byte patterned song under
 * the paths the screen asks for, then starts both servers. It then builds the activity and waits
 * until the speed test it starts on its own has read the whole movie. Each test then watches the
 * speed text, leaves a second screen while its test is held up, or types an address and taps
 * start, reading the screen's private fields through reflection.
 */
package pritatra.privacy.toupin.other;

import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.DecimalFormat;

import javax.net.ssl.HttpsURLConnection;

import pritatra.privacy.toupin.App;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.DownloadTestActivity;
import pritatra.privacy.toupin.entity.Info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The download test screen, against DownloadServer on 127.0.0.4:443 (www.apple.com) and
 * 127.0.0.5:443 (m3.8js.net), reached through the app's own URLs (see stubs/servers/hosts).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTestActivityTest {
    /**
     * Relative to the temporary folder's root; its full size, 3 << 20 bytes, is what setUp waits
     * for the speed test to have read.
     */
    private static final String MOVIE = "105/media/cn/iphone-x/2017/01df5b43-28e4-4848-bf20-490c34a926a7/films/feature/iphone-x-feature-cn-20170912_1280x720h.mp4";
    /**
     * The start button with no typed address downloads this file, which the MD5 test relies on.
     */
    private static final String SONG = "nx/qian_yu_qian_xun_pian_wei_qu-gang_qin_qu-chun_yin_le_35s.mp3";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Both servers are stopped after each test in tearDown.
     */
    private HttpServer apple, songs;
    /**
     * Filled with a pattern in setUp so its MD5 differs from that of zero bytes; its 70000-byte
     * length is the size the result text must show.
     */
    private byte[] song = new byte[70000];
    private DownloadTestActivity activity;

    private void put(String path, byte[] data) throws Exception {
        // Paths are nested, so the parent folders are made before the write; writing again
        // replaces the file.
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    @Before
    public void setUp() throws Exception {
        // The cast keeps the low 8 bits, e.g. i = 9 gives 279, stored as 23.
        for (int i = 0; i < song.length; i++) song[i] = (byte) (i * 31);
        put(MOVIE, new byte[3 << 20]);
        put(SONG, song);
        // Both servers share one root, so either host can serve either path.
        apple = Steps.startServer("DownloadServer", "127.0.0.4", 443, folder.getRoot());
        songs = Steps.startServer("DownloadServer", "127.0.0.5", 443, folder.getRoot());
        activity = Robolectric.buildActivity(DownloadTestActivity.class).setup().get();
        // The speed test that the screen starts is let finish: a tap on 开始 interrupts its thread, and
        // a host lookup interrupted on this JVM (hosts file) is cached as failed for 10 s.
        Info info = field(activity, "info");
        Steps.waitFor(() -> info.hadfinishByte == 3 << 20);
    }

    @After
    public void tearDown() {
        apple.stop(0);
        songs.stop(0);
    }

    private void download(String address) {
        ((EditText) activity.findViewById(R.id.et_address)).setText(address);
        Steps.click(activity.findViewById(R.id.start));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(DownloadTestActivity screen, String name) throws Exception {
        Field field = DownloadTestActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(screen);
    }

    @Test
    public void speedTestShowsTheSpeedOfTheBytesRead() throws Exception {
        Info info = field(activity, "info");
        TextView speed = activity.findViewById(R.id.speed);
        // The expected text is rebuilt from the speed on each poll, divided by 1024 twice, e.g.
        // 5242880 gives 5.00.
        Steps.waitFor(() -> info.hadfinishByte == 3 << 20
                && speed.getText().toString().equals("下载速度 ：" + new DecimalFormat("0.00").format(info.speed / 1024 / 1024) + " MB/S"));
        assertTrue(info.speed > 0);
        assertFalse(Steps.dialogTexts().contains("网络连接失败"));
    }

    @Test
    public void leavingTheScreenStopsTheSpeedTest() throws Exception {
        // The server is held by a large body that no one reads, so the screen's measured stream only
        // opens once the screen has been left.
        put("big", new byte[32 << 20]);
        HttpsURLConnection held = (HttpsURLConnection) new URL("https://www.apple.com/big").openConnection();
        held.getInputStream();
        ActivityController<DownloadTestActivity> screen = Robolectric.buildActivity(DownloadTestActivity.class).setup();
        screen.pause().stop().destroy();
        held.disconnect();
        ((Thread) field(screen.get(), "downloadthread")).join(20000);
        // Zero bytes read means the left screen's thread stopped before its stream gave any data.
        assertEquals(0, ((Info) field(screen.get(), "info")).hadfinishByte);
    }

    @Test
    public void startDownloadsThePrefilledAddressAndShowsMd5AndSize() throws Exception {
        Steps.click(activity.findViewById(R.id.start));
        TextView result = activity.findViewById(R.id.result);
        Steps.waitFor(() -> result.getText().length() > 0);

        // %32s then replacing spaces left-pads the hex with zeros, since BigInteger drops leading
        // zero digits from a digest that begins with a zero byte.
        String md5 = String.format("%32s", new BigInteger(1, MessageDigest.getInstance("MD5").digest(song)).toString(16)).replace(' ', '0');
        assertEquals("文件 MD5 : " + md5 + "\n\n文件大小 ：70000 B", result.getText().toString());
        // Only .mp3 files count, so other files in the download folder do not affect the count of
        // one.
        File[] saved = new File(App.getContext().getDownloadPath()).listFiles((dir, name) -> name.endsWith(".mp3"));
        assertEquals(1, saved.length);
        assertEquals(70000, saved[0].length());
        assertTrue(Steps.dialogTexts().contains("下载成功"));
    }

    @Test
    public void emptyAndUnsupportedAddressesOnlyShowTips() throws Exception {
        download("  ");
        assertTrue(Steps.dialogTexts().contains("测试地址为空"));
        download("https://m3.8js.net/nx/notes.txt");
        assertTrue(Steps.dialogTexts().contains("不支持该地址"));
        // An empty result shows that neither refused address began a download.
        assertEquals("", ((TextView) activity.findViewById(R.id.result)).getText().toString());
    }

    @Test
    public void missingFileFailsAndLeavesNothingBehind() throws Exception {
        // No file of this name was written, so the server has nothing to serve.
        download("https://m3.8js.net/nx/gone.mp3");
        Steps.waitFor(() -> Steps.dialogTexts().contains("下载失败，请检查网络或下载地址！"));
        // An empty download folder shows that no partial file is kept after the failure.
        assertEquals(0, new File(App.getContext().getDownloadPath()).listFiles().length);
        assertFalse(((TextView) activity.findViewById(R.id.result)).getText().length() > 0);
    }
}
