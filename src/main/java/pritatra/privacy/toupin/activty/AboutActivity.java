/*
 * Shows a fixed title, a back button, and the version text built from BuildConfig, e.g.
 * VERSION_NAME "1.6" is shown as "V1.6".
 */
package pritatra.privacy.toupin.activty;

import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pritatra.privacy.toupin.BuildConfig;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        // The image button sits on the left and closes the screen.
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(v -> finish());

        version.setText("V" + BuildConfig.VERSION_NAME);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.about_ui;
    }
}
