/*
 * Takes feedback text from two fields and checks it on submit. If either field holds non-blank
 * text, it shows a success toast and closes; otherwise it warns and stays open. The text is not
 * passed anywhere from here.
 */
package pritatra.privacy.toupin.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

import pritatra.privacy.toupin.ad.AdActivity;

/**
 * 反馈界面
 *
 */

public class FeedbackActivity extends AdActivity {

    /**
     * These fields are filled by FeedbackActivity_ViewBinding from the layout returned by
     * getContentViewId. bannerView's id comes from the pickmedialib R class.
     */
    @BindView(pritatra.privacy.toupin.R.id.etContent)
    EditText etContent;
    @BindView(pritatra.privacy.toupin.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(pritatra.privacy.toupin.R.id.etContent1)
    EditText etContent1;

    @Override
    protected int getContentViewId() {
        return pritatra.privacy.toupin.R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("问题反馈");
        topBar.addLeftImageButton(pritatra.privacy.toupin.R.mipmap.back_icon,
                pritatra.privacy.toupin.R.id.topbar_right_btn).setOnClickListener(v -> finish());
        // Hands the banner frame and the fl_adContainer frame to the inherited ad method.
        showSecondPageAd_TwoBanner(bannerView, findViewById(pritatra.privacy.toupin.R.id.fl_adContainer));
    }

    @OnClick({pritatra.privacy.toupin.R.id.btnSubmit})
    public void onViewClick(View v) {
        if (v.getId() == pritatra.privacy.toupin.R.id.btnSubmit) {

            String content1 = etContent1.getText().toString();
            String content = etContent.getText().toString();
            // Refuses only when both fields are blank after trimming. For example, "  " and ""
            // gives the warning, while "a" and "" is accepted.
            if (content1.trim().isEmpty() && content.trim().isEmpty()) {
                Toast.makeText(activity, "未输入内容", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
