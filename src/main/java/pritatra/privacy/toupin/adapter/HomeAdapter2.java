/*
 * Lists HomeModel rows, such as those built by HomeModel.getDevice, getNetwork and getScreen. Each
 * row puts its title in the title view and its description in the des view.
 */
package pritatra.privacy.toupin.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.HomeModel;

public class HomeAdapter2 extends BaseQuickAdapter<HomeModel, BaseViewHolder> {
    public HomeAdapter2(List<HomeModel> data) {
        super(2131427456,data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeModel value) {
        helper.setText(R.id.title,value.getTitle());
        helper.setText(R.id.des,value.getDes());
    }
}
