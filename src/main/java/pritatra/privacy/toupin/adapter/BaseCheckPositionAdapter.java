/*
 * Base adapter that tracks one selected row index and redraws both the old row and the new row
 * whenever the selection moves.
 */
package pritatra.privacy.toupin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Starts at 0 unless a subclass sets it.
     */
    protected int baseCheckPosition;

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns false for the current position or any index past the last item, e.g. position 5 with
     * 5 items. Negative positions are not rejected. Otherwise both the previous row and the new
     * row are notified, so each one rebinds.
     */
    public boolean updateCheckPosition(int position) {
        if (baseCheckPosition == position) {
            return false;
        } else if (position > getItemCount() - 1) {
            return false;
        }
        int temp = baseCheckPosition;
        baseCheckPosition = position;
        notifyItemChanged(temp);
        notifyItemChanged(baseCheckPosition);
        return true;
    }

    /**
     * Replaces the item at the selected index. Nothing happens while the index is negative.
     */
    public void updateCheckData(T t) {
        if (baseCheckPosition >= 0) {
            setData(baseCheckPosition, t);
        }
    }

    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }

}
