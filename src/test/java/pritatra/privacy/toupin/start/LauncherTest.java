/*
 * Points the app at a loopback HTTP server, runs LauncherActivity until it starts its next screen,
 * and checks the ad settings it left in static fields of AdConfig and AdActivity. Each test starts
 * a server through useServer before launch. useServer sets the toupin.baseUrl property and then
 * re-initialises RxHttpManager with the application. The three tests cover a good config answer,
 * an answer that turns ads off for a start with stored ids, and a server that only fails.
 */
package pritatra.privacy.toupin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import pritatra.privacy.toupin.MainActivity;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.LauncherActivity;
import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.ad.AdConfig;
import pritatra.privacy.toupin.util.RxHttpManager;

/** LauncherActivity asks the config server (ConfigServer on loopback), stores the ad config, moves on. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private HttpServer server;

    @Before
    public void resetSession() {
        // These fields are static, so each test is reset to ads on, vacation 0 and no ad delay
        // rather than inheriting the last test's values.
        AdConfig.adDisable = false;
        AdConfig.vacation = 0;
        AdActivity.AdDelay = 0;
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    private void useServer(HttpServer started) {
        server = started;
        // The port comes from the started server, since servers here bind port 0 to get a free
        // one. ConfigServer matches its API paths by suffix, so the "/m/" prefix passes through.
        System.setProperty("toupin.baseUrl", "http://127.0.0.1:" + started.getAddress().getPort() + "/m/");
        RxHttpManager.init(RuntimeEnvironment.getApplication());
    }

    /** stubs/servers/ConfigServer (default package, so reached by name) on a free loopback port. */
    private static HttpServer configServer(String configFile) throws Exception {
        // The arguments follow ConfigServer.start(port, configFile, pagesDir); port 0 picks a free
        // port.
        return Steps.startServer("ConfigServer", 0, configFile, "src/main/assets");
    }

    /** Runs the splash until it starts the next screen (at most ~10 s). */
    private static Intent launch() throws InterruptedException {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // At most 100 rounds of 100 ms looper time, or 10 s in all. The real 50 ms sleep gives the
        // HTTP reply, which arrives off the main thread, time to be posted before the next idle.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The splash must finish itself when it hands over to the next screen.
                assertTrue(activity.isFinishing());
                return next;
            }
            Thread.sleep(50);
        }
        // fail throws, so the return below is never reached.
        fail("the splash did not move on");
        return null;
    }

    @Test
    public void firstStartStoresTheServersAdConfig() throws Exception {
        useServer(configServer("stubs/servers/config-server.txt"));
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // Umeng starts without the init error that its own thread would toast (its ZIDManager is in the build)
        Thread.sleep(500);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("5400001", AdConfig.getAdAppId());
        assertEquals("887400001", AdConfig.getSplashCodeId());
        assertEquals("957400002", AdConfig.getVideoCodeId());
        assertEquals("957400004", AdConfig.getBannerCodeId());
        assertEquals(1, AdConfig.vacation);
        // 2 * 60 * 1000 = 120000, so the expected ad delay is two minutes in milliseconds.
        assertEquals(2 * 60 * 1000, AdActivity.AdDelay);
        assertFalse(AdConfig.adDisable);
    }

    @Test
    public void laterStartUnderReviewOfThisVersionTurnsAdsOff() throws Exception {
        // The config file has a single line mapping key 5400001 to a JSON answer. ConfigServer
        // sends that answer back for a queryConfigByKey POST whose key is 5400001.
        File config = File.createTempFile("config", ".txt");
        config.deleteOnExit();
        Files.write(config.toPath(), "5400001={\"code\":200,\"vacation\":2,\"obj\":{\"status\":\"0\",\"huawei\":\"1.6\"}}"
                .getBytes(StandardCharsets.UTF_8));
        useServer(configServer(config.getPath()));
        // Storing the ids beforehand makes this a later start rather than a first one.
        AdConfig.setAdAppId("5400001");
        AdConfig.setSplashCodeId("887400001");

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // With this answer the launcher turns ads off and leaves vacation at 0, not the 2 in the
        // JSON, while the stored splash id is kept.
        assertTrue(AdConfig.adDisable);
        assertEquals(0, AdConfig.vacation);
        assertEquals("887400001", AdConfig.getSplashCodeId());
    }

    @Test
    public void failingServerIsAskedThreeTimesThenMainStartsWithoutAds() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Counts every request and answers each with status 500 and no body (length -1).
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        useServer(failing);

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // Exactly three requests: the launcher tries three times in all, then gives up, opens
        // MainActivity and turns ads off.
        assertEquals(3, requests.get());
        assertTrue(AdConfig.adDisable);
    }
}
