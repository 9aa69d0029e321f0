/*
 * Lists MediaModel entries in item_yp rows with an icon, name, duration and modified time, and
 * marks at most one row as selected. The type field picks the icon shared by all rows, and setPos
 * and setType both redraw the whole list.
 */
package pritatra.privacy.toupin.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.MediaModel;

import java.util.ArrayList;
import java.util.List;

import pritatra.privacy.toupin.R;

public class YpAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {


    private final ArrayList<MediaModel> checkModels = new ArrayList<>();

    /**
     * -1 means no row is selected, since no adapter position equals it.
     */
    private int pos = -1;

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }
    public YpAdapter(List<MediaModel> datas) {
        super(R.layout.item_yp, datas);
    }

    /**
     * For values other than 1, 2 or 3 the switch sets no icon, so the view keeps whatever the
     * layout or a recycled row left.
     */
    private int type = 1;

    public int getPos() {
        return pos;
    }

    /**
     * Redraws every row so the icon chosen by the new type shows at once.
     */
    public void setType(int type){
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        switch (type){
            case 1:
                helper.setImageResource(R.id.iv_icon,R.mipmap.ic_pic);
                break;
            case 2:
                helper.setImageResource(R.id.iv_icon,R.mipmap.ic_sp);
                break;
            case 3:
                helper.setImageResource(R.id.iv_icon,R.mipmap.ic_yp);
                break;
        }
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_size, item.getDuration());
        helper.setText(R.id.tv_time, FileUtils.getModifiedTime(item.getPath()));

        ImageView view = helper.getView(R.id.iv_item_home_file_check);
        // Both branches set state because views are recycled: the row whose position equals pos
        // gets drawable level 2 and a visible edit view, and every other row gets level 1 with
        // edit hidden.
        if (helper.getAdapterPosition() == pos) {
            view.setImageLevel(2);
            helper.setGone(R.id.edit, false);
        } else {
            view.setImageLevel(1);
            helper.setGone(R.id.edit, true);
        }

    }

    /**
     * Returns the adapter's own list, so a caller's changes to it are seen by the adapter.
     */
    public ArrayList<MediaModel> getCheckModels() {

        return checkModels;
    }
}
