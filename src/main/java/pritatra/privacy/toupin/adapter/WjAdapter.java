/*
 * Lists FileBean entries in item_wj rows with icon, name, size and modified time, and marks at
 * most one row as selected. The selection is the adapter position stored in pos; setPos redraws
 * every row so the old selection clears and the new one shows.
 */
package pritatra.privacy.toupin.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.FileUtils;

import java.util.ArrayList;
import java.util.List;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.FileBean;

public class WjAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {


    private final ArrayList<FileBean> checkModels = new ArrayList<>();

    /**
     * -1 means no row is selected, since no adapter position equals it.
     */
    private int pos = -1;

    /**
     * Rebinds the whole list, so both the newly selected row and the previously selected row are
     * redrawn.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }
    public WjAdapter(List<FileBean> datas) {
        super(R.layout.item_wj, datas);
    }

    private int type = 1;

    public int getPos() {
        return pos;
    }

    public void setType(int type){
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        helper.setImageResource(R.id.iv_icon,item.getIconId());
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_size, item.getSize());
        // The modified time is read from the file path on every bind.
        helper.setText(R.id.tv_time, FileUtils.getModifiedTime(item.getPath()));

        ImageView view = helper.getView(R.id.iv_item_home_file_check);
        // Both branches set the check image and the edit view, because recycled rows keep the last
        // state they were given. For example, with pos 3, only the row at position 3 gets level 2
        // and a visible edit view.
        if (helper.getAdapterPosition() == pos) {
            view.setImageLevel(2);
            helper.setGone(R.id.edit, false);
        } else {
            view.setImageLevel(1);
            helper.setGone(R.id.edit, true);
        }

    }
}
