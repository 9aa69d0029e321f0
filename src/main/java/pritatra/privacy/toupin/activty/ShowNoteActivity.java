/*
 * Shows one saved note, passed in as a Parcelable extra, with its time, title, image and content.
 * The top bar button deletes it from the local database. init wires the buttons and fills the
 * views from the intent, then loads the page's banner ads.
 */
package pritatra.privacy.toupin.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

import org.litepal.LitePal;

import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.entity.NoteModel;

public class ShowNoteActivity extends AdActivity {
    @BindView(pritatra.privacy.toupin.R.id.topBar)
    QMUITopBarLayout topbar;
    @BindView(pritatra.privacy.toupin.R.id.time)
    TextView time;
    @BindView(pritatra.privacy.toupin.R.id.title)
    TextView title;
    @BindView(pritatra.privacy.toupin.R.id.img)
    QMUIRadiusImageView2 img;
    @BindView(pritatra.privacy.toupin.R.id.content)
    TextView content;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private NoteModel mModel;

    /**
     * NoteModel must be Parcelable, since initView reads it back with getParcelableExtra under the
     * same "model" key.
     */
    public static void start(Context context, NoteModel model) {
        Intent intent = new Intent(context, ShowNoteActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return pritatra.privacy.toupin.R.layout.activity_shownote;
    }

    @Override
    protected void init() {
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topbar.addRightTextButton("删除", pritatra.privacy.toupin.R.id.topbar_right_btn).setOnClickListener(v -> {
            deleteModel();
        });
        initView();
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.layout_ad));
    }

    private void initView() {
        // Requires the screen to be started through start; without the extra, mModel is null and
        // the next lines throw.
        mModel = getIntent().getParcelableExtra("model");

        time.setText("时间：" + mModel.getTime());
        topbar.setTitle(mModel.getTitle());
        Glide.with(activity).load(mModel.getImg()).placeholder(pritatra.privacy.toupin.R.mipmap.ic_launcher).into(img);
        // Content equal to the placeholder text is shown bare; anything else gets a label and a
        // two-tab indent.
        if (mModel.getContent().equals("暂无内容")) {
            content.setText("暂无内容");
        } else {
            content.setText("内容：\n\t\t" + mModel.getContent());
        }
    }

    private void deleteModel() {
        // Deletes the row by its id, then closes the screen, since the shown note no longer
        // exists.
        LitePal.delete(NoteModel.class, mModel.getId());
        finish();
    }
}
