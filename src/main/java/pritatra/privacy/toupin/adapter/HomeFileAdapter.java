/*
 * Lists files with a name, a time, an optional count text and a check icon, and keeps the checked
 * items in checkModels. Rows whose flag is 9 get a Glide thumbnail of the file; all other rows
 * show their icon resource. The check icon uses image levels, 1 for unchecked and 2 for checked,
 * taken from checkModels on each bind. In single mode, a tap on the check replaces the whole
 * selection. Otherwise the tap toggles the item, but only while a listener is set. Row taps and
 * long presses go to the listener along with the item's position.
 */
package pritatra.privacy.toupin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.HomeFileModel;

/**
 * 首页文件视频适配
 */

public class HomeFileAdapter extends BaseQuickAdapter<HomeFileModel, BaseViewHolder> {

    /**
     * Holds the checked items in the order they were checked. getCheckModels returns this same
     * list, not a copy.
     */
    private final ArrayList<HomeFileModel> checkModels = new ArrayList<>();
    /**
     * When true, a check tap leaves only the tapped item selected.
     */
    private boolean singe = false;
    private Listener listener;
    private boolean isCheck;

    public HomeFileAdapter(List<HomeFileModel> data) {
        super(R.layout.item_home_file, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFileModel item) {
        helper.setText(R.id.tv_item_home_file_name, item.getFileName());
        helper.setText(R.id.tv_item_home_file_time, item.getTime());

        //flag 为 9 时加载文件缩略图，否则显示类型图标
        ImageView imgView = helper.getView(R.id.iv_item_home_file);
        if (item.getFlag() != 9) {
            imgView.setImageResource(item.getIcon());
        } else {

            Glide.with(getContext()).load(item.getFile()).
                    placeholder(R.color.default_bg).
                    apply(new RequestOptions().centerCrop()).into(imgView);

        }

        TextView textView = helper.getView(R.id.tv_item_home_file_des);
        // A null or empty count hides the description view.
        if (TextUtils.isEmpty(item.getCount())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getCount());
        }
        ImageView check = helper.getView(R.id.iv_item_home_file_check);
        // The check view is shown on every bound row. Its level picks the drawable: 2 when the
        // item is in checkModels, 1 otherwise.
        check.setVisibility(View.VISIBLE);
        check.setImageLevel(checkModels.contains(item) ? 2 : 1);
        helper.getView(R.id.ll_item_home_file).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item, getItemPosition(item));
            }
        });
        helper.getView(R.id.iv_item_home_file_check).setOnClickListener(v -> {
            // Single mode clears the selection, adds this item and redraws all rows, so the row
            // that was selected before loses its mark.
            if (singe) {

                checkModels.clear();
                checkModels.add(item);
                notifyDataSetChanged();
                return;
            }
            if (listener != null) {

                // Multi mode reads the level from the drawable, not from checkModels, and flips
                // it. Level 1 becomes 2 and the item is added; level 2 becomes 1 and the item is
                // removed. This branch runs only when a listener is set, yet the listener is not
                // called.
                int level = check.getDrawable().getLevel();
                check.setImageLevel(level == 1 ? 2 : 1);
                if (level == 1) {
                    checkModels.add(item);
                } else {
                    checkModels.remove(item);
                }

            }
        });
        helper.getView(R.id.ll_item_home_file).setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(item, getItemPosition(item));
            }
            // Returning false leaves the long press unconsumed.
            return false;
        });
    }

    /**
     * Stores the flag and clears every checked item, then redraws all rows.
     */
    public void setCheck(boolean check) {
        isCheck = check;
        checkModels.clear();
        notifyDataSetChanged();
    }

    public void setunCheck() {
        checkModels.clear();
        notifyDataSetChanged();
    }

    /**
     * true selects every item in the current data and false clears the selection. Both cases
     * redraw all rows.
     */
    public void checkAll(boolean b) {
        checkModels.clear();
        if (b) {
            checkModels.addAll(getData());
        }
        notifyDataSetChanged();
    }

    public ArrayList<HomeFileModel> getCheckModels() {
        return checkModels;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setsinge(boolean singe) {
        this.singe = singe;
    }

    public interface Listener {
        void onItemClick(HomeFileModel item, int position);

        void onItemLongClick(HomeFileModel item, int position);
    }

}
