/*
 * The home tab is built in onViewCreated from the root view. It sets up four entry buttons, a
 * two-column grid of the first ten records from SQLdm.queryWallpaperList, and a list of album
 * folders. There is one folder for each R.array.floder_types entry, filled with the ImgModel rows
 * stored under that type. The folders are rebuilt on the main thread whenever an UpdateFloderEvent
 * with isUpdate true arrives through EventBus. registerEventBus is called only after the folder
 * adapter is created and first filled.
 */
package pritatra.privacy.toupin.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.activty.AccountActivity;
import pritatra.privacy.toupin.activty.ArticleDetailActivity;
import pritatra.privacy.toupin.activty.FloderActivity;
import pritatra.privacy.toupin.activty.MoreActivity;
import pritatra.privacy.toupin.activty.NoteActivity;
import pritatra.privacy.toupin.activty.WallpaperActivity;
import pritatra.privacy.toupin.adapter.HomeAdapter;
import pritatra.privacy.toupin.adapter.Tab2Adapter;
import pritatra.privacy.toupin.base.BaseFragment;
import pritatra.privacy.toupin.entity.FloderModel;
import pritatra.privacy.toupin.entity.ImgModel;
import pritatra.privacy.toupin.entity.UpdateFloderEvent;
import pritatra.privacy.toupin.util.SQLdm;

/**
 * The 首页 tab: entries to wallpapers, notes and accounts, the first ten recommendations with a
 * 更多 entry, and the album folders.
 */
public class MainFrament extends BaseFragment {
    /**
     * Kept as a field because loadFloders, called from both onViewCreated and onUpdateFloder,
     * replaces its data.
     */
    private Tab2Adapter floderAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Set up here rather than in init, because the views are reached through the root.
     */
    @Override
    protected void onViewCreated(View root) {
        super.onViewCreated(root);
        QMUITopBarLayout topBar = root.findViewById(R.id.topBar);
        topBar.setTitle("首页");
        topBar.addRightTextButton("我的", R.id.topbar_right_btn).setOnClickListener(v -> gomine());

        root.findViewById(R.id.wallpaper).setOnClickListener(v -> startActivity(new Intent(mActivity, WallpaperActivity.class)));
        root.findViewById(R.id.note).setOnClickListener(v -> startActivity(new Intent(mActivity, NoteActivity.class)));
        root.findViewById(R.id.account).setOnClickListener(v -> startActivity(new Intent(mActivity, AccountActivity.class)));
        root.findViewById(R.id.more).setOnClickListener(v -> startActivity(new Intent(mActivity, MoreActivity.class)));

        // subList(0, 10) requires at least ten records from queryWallpaperList; with fewer it
        // throws IndexOutOfBoundsException. The sublist is a view of the returned list, not a
        // copy.
        HomeAdapter homeAdapter = new HomeAdapter(SQLdm.queryWallpaperList().subList(0, 10));
        RecyclerView list = root.findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(mActivity, 2));
        list.setAdapter(homeAdapter);
        // A tap opens the detail screen for the record at that position in the ten-item sublist.
        homeAdapter.setOnItemClickListener((adapter, view, position) ->
                ArticleDetailActivity.showDetail(mActivity, homeAdapter.getItem(position)));

        // The adapter starts with no data, and loadFloders fills it a few lines below.
        floderAdapter = new Tab2Adapter(null);
        RecyclerView floders = root.findViewById(R.id.floders);
        floders.setLayoutManager(new LinearLayoutManager(mActivity));
        floders.setAdapter(floderAdapter);
        // The folder's type string is what FloderActivity receives, so it matches the LitePal
        // "type" column queried in loadFloders.
        floderAdapter.setOnItemClickListener((adapter, view, position) ->
                FloderActivity.start(mActivity, floderAdapter.getItem(position).getType()));
        loadFloders();
        // Subscribing only after floderAdapter exists means onUpdateFloder cannot reach a null
        // adapter.
        registerEventBus();
    }

    /**
     * One folder per type of R.array.floder_types, each with its stored pictures.
     */
    private void loadFloders() {
        List<FloderModel> floderModels = new ArrayList<>();
        for (String type : getResources().getStringArray(R.array.floder_types)) {
            // Each type runs its own query, so five types mean five database reads on the calling
            // thread.
            List<ImgModel> imgs = LitePal.where("type=?", type).find(ImgModel.class);
            floderModels.add(new FloderModel().setType(type).setImgList(imgs));
        }
        // setNewInstance swaps in the whole new list rather than merging with the old one.
        floderAdapter.setNewInstance(floderModels);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFloder(UpdateFloderEvent event) {
        // An event with isUpdate false is ignored and the folders stay as they are.
        if (event.isUpdate()) {
            loadFloders();
        }
    }
}
