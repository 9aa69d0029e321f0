/*
 * Shows the images stored under one folder type as a two-column grid, and lets the user add or
 * delete them. The type comes from the "type" extra set by start; it is used as the title and to
 * filter ImgModel rows in LitePal with type=?. Picked pictures come back through an activity
 * result launcher and are saved as new rows, while deletes go through a confirm dialog. After each
 * change the grid is reloaded from the database and an UpdateFloderEvent is posted on EventBus.
 */
package pritatra.privacy.toupin.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.adapter.FloderAdapter;
import pritatra.privacy.toupin.decoration.GridSpaceItemDecoration;
import pritatra.privacy.toupin.entity.ImgModel;
import pritatra.privacy.toupin.entity.UpdateFloderEvent;

/**
 * Mine folder
 */
public class FloderActivity extends AdActivity {
    @BindView(pritatra.privacy.toupin.R.id.topBar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(pritatra.privacy.toupin.R.id.list)
    RecyclerView list;

    /**
     * mAdapter holds the rows of the current type; mType is that type, read once in init.
     */
    private FloderAdapter mAdapter;
    private String mType;

    /**
     * Registered in init, since registerForActivityResult must be called before the activity
     * reaches the started state.
     */
    private ActivityResultLauncher<PickerMediaParameter> mLauncher;

    private boolean isUpdate = false;

    /**
     * Entry point; type is both the key stored on each row and the top bar title.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, FloderActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return pritatra.privacy.toupin.R.layout.activity_floder;
    }

    @Override
    protected void init() {
        mType = getIntent().getStringExtra("type");

        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topbar.addRightImageButton(pritatra.privacy.toupin.R.mipmap.add_icon,
                pritatra.privacy.toupin.R.id.topbar_right_btn).setOnClickListener(v -> addImg());
        topbar.setTitle(mType);

        // initList runs before the launcher is registered, so mAdapter already exists when any
        // result arrives.
        initList(mType);
        mLauncher = registerForActivityResult(new PickerMediaContract(), result -> {

            // Only results with request code 1, the code addImg uses, are stored. Each picked path
            // becomes one row tagged with the current type.
            if (result.isPicked() && result.getRequestCode() == 1) {
                for (MediaModel item : result.getResultData()) {
                    ImgModel model = new ImgModel();
                    model.setImg(item.getPath());
                    model.setType(mType);
                    model.save();
                }
            }

            //Refresh the parent interface
            EventBus.getDefault().post(new UpdateFloderEvent(true));
            // Runs after every result, picked or cancelled, and replaces the adapter data with a
            // fresh query so new rows appear.
            List<ImgModel> imgModels = LitePal.where("type=?", mType).find(ImgModel.class);
            mAdapter.setNewInstance(imgModels);
        });

        showSecondPageAd_TwoBanner(bannerView, findViewById(pritatra.privacy.toupin.R.id.fl_adContainer));
    }

    //Add image
    private void addImg() {
        // Opens the picker for pictures only, up to 100 per pick, with the request code the
        // callback checks.
        mLauncher.launch(new PickerMediaParameter().picture().max(100).requestCode(1));

    }

    private void initList(String type) {
        List<ImgModel> imgModels = LitePal.where("type=?", type).find(ImgModel.class);
        mAdapter = new FloderAdapter(imgModels);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        // Two columns with 16 dp gaps both ways, converted to pixels for the current display.
        list.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(activity, 16), QMUIDisplayHelper.dp2px(activity, 16)));
        list.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping opens a full-screen preview of that item's image path, with a close button
            // and no download button.
            ImagePreview.getInstance()
                    .setContext(activity)
                    .setImage(mAdapter.getItem(position).getImg())
                    .setShowCloseButton(true)
                    .setShowDownButton(false)
                    .start();
        });

        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                new QMUIDialog.MessageDialogBuilder(activity)
                        .setTitle("标题")
                        .setMessage("确定要删除吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // Deletes by the database id of the row at the long-pressed
                                // position. The whole list is then re-queried by type instead of
                                // removing a single item.
                                LitePal.delete(ImgModel.class, mAdapter.getItem(position).getId());
                                List<ImgModel> imgModels = LitePal.where("type=?", mType).find(ImgModel.class);
                                mAdapter.setNewInstance(imgModels);
                                // The event is posted 500 ms later on the UI thread, through the
                                // top bar's message queue.
                                topbar.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new UpdateFloderEvent(true));
                                    }
                                }, 500);
                                Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }).show();
                // Returning true consumes the long press.
                return true;
            }
        });
    }
}
