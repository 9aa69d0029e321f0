package pritatra.privacy.toupin.other;

import android.os.Looper;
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

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import pritatra.privacy.toupin.App;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.activty.DownloadTestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the download test screen, against DownloadServer on loopback. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTestActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String base;
    private DownloadTestActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer("DownloadServer", "127.0.0.1", 0, folder.getRoot());
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        activity = Robolectric.buildActivity(DownloadTestActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void download(String address) {
        ((EditText) activity.findViewById(R.id.et_address)).setText(address);
        activity.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadsTheAddressAndShowsMd5AndSize() throws Exception {
        byte[] song = new byte[70000];
        for (int i = 0; i < song.length; i++) song[i] = (byte) (i * 31);
        Files.write(new File(folder.getRoot(), "song.mp3").toPath(), song);
        download(base + "song.mp3");
        TextView result = activity.findViewById(R.id.result);
        Screens.waitFor("the result", () -> result.getText().length() > 0);

        String md5 = String.format("%32s", new BigInteger(1, MessageDigest.getInstance("MD5").digest(song)).toString(16)).replace(' ', '0');
        assertEquals("文件 MD5 : " + md5 + "\n\n文件大小 ：70000 B", result.getText().toString());
        File[] saved = new File(App.getContext().getDownloadPath()).listFiles((dir, name) -> name.endsWith(".mp3"));
        assertEquals(1, saved.length);
        assertEquals(70000, saved[0].length());
        assertTrue(Screens.dialogTexts().contains("下载成功"));
    }

    @Test
    public void emptyAndUnsupportedAddressesOnlyShowTips() throws Exception {
        download("  ");
        assertTrue(Screens.dialogTexts().contains("测试地址为空"));
        download(base + "notes.txt");
        assertTrue(Screens.dialogTexts().contains("不支持该地址"));
        assertEquals("", ((TextView) activity.findViewById(R.id.result)).getText().toString());
    }

    @Test
    public void missingFileFailsAndLeavesNothingBehind() throws Exception {
        download(base + "gone.mp3");
        Screens.waitFor("the failure tip", () -> Screens.dialogTexts().contains("下载失败，请检查网络或下载地址！"));
        File[] saved = new File(App.getContext().getDownloadPath()).listFiles();
        assertEquals(0, saved.length);
        assertFalse(((TextView) activity.findViewById(R.id.result)).getText().length() > 0);
    }
}
