/*
 * Shows a list of drawable resource IDs as images in item_ui rows, using each list element
 * directly as the resource to display.
 */
package pritatra.privacy.toupin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pritatra.privacy.toupin.R;

public class UiAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public UiAdapter(List<Integer> datas) {
        super(R.layout.item_ui, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Each element must be a valid drawable resource ID.
        helper.setImageResource(R.id.img, item);
    }
}
