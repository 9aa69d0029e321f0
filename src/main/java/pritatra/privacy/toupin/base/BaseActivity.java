/*
 * Base for QMUI activities: onCreate sets the status-bar mode and slide-in animation, runs the
 * setContentViewBefore hook, sets the layout from getContentViewId, binds ButterKnife views, and
 * only then calls init. It also offers loading and tip dialogs and opt-in EventBus registration,
 * all released in onDestroy. finish plays a matching exit animation.
 */
package pritatra.privacy.toupin.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import pritatra.privacy.toupin.R;

public abstract class BaseActivity extends QMUIActivity {

	/**
	 * Milliseconds a tip stays on screen before dismissTip runs.
	 */
	public static final int TIP_DURATION = 1000;

	/**
	 * Holds the latest tip dialog; the delayed dismissTip calls and onDestroy both act on it.
	 */
	private QMUITipDialog tipDialog;
	private QMUITipDialog loadingDialog;

	protected Context mContext;
	public BaseActivity activity;

	protected abstract int getContentViewId();

	protected abstract void init();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With the default true, light mode gives dark status-bar text; subclasses return false
		// for light text.
		if (isStatusTextBlack()){
			QMUIStatusBarHelper.setStatusBarLightMode(this);
		} else {
			QMUIStatusBarHelper.setStatusBarDarkMode(this);
		}
		mContext = this;
		activity = this;
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		// The order matters: ButterKnife.bind looks up views in the layout set just before it, and
		// init runs last so subclasses can use those bound fields.
		setContentViewBefore();
		setContentView(getContentViewId());
		ButterKnife.bind(this);
		init();

	}
	protected boolean isStatusTextBlack(){
		return true;
	}

	/**
	 * Hook for work that must happen before setContentView, such as requesting window features.
	 */
	protected void setContentViewBefore(){}

	protected void turnSystemPermissionBack() {
		System.out.println("BaseActivity-turnSystemPermissionBack");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1025 reaches turnSystemPermissionBack; any other result just goes to
		// the superclass.
		if (requestCode == 1025) {
			turnSystemPermissionBack();
		}
	}


	/**
	 * The isRegistered check makes repeated calls harmless, since EventBus throws when the same
	 * subscriber registers twice.
	 */
	protected void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
        // Unregisters before the activity is torn down so no events reach it afterwards.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

		// Cancels any dialog still open and drops the reference, so a tip dismissal posted later
		// finds null and does nothing.
		if (null != tipDialog) {
			tipDialog.cancel();
			tipDialog = null;
		}
		if (null != loadingDialog) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	public void showToast(String str) {
		Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
	}

	/**
	 * Each call builds a new dialog and replaces the reference, so hideLoading dismisses only the
	 * one shown most recently.
	 */
	protected void showLoading(String str) {
		loadingDialog = null;
		loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(str).create();
		loadingDialog.show();
	}
	/**
	 * Same as showLoading except that it passes false to create.
	 */
	protected void showLoadingC(String str) {
		loadingDialog = null;
		loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(str).create(false);
		loadingDialog.show();
	}

	/**
	 * Does nothing when no loading dialog was ever shown, and keeps the reference so onDestroy can
	 * still cancel it.
	 */
	protected void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * The dismissal is posted to the given view's message queue, so the view must be able to run
	 * posted work for the tip to close after TIP_DURATION.
	 */
	protected void showErrorTip(View at, String str) {
		tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord(str).create();
		tipDialog.show();
		at.postDelayed(this::dismissTip, TIP_DURATION);
	}

	protected void showSuccessTip(View at, String str) {
		tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS).setTipWord(str).create();
		tipDialog.show();
		at.postDelayed(this::dismissTip, TIP_DURATION);
	}

	protected void showNormalTip(View at, String str) {
		tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO).setTipWord(str).create();
		tipDialog.show();
		at.postDelayed(this::dismissTip, TIP_DURATION);
	}

	protected void showNoIconTip(View at, String str) {
		tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING).setTipWord(str).create();
		tipDialog.show();
		at.postDelayed(this::dismissTip, TIP_DURATION);
	}

	/**
	 * The isShowing check skips a tip that was already closed.
	 */
	private void dismissTip() {
		if (null != tipDialog && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
	}


}
