/*
 * Shows the images of a folder. Each ImgModel's image is loaded by Glide into the img view of an
 * item_floder row.
 */
package pritatra.privacy.toupin.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.ImgModel;

/**
 * 文件夹里面的图片
 */

public class FloderAdapter extends BaseQuickAdapter<ImgModel, BaseViewHolder> {


    public FloderAdapter(List<ImgModel> data) {
        super(R.layout.item_floder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgModel item) {

        // Only the image is bound; no placeholder is set and the row has no text.
        Glide.with(getContext()).load(item.getImg()).into((ImageView) helper.findView(R.id.img));
    }
}
