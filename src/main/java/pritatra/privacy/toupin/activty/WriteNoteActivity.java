/*
 * Activity for writing a new note or editing a stored one, with a title, content, optional image
 * and a save-time stamp, kept in the LitePal database. init reads the type flag and model from the
 * Intent, fills the fields through initView, registers the image picker behind a permission
 * request and shows the banner. save checks the title, inserts a new NoteModel or updates the row
 * by id, and closes the screen. Empty content is stored as a placeholder string that initView
 * turns back into an empty field.
 */
package pritatra.privacy.toupin.activty;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.litepal.LitePal;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.entity.NoteModel;
import pritatra.privacy.toupin.util.MyPermissionsUtils;

public class WriteNoteActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.et_title)
    EditText et_title;//标题
    @BindView(R.id.et_content)
    EditText et_content;//内容
    @BindView(R.id.add)
    ImageView add;
    /**
     * Assigned in init before the add-button listener is set, so a tap always finds it set.
     */
    ActivityResultLauncher<PickerMediaParameter> mLauncher;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.tv_time)
    TextView tv_time;

    private String imgPath;
    private NoteModel mModel;
    /**
     * Only 0 inserts and 1 updates in save; other values write nothing but still toast and close.
     */
    private int cretePos;//0是新建，1是修改

    public static void start(Context context, int type, NoteModel model) {
        Intent intent = new Intent(context, WriteNoteActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_writenote;
    }

    @Override
    protected void init() {
        topbar.setTitle("写记录");
        topbar.addLeftBackImageButton().setOnClickListener(v -> WriteNoteActivity.this.finish());
        topbar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(v -> save());
        cretePos = getIntent().getIntExtra("type", 0);
        // Null when no model was passed; initView and the update branch depend on it.
        mModel = getIntent().getParcelableExtra("model");
        initView();
        // Only the first picked image is kept, and only when the request code is 1, matching the
        // launch below.
        mLauncher = registerForActivityResult(new PickerMediaContract(), resutl -> {
            if (resutl.isPicked() && resutl.getRequestCode() == 1) {
                imgPath = resutl.getResultData().get(0).getPath();
                Glide.with(activity).load(imgPath).into(add);
            }
        });
        add.setOnClickListener(v -> {
            MyPermissionsUtils.requestPermissionsTurn(activity, new MyPermissionsUtils.HavePermissionListener() {
                @Override
                public void havePermission() {
                    mLauncher.launch(new PickerMediaParameter().picture().requestCode(1));
                }
            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        });
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.rl_root));
    }

    /**
     * 选择时间
     */
    private void showDatePickDialog() {
        // The dialog opens preset to today's year, month and day.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog=new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so month 0 with day 5 in year 2020 gives
                // "1/5/2020".
                String str = (month + 1) + "/" + dayOfMonth + "/" + year;
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 保存
     */
    private void save() {
        if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
            Toast.makeText(activity, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        // Empty content is replaced in the field itself, so the placeholder text is what gets
        // stored.
        if(TextUtils.isEmpty(et_content.getText().toString().trim())){
            et_content.setText("暂无内容");
        }
        switch (cretePos) {
            case 0:
                NoteModel model = new NoteModel();
                model.setTitle(et_title.getText().toString());
                model.setContent(et_content.getText().toString());
                model.setImg(imgPath);
                // The stamp is the current local time, for example "HH:mm" renders 2:05 pm as
                // 14:05.
                model.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                model.save();
                break;
            case 1:
                ContentValues values = new ContentValues();
                values.put("img", imgPath);
                // Editing also refreshes the time, so the stamp shows the last save, not creation.
                values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                values.put("title", et_title.getText().toString());
                values.put("content", et_content.getText().toString());
                // Updates only the row whose id matches the model passed in at start.
                LitePal.update(NoteModel.class, values, mModel.getId());
                break;
        }
        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }


    private void initView() {
        // Fields are filled whenever a model was passed, even with type 0, in which case save
        // still inserts a new row.
        if (mModel != null) {
            et_title.setText(mModel.getTitle());
            // Turns the stored placeholder back into an empty field, undoing the replacement done
            // in save.
            if (mModel.getContent().equals("暂无内容")) {
                et_content.setText("");
            } else {
                et_content.setText(mModel.getContent());
            }
            imgPath = mModel.getImg();
            if (!TextUtils.isEmpty(mModel.getImg())) {
                Glide.with(activity).load(imgPath).into(add);
            }
        }
    }
}
