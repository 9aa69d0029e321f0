/*
 * Binds DataModel items to item_home rows. Each row loads its image with Glide, using the launcher
 * icon as the placeholder, and shows the item's title.
 */
package pritatra.privacy.toupin.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.DataModel;

/**
 * 首页tab1适配
 */

public class HomeAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {


    public HomeAdapter(List<DataModel> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        // item.getImg() is passed to Glide as it is. The launcher icon shows until the load
        // finishes.
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.ic_launcher).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.getTitle());

    }


}
