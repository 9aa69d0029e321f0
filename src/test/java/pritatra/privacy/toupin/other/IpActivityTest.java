/*
 * Tests the IP lookup screen against a local lookup server started before each test and stopped
 * after it. search types an address and taps search. The tests check the result text for a LAN
 * address, the tip dialogs for empty and out-of-range input, and the failure dialog once the
 * server is gone.
 */
package pritatra.privacy.toupin.other;

import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.IpActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The IP lookup screen, against IpLookupServer on 127.0.0.3:443 reached through the app's own
 * URL (the test JVM maps ip.900cha.com to 127.0.0.3 and trusts stubs/servers/stub-server.p12).
 */
@RunWith(RobolectricTestRunner.class)
public class IpActivityTest {
    private HttpsServer server;
    private IpActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Steps.startServer("IpLookupServer", "127.0.0.3", 443);
        activity = Robolectric.buildActivity(IpActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Null after the unreachable-page test has already stopped it.
        if (server != null) server.stop(0);
    }

    private void search(String ip) {
        ((EditText) activity.findViewById(R.id.et_ip)).setText(ip);
        activity.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void looksUpTheAddressAndShowsTheList() throws Exception {
        search("192.168.1.20");
        TextView result = activity.findViewById(R.id.tv_result);
        Steps.waitFor(() -> result.getText().length() > 0);
        String text = result.getText().toString();
        // The text is passed as the message so a failure shows what the screen printed.
        assertTrue(text, text.contains("IP地址：192.168.1.20") && text.contains("类型：IPv4") && text.contains("范围：局域网地址"));
    }

    @Test
    public void emptyAndInvalidAddressesShowTips() throws Exception {
        search("");
        Steps.waitFor(() -> Steps.dialogTexts().contains("请输入IP地址"));
        // 300 is above 255, so the first part is out of range.
        search("300.1.2.3");
        Steps.waitFor(() -> Steps.dialogTexts().contains("IP地址错误"));
        // Neither input led to a lookup result.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void unreachablePageShowsQueryFailed() throws Exception {
        server.stop(0);
        // Cleared so tearDown does not stop the server twice.
        server = null;
        search("10.0.0.1");
        Steps.waitFor(() -> Steps.dialogTexts().contains("查询失败"));
    }
}
