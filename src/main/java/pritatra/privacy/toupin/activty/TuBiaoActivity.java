/*
 * Icon gallery that shows three grids of icons from ColorPalette lists, in 3, 2 and 2 columns, and
 * opens ThActivity with the tapped item as the "path" extra. The three click handlers differ only
 * in which adapter they read from. The view fields are assigned by TuBiaoActivity_ViewBinding.
 */
package pritatra.privacy.toupin.activty;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.adapter.Home1Adapter;
import pritatra.privacy.toupin.util.ColorPalette;

public class TuBiaoActivity extends AdActivity {
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.rv3)
    RecyclerView rv3;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bg1)
    ImageView bg1;
    @BindView(R.id.ivjx)
    ImageView ivjx;
    @BindView(R.id.ivjd)
    ImageView ivjd;

    /**
     * Index of the last tapped item in whichever grid was tapped; it does not record which adapter
     * it belongs to.
     */
    int selectedPosition = -1;
    @Override
    protected void init() {
        topbar.setTitle( "图标替换");
        topbar.addLeftBackImageButton().setOnClickListener(v -> onTopBarBackClick(v));
        rv1.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rv1.setAdapter(iconAdapter1);
        rv2.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rv2.setAdapter(iconAdapter2);
        rv3.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rv3.setAdapter(iconAdapter3);

        iconAdapter1.setOnItemClickListener((adapter, view, position) -> onItemClick1(adapter,view, position));
        iconAdapter2.setOnItemClickListener((adapter, view, position) -> onItemClick2(adapter,view, position));
        iconAdapter3.setOnItemClickListener((adapter, view, position) -> onItemClick3(adapter,view, position));
    }

    private void onTopBarBackClick(View v) {
        finish();
    }
    /**
     * Recreated on every tap; it is kept as a field but read only inside the handler that builds
     * it.
     */
    private Intent launchIntent;

    /**
     * ThActivity reads "path" with getIntExtra and treats any value other than -1 as a drawable
     * resource, so the adapter's item has to be a resource id.
     */
    private void onItemClick1(BaseQuickAdapter quickAdapter, View v, int i) {
        selectedPosition = i;
        launchIntent = new Intent();
        launchIntent.setClass(mActivity,ThActivity.class);
        launchIntent.putExtra("path",iconAdapter1.getItem(selectedPosition));
        startActivity(launchIntent);
    }

    private void onItemClick2(BaseQuickAdapter quickAdapter, View v, int i) {
        selectedPosition = i;
        launchIntent = new Intent();
        launchIntent.setClass(mActivity,ThActivity.class);
        launchIntent.putExtra("path",iconAdapter2.getItem(selectedPosition));
        startActivity(launchIntent);
    }

    private void onItemClick3(BaseQuickAdapter quickAdapter, View v, int i) {
        selectedPosition = i;
        launchIntent = new Intent();
        launchIntent.setClass(mActivity,ThActivity.class);
        launchIntent.putExtra("path",iconAdapter3.getItem(selectedPosition));
        startActivity(launchIntent);
    }
    /**
     * Adapters are built when the activity is constructed, so their lists are fixed before init
     * attaches them; grid 1 uses item_icon, and grids 2 and 3 use item_toupin.
     */
    Home1Adapter iconAdapter1 = new Home1Adapter(R.layout.item_icon,ColorPalette.getIconList()); Home1Adapter iconAdapter2 = new Home1Adapter(R.layout.item_toupin,ColorPalette.getFeaturedList()); Home1Adapter iconAdapter3 = new Home1Adapter(R.layout.item_toupin,ColorPalette.getClassicList());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tubiao;
    }
}
