/*
 * Entry screen that opens LauncherActivity once the privacy dialog is accepted, or at once when
 * showPrivacy reports it was not shown. Declining only closes this screen.
 */
package pritatra.privacy.toupin.activty;

import android.content.Intent;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.base.BaseActivity;
import pritatra.privacy.toupin.view.PrivacyDialog;

public class StartActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {
        boolean show = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                startActivity(new Intent(activity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onNegtiveClick() {
                finish();
            }
        });
        // A false return means no dialog appeared, so the launcher opens at once; each path
        // finishes this screen.
        if (!show) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
