/*
 * Shows a palette of color swatches taken from ThisUtils.getColor(). The selected swatch is
 * marked, using the parent class's index tracking.
 */
package pritatra.privacy.toupin.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.util.ThisUtils;

public class GraffitiColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public GraffitiColorAdapter() {
        super(R.layout.item_graffiti_color, ThisUtils.getColor());
        // The second color, at index 1, is selected at the start.
        baseCheckPosition = 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The ring view riv_item1 is visible only on the row whose item position equals the
        // selected index.
        helper.setVisible(R.id.riv_item1, getItemPosition(item) == baseCheckPosition);
        QMUIRadiusImageView imageView = helper.getView(R.id.riv_item2);
        // The color value tints the swatch image.
        imageView.setColorFilter(item);
    }

}
