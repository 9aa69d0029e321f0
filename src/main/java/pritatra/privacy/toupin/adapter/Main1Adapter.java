/*
 * Binds each JwtModel to an item_main1 row: a date text, a value with a degree sign appended, and
 * an icon resource id.
 */
package pritatra.privacy.toupin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.JwtModel;

/**
 * 首页底部一行数据
 */
public class Main1Adapter extends BaseQuickAdapter<JwtModel, BaseViewHolder> {


    public Main1Adapter() {
        super(R.layout.item_main1);

    }

    @Override
    protected void convert(BaseViewHolder helper, JwtModel item) {
        helper.setText(R.id.tv_item2, item.getTimedate());
        // For example, a value of 25 is shown as 25°.
        helper.setText(R.id.tv_item1, item.getZgwd() + "°");
        helper.setImageResource(R.id.iv_item1, item.getIcnum());
    }
}
