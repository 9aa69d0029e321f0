/*
 * A settings screen. The top bar's back button finishes it, and four rows each open another
 * screen; two of them open PrivacyActivity with different page constants. A switch shows and
 * changes the notice state kept by TTAdManagerHolder.
 */
package pritatra.privacy.toupin.fragment;

import android.content.Intent;
import android.widget.CompoundButton;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.activty.AboutActivity;
import pritatra.privacy.toupin.activty.FeedbackActivity;
import pritatra.privacy.toupin.activty.PrivacyActivity;
import pritatra.privacy.toupin.ad.TTAdManagerHolder;
import pritatra.privacy.toupin.base.BaseActivity;

/**
 * The "Mine" screen (an Activity, started by BaseFragment.gomine): about, feedback, the policy,
 * the agreement and the personalised-ads switch.
 */
public class SettingFragment extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("我的");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        // Each row starts its screen on top of this one, so going back returns here.
        findViewById(R.id.about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        findViewById(R.id.feedback).setOnClickListener(v -> startActivity(new Intent(this, FeedbackActivity.class)));
        findViewById(R.id.policy).setOnClickListener(v -> PrivacyActivity.showRule(this, PrivacyActivity.ShowPolicy));
        findViewById(R.id.agreement).setOnClickListener(v -> PrivacyActivity.showRule(this, PrivacyActivity.ShowUserAgreement));

        CompoundButton notice = findViewById(R.id.notice);
        // The stored state is applied before the listener is attached, so showing the screen does
        // not itself call updateNotice.
        notice.setChecked(TTAdManagerHolder.getNoticeState());
        // Every toggle passes the new state straight to updateNotice, with no confirmation and no
        // way to undo from this screen.
        notice.setOnCheckedChangeListener((button, checked) -> TTAdManagerHolder.updateNotice(checked));
    }
}
