/*
 * Checks the remote-control entries of the home tab. Each entry opens a brand chooser whose title,
 * row count and last row are checked. The air-conditioner and TV choosers lead to remotes whose
 * detect button ends in a toast. The same MainActivity is reused, so every entry click starts from
 * its one home fragment.
 */
package pritatra.privacy.toupin.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pritatra.privacy.toupin.Steps.click;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pritatra.privacy.toupin.MainActivity;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.activty.ChooseKtActivity;
import pritatra.privacy.toupin.activty.OperateKtActivity;
import pritatra.privacy.toupin.activty.OperateTvActivity;
import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.fragment.HomeFrament;

/** The remote controls: brand lists by type, and the detect button of the air-conditioner and TV remotes. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {

    /**
     * Scrolls to the last row so the RecyclerView binds a view for it before its name is read,
     * then back to the top so callers can click early rows, which only have views while on screen.
     */
    private ChooseKtActivity brands(MainActivity main, int entry, String title, int count, String last) {
        click(Steps.fragment(main, HomeFrament.class).getView().findViewById(entry));
        ChooseKtActivity choose = Steps.follow(main, ChooseKtActivity.class);
        assertEquals(title, Steps.title(choose, R.id.topbar));
        RecyclerView list = choose.findViewById(R.id.list);
        assertEquals(count, list.getAdapter().getItemCount());
        list.scrollToPosition(count - 1);
        Steps.idle();
        assertEquals(last, ((TextView) Steps.row(list, count - 1).findViewById(R.id.name)).getText().toString());
        list.scrollToPosition(0);
        Steps.idle();
        return choose;
    }

    private void detect(AdActivity remote, String brand, String answer) {
        assertEquals(brand, Steps.title(remote, R.id.topbar));
        click(remote.findViewById(R.id.btn_start));
        // Advances the main looper's clock by five seconds, so work that the detect button posts
        // with a delay runs before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(answer, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brandListsOpenAndDetectAnswers() {
        MainActivity main = Steps.main();
        ChooseKtActivity kt = brands(main, R.id.tv_kt, "选择空调品牌", 25, "其他");
        click(Steps.row(kt.findViewById(R.id.list), 0));
        detect(Steps.follow(kt, OperateKtActivity.class), "格力", "未检测到空调设备");

        ChooseKtActivity tv = brands(main, R.id.tv_tv, "选择电视品牌", 20, "其他");
        // Row 3 rather than row 0: the expected title then shows that the clicked brand, not
        // simply the first, reaches the remote.
        click(Steps.row(tv.findViewById(R.id.list), 3));
        detect(Steps.follow(tv, OperateTvActivity.class), "创维", "未检测到电视设备");

        // Fans and projectors list their brands, and a brand opens no remote.
        ChooseKtActivity fan = brands(main, R.id.tv_fs, "选择风扇品牌", 11, "其他");
        click(Steps.row(fan.findViewById(R.id.list), 0));
        // A click on a fan brand starts nothing, so no next activity is queued.
        assertNull(shadowOf(fan).getNextStartedActivity());
        brands(main, R.id.tv_tyy, "选择投影仪品牌", 22, "其他");
    }
}
