/*
 * Lists MediaModel entries in item_spx rows: a thumbnail loaded from the media path, then the
 * name, duration and size.
 */
package pritatra.privacy.toupin.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;

import java.util.List;

import pritatra.privacy.toupin.R;

public class WdAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {


    public WdAdapter(List<MediaModel> datas) {
        super(R.layout.item_spx, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        // No placeholder is set, so the thumbnail stays empty until Glide finishes loading it from
        // the file path.
        Glide.with(getContext()).load(item.getPath()).into(((ImageView) helper.getView(R.id.iv_sp)));
        helper.setText(R.id.tv_name, item.getName());
        // Duration and size are shown as MediaModel returns them, with only a fixed label
        // prepended and no formatting done here.
        helper.setText(R.id.tv_time, "时长:" + item.getDuration());
        helper.setText(R.id.tv_size, "大小:" + item.getSize());
    }
}
