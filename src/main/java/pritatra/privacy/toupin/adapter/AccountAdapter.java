/*
 * Binds AccountModel items to item_account rows. Each row loads its image with Glide, showing a
 * default account icon as the placeholder, and sets its title. Taps on the change view go to an
 * optional listener, which is set through a chainable setter.
 */
package pritatra.privacy.toupin.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.entity.AccountModel;

/**
 * 账户列表
 */

public class AccountAdapter extends BaseQuickAdapter<AccountModel, BaseViewHolder> {

    private OnChangeAccountLisener mOnChangeAccountLisener;

    public AccountAdapter(List<AccountModel> data) {
        super(R.layout.item_account, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AccountModel item) {
        // item.getImg() is passed to Glide as it is. The default icon shows until the load
        // finishes.
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.account_default_icon).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.getTitle());
        // The listener field is read when the tap happens, so a listener set after binding still
        // gets clicks. With no listener set, taps do nothing.
        helper.getView(R.id.change).setOnClickListener(v -> {
            if (mOnChangeAccountLisener != null) {
                mOnChangeAccountLisener.click(item);
            }
        });
    }

    public OnChangeAccountLisener getOnChangeAccountLisener() {
        return mOnChangeAccountLisener;
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public AccountAdapter setOnChangeAccountLisener(OnChangeAccountLisener onChangeAccountLisener) {
        this.mOnChangeAccountLisener = onChangeAccountLisener;
        return this;
    }

    public interface OnChangeAccountLisener {
        void click(AccountModel item);
    }

}
