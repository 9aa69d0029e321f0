/*
 * Shows a three-column grid of icons from ColorPalette plus two buttons, and opens an activity for
 * whichever the user taps. Button clicks and grid taps only record their target, in pendingViewId
 * or pendingPosition, then call triggerAction. handleClickAction posts dispatchPendingAction to
 * fl_feed, which starts the matching screen and resets both values to -1. A feed ad is loaded into
 * fl_feed in initViews.
 */
package pritatra.privacy.toupin.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.activty.DrawActivity;
import pritatra.privacy.toupin.activty.ThActivity;
import pritatra.privacy.toupin.activty.TuBiaoActivity;
import pritatra.privacy.toupin.ad.AdFragment;
import pritatra.privacy.toupin.adapter.Home1Adapter;
import pritatra.privacy.toupin.util.ColorPalette;

public class Tab5Frament extends AdFragment {
    @BindView(R.id.topBar) QMUITopBarLayout topBar;
    @BindView(R.id.rv_1) RecyclerView rv_1;
    @BindView(R.id.fl_feed) FrameLayout fl_feed;
    private Intent intent;
    private int pendingViewId = -1;

    /**
     * Built when the field is initialized, so the adapter already holds the icon list when
     * initViews attaches it.
     */
    Home1Adapter homeAdapter = new Home1Adapter(R.layout.rec_home,ColorPalette.getIconList());
    int pendingPosition = -1;

    /**
     * Both pending values are handled in one pass, button first, so if both were set both screens
     * are started.
     */
    private void dispatchPendingAction() {
        if (pendingViewId != -1) {
            switch (pendingViewId) {
                case R.id.tv_say:
                    startActivity(new Intent(getContext(), TuBiaoActivity.class));
                    break;
                case R.id.tv_draw:
                    DrawActivity.Companion.start(context, "");
                    break;
                default:
                    break;
            }
        }
        // Reset outside the check so a stale id cannot fire again on a later dispatch.
        pendingViewId = -1;
        if (pendingPosition != -1) {
            intent = new Intent();
            intent.setClass(getActivity(), ThActivity.class);
            // The adapter item at the tapped position is passed to ThActivity as the "path" extra.
            intent.putExtra("path",homeAdapter.getItem(pendingPosition));
            startActivity(intent);
        }
        pendingPosition = -1;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        pendingPosition = position;
        triggerAction();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment5;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("图标替换");
        loadAd(fl_feed);

        // Three icons per row.
        rv_1.setLayoutManager(new GridLayoutManager(activity,3));
        rv_1.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }
    @OnClick({R.id.tv_say,R.id.tv_draw})
    public void onClick(View view) {
        pendingViewId = view.getId();
        triggerAction();
    }

    @Override
    protected void handleClickAction() {
        fl_feed.post(() -> dispatchPendingAction());
    }
}
