/*
 * Activity for adding or editing one account entry (a title, account name, password and optional
 * image) kept in the LitePal database. The static start method passes a type flag and an
 * AccountModel through the Intent, and initView reads them back to pick add or edit mode and fill
 * the fields. init wires the top bar, the image picker (gated by a permission request) and the
 * banner. The image path is shared state, set from the edited model or a picked image and read by
 * save, which checks input, then inserts or updates by id and closes the screen.
 */
package pritatra.privacy.toupin.activty;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;

import org.litepal.LitePal;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.entity.AccountModel;
import pritatra.privacy.toupin.util.MyPermissionsUtils;

public class WriteAccountAcitivty extends AdActivity {

    /**
     * Assigned further down in init; the add-button click reads it only when tapped, after init
     * has finished.
     */
    ActivityResultLauncher<PickerMediaParameter> mLauncher;
    /**
     * Any value other than 0 or 1 matches no case in initView or save, so save would show the
     * success toast and close without writing anything.
     */
    private int mType;//类型, 0为添加，1位修改
    /**
     * Set only in edit mode; the update branch of save uses its id to find the row.
     */
    private AccountModel mModel;
    /**
     * Stays null when no image is loaded or picked, and is then stored as a null img column.
     */
    private String imgPath;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.et_title)
    EditText title;
    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.et_password)
    EditText password;
    @BindView(R.id.add)
    QMUIRadiusImageView2 add;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Pass type 0 with a null model to add, or type 1 with a stored model to edit; the model must
     * be Parcelable because initView reads it with getParcelableExtra.
     */
    public static void start(Context context, int type, AccountModel model) {
        Intent intent = new Intent(context, WriteAccountAcitivty.class);
        intent.putExtra("type", type);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_writeaccount;
    }

    @Override
    protected void init() {
        topbar.addLeftBackImageButton().setOnClickListener(v -> WriteAccountAcitivty.this.finish());
        topbar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(v -> save());

        initView();
        add.setOnClickListener(v -> {
            MyPermissionsUtils.requestPermissionsTurn(activity, new MyPermissionsUtils.HavePermissionListener() {
                @Override
                public void havePermission() {
                    // Request code 1 is checked again in the result callback, so other codes are
                    // ignored.
                    mLauncher.launch(new PickerMediaParameter().picture().requestCode(1));
                }
            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        });

        mLauncher = registerForActivityResult(new PickerMediaContract(), resutl -> {
            if (resutl.isPicked() && resutl.getRequestCode() == 1) {
                // Only the first picked item is used, and its path is shown straight away in the
                // add image view.
                imgPath = resutl.getResultData().get(0).getPath();
                Glide.with(activity).load(imgPath).into(add);
            }
        });

        showSecondPageAd_TwoBanner(bannerView,findViewById(R.id.rl_root));

    }

    private void initView() {
        // Defaults to 0, add mode, when the caller passed no type.
        mType = getIntent().getIntExtra("type", 0);
        switch (mType) {
            case 0:
                topbar.setTitle("添加");
                break;
            case 1://修改
                // Edit mode expects a non-null model; its fields seed the inputs and the existing
                // image path.
                mModel = getIntent().getParcelableExtra("model");
                topbar.setTitle("修改");
                title.setText(mModel.getTitle());
                account.setText(mModel.getAccount());
                password.setText(mModel.getPassword());
                imgPath = mModel.getImg();
                // With no stored image the view keeps its layout placeholder.
                if (!TextUtils.isEmpty(imgPath)) {
                    Glide.with(activity).load(imgPath).into(add);
                }
                break;
        }
    }

    /**
     * 保存
     */
    private void save() {
        // The check uses trimmed text, so whitespace-only input is rejected, but the untrimmed
        // text is what gets stored.
        if (TextUtils.isEmpty(title.getText().toString().trim())) {
            title.requestFocus();
            Toast.makeText(activity, "请输入类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(account.getText().toString().trim())) {
            account.requestFocus();
            Toast.makeText(activity, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password.getText().toString().trim())) {
            QMUIKeyboardHelper.hideKeyboard(topbar);
            password.requestFocus();
            Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (mType) {
            case 0:
                AccountModel model = new AccountModel();
                model.setTitle(title.getText().toString());
                model.setAccount(account.getText().toString());
                model.setPassword(password.getText().toString());
                model.setImg(imgPath);
                model.save();
                break;
            case 1://修改
                // The keys must match AccountModel's column names; LitePal.update changes only the
                // row whose id matches mModel's id.
                ContentValues values = new ContentValues();
                values.put("title", title.getText().toString());
                values.put("account", account.getText().toString());
                values.put("password", password.getText().toString());
                values.put("img", imgPath);
                LitePal.update(AccountModel.class, values, mModel.getId());
                break;
        }
        // Reached by both branches after the write, then the activity closes and returns to the
        // caller.
        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }

}
