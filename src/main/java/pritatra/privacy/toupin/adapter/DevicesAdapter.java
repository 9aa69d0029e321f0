/*
 * Lists DeviceInfo entries by name and shows a checked icon on the one row whose adapter position
 * matches the index given to setPos. Every other row shows the unchecked icon.
 */
package pritatra.privacy.toupin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.toupin.lib.screening.bean.DeviceInfo;

import java.util.List;

import pritatra.privacy.toupin.R;

public class DevicesAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {
    /**
     * -1 means no row is checked, since no adapter position equals it.
     */
    private int pos = -1;

    public DevicesAdapter() {
        super(R.layout.devices_item);
    }

    public DevicesAdapter(List<DeviceInfo> data) {
        super(R.layout.devices_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo item) {
        helper.setText(R.id.listview_item_line_one, item.getName());
        if (helper.getAdapterPosition() == pos) {
            helper.setImageResource(R.id.listview_item_line_two, R.mipmap.homeiv_check);
        } else {
            helper.setImageResource(R.id.listview_item_line_two, R.mipmap.homeiv_uncheck);
        }
    }
    /**
     * Only stores the index. The caller must refresh the list for rows to redraw with the new
     * icons.
     */
    public  void setPos(int pos){
        this.pos = pos;
    }
}
