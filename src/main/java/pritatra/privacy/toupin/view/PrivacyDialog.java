package pritatra.privacy.toupin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.activty.PrivacyActivity;

/**
 * Consent dialog of the first start: links to the privacy policy and the user agreement, agree and
 * refuse. Agreeing is remembered, so later starts skip the dialog.
 */
public class PrivacyDialog extends Dialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    /**
     * Shows the dialog unless the user agreed before; returns whether it was shown.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        if (prefs(activity).getBoolean("agreed", false)) {
            return false;
        }
        new PrivacyDialog(activity, listener).show();
        return true;
    }

    private PrivacyDialog(Activity activity, OnClickBottomListener listener) {
        super(activity);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v ->
                PrivacyActivity.showRule(activity, PrivacyActivity.ShowPolicy));
        findViewById(R.id.tv_user_agreement).setOnClickListener(v ->
                PrivacyActivity.showRule(activity, PrivacyActivity.ShowUserAgreement));
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            prefs(activity).edit().putBoolean("agreed", true).apply();
            dismiss();
            listener.onPositiveClick();
        });
        findViewById(R.id.btn_refuse).setOnClickListener(v -> {
            dismiss();
            listener.onNegtiveClick();
        });
    }
}
