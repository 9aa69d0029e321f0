/*
 * Tests the weather tab against a local weather server started once for the whole class from a
 * data file and a certificate store. Before each test tab 3 is opened, and the test waits until a
 * temperature or a toast shows. pick drives the address picker dialog by position. The tests cover
 * the default city, an answer that arrives after the screen is destroyed, a picked city that
 * reloads and is kept, a city missing from the app's data, and one the server lacks.
 */
package pritatra.privacy.toupin.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pritatra.privacy.toupin.Steps.text;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpsServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pritatra.privacy.toupin.MainActivity;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.fragment.Tab4Fragment;

/**
 * The 天气 tab against WeatherServer on 127.0.0.1:443, reached through the app's own URL (the test
 * JVM maps the host to 127.0.0.1 and trusts the stand-in's certificate, see pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTabTest {
    /**
     * Static because it is started once in startServer and shared by every test.
     */
    private static HttpsServer server;
    private Tab4Fragment tab;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Steps.startServer("WeatherServer", 443, "stubs/servers/weather-data.txt", "stubs/servers/stub-server.p12");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void openWeatherTab() throws Exception {
        tab = open();
    }

    private Tab4Fragment open() throws InterruptedException {
        Tab4Fragment tab = Steps.open(3, Tab4Fragment.class);
        // Either outcome ends the wait, so error cases are caught as well as successful loads.
        Steps.waitFor(() -> !text(tab, R.id.tvwd).isEmpty() || ShadowToast.getLatestToast() != null);
        return tab;
    }

    /** Picks a province and a city in the picker that a tap on the address opens, then 确定. */
    private void pick(int province, int city) throws InterruptedException {
        // Clearing earlier toasts lets the wait at the end see only what this pick causes.
        ShadowToast.reset();
        tab.getView().findViewById(R.id.addr).performClick();
        Steps.idle();
        AddressPicker picker = (AddressPicker) ShadowDialog.getLatestDialog();
        // The picker's content has the wheels at index 0 and the confirm button at index 1; the
        // casts rely on that layout.
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) content.getChildAt(0);
        ((ListView) wheels.getChildAt(0)).performItemClick(null, province, province);
        ((ListView) wheels.getChildAt(1)).performItemClick(null, city, city);
        Button ok = (Button) content.getChildAt(1);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        // Ends on a toast or when the temperature leaves the default 26℃; a new city with 26℃ and
        // no toast would not end the wait.
        Steps.waitFor(() -> ShadowToast.getLatestToast() != null || !text(tab, R.id.tvwd).equals("26℃"));
    }

    @Test
    public void defaultCityShowsTodayAndFourDays() {
        assertEquals("北京  晴", text(tab, R.id.addr));
        assertEquals("26℃", text(tab, R.id.tvwd));
        assertEquals("今日晴", text(tab, R.id.tvtq));
        assertEquals("南风12.5|湿度40%", text(tab, R.id.tvfs));
        RecyclerView days = tab.getView().findViewById(R.id.rv);
        assertEquals(4, days.getAdapter().getItemCount());
        String[] highs = {"30°", "31°", "28°", "27°"};
        for (int i = 0; i < 4; i++) {
            assertNotNull(Steps.find(days.findViewHolderForAdapterPosition(i).itemView, highs[i]));
        }
        // The first day row shows today's date as MM/dd, taken from the test's own clock.
        assertNotNull(Steps.find(days.findViewHolderForAdapterPosition(0).itemView,
                new SimpleDateFormat("MM/dd").format(new Date())));
        // day 3 has rain (code 7), day 1 sun (code 0)
        ImageView icon = days.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_item1);
        // The image is checked by the resource id its drawable was created from.
        assertEquals(R.drawable.weather_rain, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void answerAfterTheScreenIsGoneIsDropped() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((QMUITabSegment) main.get().findViewById(R.id.tabs)).selectTab(3);
        // Runs the main looper only until the tab has its views (and has sent its query), then leaves.
        BooleanSupplier shown = () -> main.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof Tab4Fragment && fragment.getView() != null);
        // Stepping one task at a time, with a cap of 1000, stops the tab before it can get its
        // answer.
        for (int i = 0; i < 1000 && !shown.getAsBoolean(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(shown.getAsBoolean());
        main.pause().stop().destroy();
        // The answer, which comes well within these 2 s, must not reach the tab's gone views.
        long end = System.currentTimeMillis() + 2000;
        // Nothing is asserted after the wait; the test checks only that the run continues through
        // these 2 s.
        Steps.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void pickedCityReloadsAndIsKept() throws Exception {
        // Province 7, city 1 is the pair the assertions below expect to show as 广州.
        pick(7, 1);
        assertEquals("广州  雷阵雨", text(tab, R.id.addr));
        assertEquals("31℃", text(tab, R.id.tvwd));
        assertEquals("东南风5.2|湿度82%", text(tab, R.id.tvfs));

        // A fresh tab still shows the picked city, so the choice is stored beyond the tab.
        Tab4Fragment reopened = open();
        assertEquals("广州  雷阵雨", text(reopened, R.id.addr));
    }

    @Test
    public void cityMissingFromDataIsNotSupported() throws Exception {
        // This pair is a city absent from the app's data; the address stays the default.
        pick(11, 2);
        assertEquals("暂不支持该城市", ShadowToast.getTextOfLatestToast());
        assertEquals("北京  晴", text(tab, R.id.addr));
    }

    @Test
    public void cityTheServerLacksShowsQueryError() throws Exception {
        // This pair is in the app's data but not the server's, so the temperature stays at its
        // default.
        pick(7, 0);
        assertEquals("天气查询错误！", ShadowToast.getTextOfLatestToast());
        assertEquals("26℃", text(tab, R.id.tvwd));
    }
}
