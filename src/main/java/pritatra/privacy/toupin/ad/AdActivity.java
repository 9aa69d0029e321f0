package pritatra.privacy.toupin.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.hjq.permissions.XXPermissions;

import pritatra.privacy.toupin.base.BaseActivity;

/**
 * Base for screens that show ads. A screen gives its layout through getContentViewId or getLayoutId.
 * showAd/showVideoAd run adCloseCallBack (and so onAdClosed) once the ad closes, or at once when
 * ads are off or none loads.
 */
public abstract class AdActivity extends BaseActivity {
    /** Milliseconds after a watched video in which no other video is shown (server "adDelay"). */
    public static long AdDelay = 0;
    /** Time the last video ad closed; 0 when none was watched since launch. */
    public static long lastWatchVideo = 0;
    /** Time the last dialog ad was shown; 0 when none since launch. */
    public static long lastShowDialog = 0;
    public static boolean onlyOneVideo = true;

    protected Activity mActivity;
    protected Context mAppContext;
    protected Context context;
    /** Set when the permission settings page (XXPermissions.REQUEST_CODE) returns; onResume then calls onResumeCheck. */
    private boolean resumeCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which calls init.
        mActivity = this;
        context = this;
        mAppContext = getApplicationContext();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == XXPermissions.REQUEST_CODE) {
            resumeCheck = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeCheck) {
            resumeCheck = false;
            onResumeCheck();
        }
    }

    /** Runs on the first resume after returning from the permission settings page. */
    protected void onResumeCheck() {
    }

    protected void showTip(View at, String str) {
        showNormalTip(at, str);
    }

    protected void showProgress(String str) {
        showLoading(str);
    }

    protected void showAd() {
        showVideoAd();
    }

    protected void showVideoAd() {
        AdManager.getInstance().setActivity(this).setOnCloseListener(this::adCloseCallBack).loadFullVideoAd(true);
    }

    /** Runs when the ad shown by showAd/showVideoAd closes, or at once without an ad. */
    protected void adCloseCallBack() {
        onAdClosed();
    }

    protected void onAdClosed() {
    }

    protected void showBannerAd(ViewGroup container) {
        AdManager.getInstance().setActivity(this).loadBannerAd(container);
    }

    protected void showBannerAd(ViewGroup first, ViewGroup second) {
        showBannerAd(first);
        showBannerAd(second);
    }

    protected void showSecondPageAd_TwoBanner(ViewGroup first, ViewGroup second) {
        showBannerAd(first, second);
    }
}
