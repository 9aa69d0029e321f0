package pritatra.privacy.toupin.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static pritatra.privacy.toupin.Steps.text;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.fragment.Tab2Frament;

/** The 扫描 tab on the loopback subnet 127.0.0.0/24, whose hosts all answer. */
@RunWith(RobolectricTestRunner.class)
public class ScanTabTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Tab2Frament tab;
    private RecyclerView list;

    @Before
    public void openScanTab() throws Exception {
        File arp = folder.newFile("arp");
        // A header line, then one row whose MAC must show up in the row for 127.0.0.3.
        Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "127.0.0.3        0x1         0x2         aa:bb:cc:00:00:03     *        lo\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("lan.scanner.address", "127.0.0.1");
        System.setProperty("lan.scanner.arp", arp.getPath());
        tab = Steps.open(2, Tab2Frament.class);
        list = tab.getView().findViewById(R.id.list1);
    }

    @After
    public void clearSettings() {
        System.clearProperty("lan.scanner.address");
        System.clearProperty("lan.scanner.arp");
    }

    private void scan() throws InterruptedException {
        tab.getView().findViewById(R.id.scan).performClick();
        Steps.idle();
        // After idling, the latest dialog is the scanning one, whose closing marks the scan's end.
        Dialog scanning = ShadowDialog.getLatestDialog();
        Steps.waitFor(() -> !scanning.isShowing());
    }

    @Test
    public void scanListsHostsTapFillsTargetAndWakeShowsTip() throws Exception {
        assertEquals("127.0.0.1", text(tab, R.id.ip));
        scan();
        // 254 rows, one per host from .1 to .254 of the /24.
        assertEquals(254, list.getAdapter().getItemCount());
        // Rows start at .1, so position 2 is 127.0.0.3.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertNotNull(Steps.find(row, "127.0.0.3"));
        assertNotNull(Steps.find(row, "aa:bb:cc:00:00:03"));

        row.performClick();
        assertEquals("127.0.0.3", text(tab, R.id.ip));
        assertEquals("aa:bb:cc:00:00:03", text(tab, R.id.etMac));

        tab.getView().findViewById(R.id.start).performClick();
        Steps.idle();
        // Advances the main looper's clock by 1500 ms so delayed work can run before the dialog
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNotNull(Steps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "正常状态，无需唤醒"));
    }

    @Test
    public void rescanListsEachHostOnce() throws Exception {
        scan();
        // Once the old rows are cleared, the rows still on screen stand for no entry.
        tab.getView().findViewById(R.id.scan).performClick();
        while (list.getAdapter().getItemCount() > 0) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(RecyclerView.NO_POSITION, list.getChildAdapterPosition(list.getChildAt(0)));
        Dialog scanning = ShadowDialog.getLatestDialog();
        Steps.waitFor(() -> !scanning.isShowing());
        // The count is 254 again, not 508, and the first row is .1 once more.
        assertEquals(254, list.getAdapter().getItemCount());
        assertNotNull(Steps.find(list.findViewHolderForAdapterPosition(0).itemView, "127.0.0.1"));
    }
}
