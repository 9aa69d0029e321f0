/*
 * Screen that shows part of the wallpaper list in a three-column grid with spacing. Tapping an
 * item opens its detail page, and banner ads appear at the bottom. Views are bound before init
 * runs, and the list data comes from a synchronous local query.
 */
package pritatra.privacy.toupin.activty;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

import java.util.List;

import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.adapter.HomeAdapter;
import pritatra.privacy.toupin.decoration.GridSpaceItemDecoration;
import pritatra.privacy.toupin.entity.DataModel;
import pritatra.privacy.toupin.util.SQLdm;

public class MoreActivity extends AdActivity {
    @BindView(pritatra.privacy.toupin.R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(pritatra.privacy.toupin.R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private HomeAdapter mAdapter;

    @Override
    protected void init() {
        topbar.setTitle("更多推荐");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());

        List<DataModel> dataModelList = SQLdm.queryWallpaperList();
        // Shows entries at indices 10 to 199, which is 190 items. The query must return at least
        // 200 entries. subList is a view backed by the original list.
        List<DataModel> subList = dataModelList.subList(10, 200);
        mAdapter = new HomeAdapter(subList);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        // Spacing values are converted from dp to pixels for the current screen density.
        list.addItemDecoration(new GridSpaceItemDecoration(3
                , QMUIDisplayHelper.dp2px(activity, 13)
                , QMUIDisplayHelper.dp2px(activity, 18)));
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Looks up the tapped item by its adapter position, so it matches whatever list the
            // adapter currently holds.
            DataModel item = mAdapter.getItem(position);
            ArticleDetailActivity.showDetail(activity, item);
        });
        //banner广告
        ViewGroup fl = findViewById(pritatra.privacy.toupin.R.id.fl);
        showSecondPageAd_TwoBanner(bannerView, fl);
    }

    @Override
    protected int getContentViewId() {
        return pritatra.privacy.toupin.R.layout.activity_more;
    }
}
