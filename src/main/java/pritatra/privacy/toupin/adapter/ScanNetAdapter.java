/*
 * Lists NetModel scan results as numbered rows that show the mac, ip and state strings. The
 * adapter starts empty, and items are added after construction.
 */
package pritatra.privacy.toupin.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.NetModel;

public class ScanNetAdapter extends BaseQuickAdapter<NetModel, BaseViewHolder> {
    public ScanNetAdapter() {
        super(R.layout.item_scan_net);
    }
    @Override
    protected void convert(BaseViewHolder helper, NetModel item) {
        int pos=helper.getAdapterPosition();
        int visi=View.INVISIBLE;
        // Only the row at adapter position 0 shows the top, bottom, circle and line views. Other
        // rows set them INVISIBLE, which keeps their space in the layout.
        if (pos==0){
            visi=View.VISIBLE;
        }
        helper.getView(R.id.top).setVisibility(visi);
        helper.getView(R.id.bottom).setVisibility(visi);
        helper.getView(R.id.circle).setVisibility(visi);
        helper.getView(R.id.line).setVisibility(visi);
        // Rows are numbered from 1, so position 0 shows "1".
        helper.setText(R.id.id,""+(pos+1));
        helper.setText(R.id.mac,item.mac);
        helper.setText(R.id.port,item.ip);
        helper.setText(R.id.sbmc,item.state);
    }
}
