/*
 * Shows wallpapers from the local database in a two-column grid with banner ads. Tapping an item
 * opens a full-screen preview with close and download buttons.
 */
package pritatra.privacy.toupin.activty;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.adapter.WallpaperAdapter;
import pritatra.privacy.toupin.decoration.GridSpaceItemDecoration;
import pritatra.privacy.toupin.util.SQLdm;

public class WallpaperActivity extends AdActivity {
    @BindView(pritatra.privacy.toupin.R.id.topBar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private WallpaperAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return pritatra.privacy.toupin.R.layout.activity_wallpaper;
    }

    @Override
    protected void init() {
        topbar.setTitle("私人影视电影壁纸");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        initList();
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.layout_ad));
    }

    private void initList() {
        // Keeps the first 100 rows of the query; subList needs the list to hold at least 100, or
        // it throws IndexOutOfBoundsException.
        mAdapter = new WallpaperAdapter(SQLdm.queryWallpaperList().subList(0, 100));
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        // Spacing is given in dp and converted to pixels for the screen density; the span count of
        // 2 matches the layout manager.
        list.addItemDecoration(new GridSpaceItemDecoration(2,
                QMUIDisplayHelper.dp2px(activity, 24), QMUIDisplayHelper.dp2px(activity, 16)));
        list.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The preview uses the tapped item's img value, read from the adapter by position.
            ImagePreview.getInstance().setContext(activity).setImage(mAdapter.getItem(position).getImg())
                    .setShowCloseButton(true).setShowDownButton(true).start();
        });
    }
}
