/*
 * Tests the Mine screen and the screens it opens. Policy pages are loaded through a base URL held
 * in the toupin.baseUrl system property. By default it points at a closed loopback port, so the
 * app falls back to its bundled assets. One test starts a local stub server to see the served page
 * used instead. Other tests check the personalised-ads switch, the version shown in About and the
 * feedback form's checks.
 */
package pritatra.privacy.toupin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pritatra.privacy.toupin.Steps.click;
import static pritatra.privacy.toupin.Steps.follow;
import static pritatra.privacy.toupin.Steps.start;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.AboutActivity;
import pritatra.privacy.toupin.activty.FeedbackActivity;
import pritatra.privacy.toupin.activty.PrivacyActivity;
import pritatra.privacy.toupin.ad.TTAdManagerHolder;
import pritatra.privacy.toupin.fragment.SettingFragment;
import pritatra.privacy.toupin.util.RxHttpManager;

/** The "Mine" screen and what it opens: policy, agreement, about, feedback, personalised ads. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /** Points the config server at a closed loopback port, so the policy falls back to the asset. */
    @BeforeClass
    public static void noConfigServer() throws Exception {
        // Port 0 gets a free port from the system; try-with-resources closes the socket again, so
        // nothing listens on that port afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("toupin.baseUrl", "http://127.0.0.1:" + socket.getLocalPort() + "/m/");
        }
    }

    @AfterClass
    public static void restore() {
        // Clears the property after all tests so later test classes see no override.
        System.clearProperty("toupin.baseUrl");
    }

    private SettingFragment mine() {
        // SettingFragment is started as an activity here, with an explicit intent.
        return start(SettingFragment.class, new Intent(RuntimeEnvironment.getApplication(), SettingFragment.class));
    }

    /**
     * Opens a page row, waits until the WebView has been given a URL, asserts that no dialog is
     * still showing, and returns that URL.
     */
    private String loadedPage(SettingFragment mine, int row) throws Exception {
        click(mine.findViewById(row));
        PrivacyActivity page = follow(mine, PrivacyActivity.class);
        WebView webView = page.findViewById(R.id.webView);
        Steps.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertFalse("loading tip", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return shadowOf(webView).getLastLoadedUrl();
    }

    private String asset(String name) throws Exception {
        // Reads a packaged asset of the app as UTF-8 text.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void policyAndAgreementLoadTheirPages() throws Exception {
        SettingFragment mine = mine();
        assertEquals("file:///android_asset/privacy_policy.html", loadedPage(mine, R.id.policy));
        assertEquals("file:///android_asset/user_agreement.html", loadedPage(mine, R.id.agreement));
        // Both bundled pages must declare the three JavaScript functions named here; the check is
        // a plain text search for "function name(".
        for (String page : new String[]{"privacy_policy.html", "user_agreement.html"}) {
            String html = asset(page);
            for (String function : new String[]{"setCompany", "textModify", "setNotice"}) {
                assertTrue(page + " " + function, html.contains("function " + function + "("));
            }
        }
        assertTrue(asset("privacy_policy.html").contains("我的-个性化推荐"));
    }

    @Test
    public void policyPageIsTheOneTheConfigServerGivesThisAppAndChannel() throws Exception {
        // Port 0 lets the stub server take a free port; its real port is read back below for the
        // base URL.
        HttpServer server = Steps.startServer("ConfigServer", 0, "stubs/servers/config-server.txt", "src/main/assets");
        try {
            System.setProperty("toupin.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/m/");
            // init runs after the property is set, and the expected URL is built from the baseUrl
            // it leaves behind.
            RxHttpManager.init(RuntimeEnvironment.getApplication());
            assertEquals(RxHttpManager.baseUrl + "privacy_policy.html", loadedPage(mine(), R.id.policy));
        } finally {
            // Stops the server and puts back the closed-port URL, so the remaining tests again
            // fall back to the assets.
            server.stop(0);
            noConfigServer();
        }
    }

    @Test
    public void personalisedAdsSwitchIsSavedAndShown() {
        SettingFragment mine = mine();
        CompoundButton notice = mine.findViewById(R.id.notice);
        // The switch starts on; one click turns off the state held by the ad holder.
        assertTrue(notice.isChecked());
        click(notice);
        assertFalse(TTAdManagerHolder.getNoticeState());
        // A fresh Mine screen must show the saved off state, not the default.
        assertFalse(((CompoundButton) mine().findViewById(R.id.notice)).isChecked());
    }

    @Test
    public void aboutShowsVersion() {
        SettingFragment mine = mine();
        click(mine.findViewById(R.id.about));
        AboutActivity about = follow(mine, AboutActivity.class);
        assertEquals("V1.6", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void feedbackRefusesAnEmptyFormAndTakesEitherField() {
        SettingFragment mine = mine();
        click(mine.findViewById(R.id.feedback));
        FeedbackActivity feedback = follow(mine, FeedbackActivity.class);
        // The first submit has both fields empty.
        click(feedback.findViewById(R.id.btnSubmit));
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        // Blanks only still count as empty.
        ((EditText) feedback.findViewById(R.id.etContent)).setText("   ");
        click(feedback.findViewById(R.id.btnSubmit));
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // The contact field alone is enough.
        ((EditText) feedback.findViewById(R.id.etContent1)).setText("qq 10001");
        click(feedback.findViewById(R.id.btnSubmit));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the screen, unlike the two refused attempts.
        assertTrue(feedback.isFinishing());
    }
}
