/*
 * Shows each Integer as a drawable resource in the icon view. The caller picks the item layout,
 * which must contain that view.
 */
package pritatra.privacy.toupin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pritatra.privacy.toupin.R;

public class Home1Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public Home1Adapter(Integer layoutResId, List<Integer> data) {
        super(layoutResId,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, Integer value) {
        helper.setImageResource(R.id.icon,value);
    }
}
