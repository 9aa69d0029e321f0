/*
 * Hosts the main screen: a bottom tab strip and a pager holding four fragments, with ads shown on
 * top. init runs three steps in a fixed order: it builds the four tabs, then the four pages, and
 * only then requests ads. The tabs and pages are paired by index, so the order of the addTab calls
 * must match the order of the mPages list. Swiping is turned off, so the page changes only when a
 * tab is tapped.
 */
package pritatra.privacy.toupin;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.ad.AdConfig;
import pritatra.privacy.toupin.ad.AdManager;
import pritatra.privacy.toupin.base.BaseFragment;
import pritatra.privacy.toupin.fragment.HomeFrament;
import pritatra.privacy.toupin.fragment.MainFrament;
import pritatra.privacy.toupin.fragment.Tab2Frament;
import pritatra.privacy.toupin.fragment.Tab4Fragment;

public class MainActivity extends AdActivity {

    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    @BindView(com.quexin.pickmedialib.R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Records every page index selected at least once, keyed by the index as a string and mapped
     * to true.
     */
    private Map<String,Boolean> dialogMap = new HashMap<>();
    private ArrayList<BaseFragment> mPages;

    @Override
    protected void init() {
        // Fade animation applied to this screen's own opening transition.
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

        initTabs();
        initPages();
        showDialogAd();
    }

    /**
     * Returns at once when ads are disabled. The full-screen video loads only when
     * AdConfig.vacation equals 2; the banner is requested in every other case.
     */
    private void showDialogAd() {
        if (AdConfig.adDisable) {
            return;
        }
        if (AdConfig.vacation==2){
            AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        }

        //banner广告
        ViewGroup contentContainer = findViewById(R.id.contentView);
        showSecondPageAd_TwoBanner(bannerView,contentContainer);
    }

    private void initTabs() {
        // One builder is reused for all four tabs. Settings made once, such as bold type and 13sp
        // text in both states, carry into every build() call, and each tab changes only its
        // drawables and text.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);


        builder.setSelectedIconScale(1.f).setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13)).setDynamicChangeIconColor(false);
        QMUITab first = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel)).setText("首页").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);

        QMUITab second = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel)).setText("投屏").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);
        QMUITab third = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel)).setText("扫描").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);
        QMUITab fourth = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel)).setText("天气").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);

        // The add order fixes the tab index: index 0 is the first tab, up to index 3 for the
        // fourth, matching mPages positions 0 to 3.
        tabSegment.addTab(first);
        tabSegment.addTab(second);
        tabSegment.addTab(third);
        tabSegment.addTab(fourth);

        // Makes the segment render the tabs added above.
        tabSegment.notifyDataChanged();


    }


    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new MainFrament());
        mPages.add(new HomeFrament());
        mPages.add(new Tab2Frament());
        mPages.add(new Tab4Fragment());

        // The adapter keeps the exact list built here, so position i always returns the fragment
        // added i-th.
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mPages));
        // With swiping off, the user can change pages only through the tab segment.
        viewPager.setSwipeable(false);
        // Passing false keeps the tabs from initTabs instead of taking titles from the adapter,
        // which defines no page titles.
        tabSegment.setupWithViewPager(viewPager, false);

        //监听切换Tab
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first selection of a position is recorded; later selections leave the
                // entry as it is.
                if (!dialogMap.containsKey(String.valueOf(position))) {
                    dialogMap.put(String.valueOf(position), true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Returns the pre-built fragment instances rather than creating new ones, and the count
     * follows the list size.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }

}
