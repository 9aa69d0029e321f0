/*
 * Binds a list of DataModel items to item_wallpaper rows, showing each item's image and title.
 */
package pritatra.privacy.toupin.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.DataModel;

public class WallpaperAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public WallpaperAdapter(List<DataModel> datas) {
        super(R.layout.item_wallpaper, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        // Until Glide finishes loading the image, default_icon is shown in its place, so a
        // recycled row does not briefly show the picture of its previous item.
        Glide.with(getContext())
                .load(item.getImg())
                .placeholder(R.mipmap.default_icon)
                .into(((ImageView) helper.findView(R.id.img)));
        helper.setText(R.id.title,item.getTitle());
    }
}
