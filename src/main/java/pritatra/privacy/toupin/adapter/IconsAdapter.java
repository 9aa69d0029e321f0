/*
 * Binds each IconModel to an app-icon cell, showing its bitmap or a default mipmap when none is
 * set, plus a text label.
 */
package pritatra.privacy.toupin.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.IconModel;

public class IconsAdapter extends BaseQuickAdapter<IconModel, BaseViewHolder> {
    public IconsAdapter(List<IconModel> data) {
        super(R.layout.item_app_icon,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, IconModel item) {
        if (item.getIcon()!=null){
            helper.setImageBitmap(R.id.iv_app_icon,item.getIcon());
        }else {
            helper.setImageResource(R.id.iv_app_icon, R.mipmap.ic_app_default);
        }
        Log.i("8899", "convert: "+item.getName());
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty custom title falls
        // back to the app name.
        helper.setText(R.id.name, TextUtils.isEmpty(item.getTitle())? item.getName() :item.getTitle());
    }
}
