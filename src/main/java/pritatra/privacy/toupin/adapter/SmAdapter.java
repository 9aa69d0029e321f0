/*
 * Shows each string of the list in the tv1 text view of an item_sm row. The adapter starts with no
 * data.
 */
package pritatra.privacy.toupin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import pritatra.privacy.toupin.R;

/**
 * 首页密码列表
 */

public class SmAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SmAdapter() {
        super(R.layout.item_sm);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv1, item);

    }
}
