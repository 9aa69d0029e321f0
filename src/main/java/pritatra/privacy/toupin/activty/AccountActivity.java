/*
 * Lists the AccountModel rows stored with LitePal, newest id first, and reloads them on every
 * resume. Both the add button and each item's change callback open WriteAccountAcitivty, with
 * different arguments. Tapping a row opens a dialog that shows the account and password and offers
 * to delete the row. Deleting removes the row from the database and rebuilds the list at once.
 */
package pritatra.privacy.toupin.activty;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.R;

import java.util.List;

import org.litepal.LitePal;

import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.adapter.AccountAdapter;
import pritatra.privacy.toupin.decoration.GridSpaceItemDecoration;
import pritatra.privacy.toupin.entity.AccountModel;

/**
 * des:账号管理
 */
public class AccountActivity extends AdActivity {
    @BindView(pritatra.privacy.toupin.R.id.topBar)
    QMUITopBarLayout topbar;
    @BindView(pritatra.privacy.toupin.R.id.list)
    RecyclerView list;
    /**
     * Created in initList, and refreshList depends on it being set before it first runs.
     */
    private AccountAdapter mAdapter;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected void init() {
        topbar.setTitle("私人影视账号管理");
        topbar.addLeftBackImageButton().setOnClickListener(view -> finish());
        // The add button passes 0 and no model; the edit path below passes 1 and the chosen model.
        topbar.addRightImageButton(pritatra.privacy.toupin.R.mipmap.add_icon, pritatra.privacy.toupin.R.id.topbar_right_btn).setOnClickListener(v -> {
            WriteAccountAcitivty.start(activity, 0, null);
        });
        initList();

        ViewGroup contentContainer = findViewById(pritatra.privacy.toupin.R.id.contentView);
        showSecondPageAd_TwoBanner(bannerView,contentContainer);

    }


    /**
     * 初始化列表
     */
    private void initList() {
        // Starts empty, and refreshList supplies the data.
        mAdapter = new AccountAdapter(null);
        // A one-column grid behaves as a vertical list, with 12dp spacing from the decoration.
        list.setLayoutManager(new GridLayoutManager(activity, 1));
        list.addItemDecoration(
                new GridSpaceItemDecoration(1, QMUIDisplayHelper.dp2px(activity, 12), QMUIDisplayHelper.dp2px(activity, 0)));
        list.setAdapter(mAdapter);
        mAdapter.setOnChangeAccountLisener(new AccountAdapter.OnChangeAccountLisener() {
            @Override
            public void click(AccountModel data) {
                WriteAccountAcitivty.start(activity, 1, data);
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AccountModel item = mAdapter.getItem(position);
            new QMUIDialog.MessageDialogBuilder(activity).setTitle(item.getTitle())
                    .setMessage("账号:" + item.getAccount() + "\n密码:" + item.getPassword())
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction("删除", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // Deletes by primary key, then reloads the list so the removed row
                            // disappears without leaving the screen.
                            LitePal.delete(AccountModel.class, item.getId());
                            Toast.makeText(activity,"删除成功",Toast.LENGTH_SHORT).show();
                            refreshList();
                            dialog.dismiss();
                        }
                    })
                    .show();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes rows added or changed in WriteAccountAcitivty appear on
        // return.
        refreshList();
    }

    final void refreshList() {
        // Sorting by "id desc" puts the most recently inserted rows first, and returns an empty
        // list when there are no rows.
        List<AccountModel> all = LitePal.order("id desc").find(AccountModel.class);
        mAdapter.setNewInstance(all);
        // The empty layout is shown only when the new list has no items.
        mAdapter.setEmptyView(pritatra.privacy.toupin.R.layout.note_empty_ui);
    }

    @Override
    protected int getContentViewId() {
        return pritatra.privacy.toupin.R.layout.activity_account;
    }
}
