/*
 * Opens MainActivity through Steps.main with ads enabled and vacation 2, then checks the tab bar
 * and the pager. It checks that the four titles match the four pages and that selecting a tab
 * moves the pager to that page. It also checks that the banner container stays empty.
 */
package pritatra.privacy.toupin.start;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pritatra.privacy.toupin.MainActivity;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.Steps;
import pritatra.privacy.toupin.ad.AdConfig;
import pritatra.privacy.toupin.fragment.Tab2Frament;

/** MainActivity's four tabs, with the ads asked for through the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void fourTabsSwitchTheirPagesAndNoAdIsShown() {
        // Set before Steps.main so MainActivity reads these static values when it starts.
        AdConfig.adDisable = false;
        AdConfig.vacation = 2;
        MainActivity activity = Steps.main();

        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        QMUIViewPager pager = activity.findViewById(R.id.pager);
        String[] titles = {"首页", "投屏", "扫描", "天气"};
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTab(i).getText().toString());
        }
        tabs.selectTab(2);
        // Lets the pager switch and the fragment lifecycle run before anything is read.
        Steps.idle();
        assertEquals(2, pager.getCurrentItem());
        // Index 2 is the third tab. The visible fragment with the user-visible hint set must be
        // Tab2Frament.
        assertEquals(Tab2Frament.class, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isVisible() && f.getUserVisibleHint()).findFirst().get().getClass());
        // No child view in bannerView means no banner was added, even with ads enabled.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.bannerView)).getChildCount());
    }
}
