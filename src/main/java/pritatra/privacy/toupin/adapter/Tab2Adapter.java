/*
 * Shows each folder as a type label plus a preview of up to four images. Every bind first resets
 * all four image views to a default drawable. It then loads the first one to four images of the
 * folder's list into img1 through img4 in order, skipping entries whose path is empty. Resetting
 * first keeps a recycled row from showing another folder's images.
 */
package pritatra.privacy.toupin.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.FloderModel;

public class Tab2Adapter extends BaseQuickAdapter<FloderModel, BaseViewHolder> {


    public Tab2Adapter(List<FloderModel> data) {
        super(R.layout.item_tab2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FloderModel item) {
        helper.setText(R.id.type, item.getType());

        // Spare slots keep the default drawable; e.g. a folder with two images fills img1 and
        // img2, while img3 and img4 keep the default.
        helper.setImageResource(R.id.img1, R.mipmap.tab2_imglist_default);
        helper.setImageResource(R.id.img2, R.mipmap.tab2_imglist_default);
        helper.setImageResource(R.id.img3, R.mipmap.tab2_imglist_default);
        helper.setImageResource(R.id.img4, R.mipmap.tab2_imglist_default);

        // The branch is chosen by the list size, and an empty list loads nothing. Sizes above 3
        // use only the first four images, e.g. a list of ten fills all four slots and ignores the
        // rest.
        if (item.getImgList().size() == 1) {
            // A null or empty path keeps the default drawable in that slot.
            if (!TextUtils.isEmpty(item.getImgList().get(0).getImg())) {
                Glide.with(getContext()).load(item.getImgList().get(0).getImg()).into((ImageView) helper.findView(R.id.img1));
            }
        } else if (item.getImgList().size() == 2) {
            if (!TextUtils.isEmpty(item.getImgList().get(0).getImg())) {
                Glide.with(getContext()).load(item.getImgList().get(0).getImg()).into((ImageView) helper.findView(R.id.img1));
            }
            if (!TextUtils.isEmpty(item.getImgList().get(1).getImg())) {
                Glide.with(getContext()).load(item.getImgList().get(1).getImg()).into((ImageView) helper.findView(R.id.img2));
            }
        } else if (item.getImgList().size() == 3) {
            if (!TextUtils.isEmpty(item.getImgList().get(0).getImg())) {
                Glide.with(getContext()).load(item.getImgList().get(0).getImg()).into((ImageView) helper.findView(R.id.img1));
            }
            if (!TextUtils.isEmpty(item.getImgList().get(1).getImg())) {
                Glide.with(getContext()).load(item.getImgList().get(1).getImg()).into((ImageView) helper.findView(R.id.img2));
            }
            if (!TextUtils.isEmpty(item.getImgList().get(2).getImg())) {
                Glide.with(getContext()).load(item.getImgList().get(2).getImg()).into((ImageView) helper.findView(R.id.img3));
            }
        } else if (item.getImgList().size() > 3) {
            if (!TextUtils.isEmpty(item.getImgList().get(0).getImg())) {
                Glide.with(getContext()).load(item.getImgList().get(0).getImg()).into((ImageView) helper.findView(R.id.img1));
            }
            if (!TextUtils.isEmpty(item.getImgList().get(1).getImg())) {
                Glide.with(getContext()).load(item.getImgList().get(1).getImg()).into((ImageView) helper.findView(R.id.img2));
            }
            if (!TextUtils.isEmpty(item.getImgList().get(2).getImg())) {
                Glide.with(getContext()).load(item.getImgList().get(2).getImg()).into((ImageView) helper.findView(R.id.img3));
            }
            if (!TextUtils.isEmpty(item.getImgList().get(3).getImg())) {
                Glide.with(getContext()).load(item.getImgList().get(3).getImg()).into((ImageView) helper.findView(R.id.img4));

            }
        }

    }
}
