/*
 * Renders a row of pen-color swatches, one Integer color per item, where the checked position kept
 * by BaseCheckPositionAdapter is drawn taller than the rest. With no list given, the colors come
 * from ColorPalette.getPenColors(). convert hands each color to bindColorItem, which picks the
 * swatch's background and height.
 */
package pritatra.privacy.toupin.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.util.ColorPalette;

public final class ColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public ColorAdapter() {
        // Mask 1 replaces the null list with ColorPalette.getPenColors().
        this(null, 1, null);
    }

    public ColorAdapter(List<Integer> data) {
        super(R.layout.item_color, data);
        // Position 0 starts as the checked one, so the first swatch is drawn tall until the check
        // moves.
        this.baseCheckPosition = 0;
    }

    // Bits in mask select which arguments fall back to their defaults.
    public ColorAdapter(List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? ColorPalette.getPenColors() : list);
    }

    protected void bindColorItem(BaseViewHolder baseViewHolder, int color) {
        // Positions are looked up by color value. A color listed twice gets the index of its first
        // occurrence in both the last-item test and the checked test.
        int realPosition = getItemPosition(color);
        View view = baseViewHolder.getView(R.id.item_color_view);
        // The last swatch gets a drawable resource instead of its plain color.
        if (realPosition == getItemCount() - 1) {
            view.setBackgroundResource(R.drawable.color_swatch_last);
        } else {
            view.setBackgroundColor(color);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int heightDp = 28;
        // The selected swatch is 28 high and the rest are 24, both passed through dp2px.
        if (getItemPosition(Integer.valueOf(color)) != this.baseCheckPosition) {
            heightDp = 24;
        }
        layoutParams.height = QMUIDisplayHelper.dp2px(getContext(), heightDp);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Integer item) {
        bindColorItem(baseViewHolder, item.intValue());
    }
}
