/*
 * Shows each SbModel's name, ip and mac in the text, title and title1 views of item_tab1. The
 * adapter starts with no data, which is supplied later.
 */
package pritatra.privacy.toupin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.SbModel;

public class Tab1Adapter extends BaseQuickAdapter<SbModel, BaseViewHolder> {
    public Tab1Adapter() {
        super(R.layout.item_tab1);
    }

    @Override
    protected void convert(BaseViewHolder helper, SbModel item) {
        helper.setText(R.id.text, item.getName());
        helper.setText(R.id.title, item.getIp());
        helper.setText(R.id.title1, item.getMac());

    }
}
