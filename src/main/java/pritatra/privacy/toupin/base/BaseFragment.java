/*
 * Base for QMUI fragments: onCreateView inflates getLayoutId, binds ButterKnife and calls init,
 * and onViewCreated runs initKotlinWidget only once per fragment instance. It offers the same
 * loading and tip dialogs and EventBus registration as BaseActivity, released in onDestroy.
 */
package pritatra.privacy.toupin.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import pritatra.privacy.toupin.fragment.SettingFragment;

public abstract class BaseFragment extends QMUIFragment {

	/**
	 * Captured in onCreateView, so it is available to init and later callbacks.
	 */
	protected FragmentActivity mActivity;
	protected Context mContext;

    protected abstract int getLayoutId();


	protected void init() {
	
	}

	/**
	 * Stays false after the first view, so it survives the view being rebuilt for the same
	 * fragment instance.
	 */
	private boolean isFirst = true;

	@Override
	protected View onCreateView() {
        mActivity = getActivity();
		mContext = getContext();
		// Inflating with a null parent means layout parameters on the layout's root element are
		// not applied here.
		View root = LayoutInflater.from(mActivity).inflate(getLayoutId(), null);
		// Views are bound before init so subclasses can use the bound fields there.
		ButterKnife.bind(this, root);
		init();
		return root;
	}
	protected void initKotlinWidget(){

	}

	@Override
	protected void onViewCreated(View view) {
		super.onViewCreated(view);
		// If the view is created again for the same instance, the one-time widget setup is not
		// repeated.
		if (isFirst){
			initKotlinWidget();
			isFirst = false;
		}
	}
	protected void gomine(){
		startActivity(new Intent(mActivity,SettingFragment.class));
	}

	protected void turnSystemPermissionBack(){
		System.out.println("BaseFragment-turnSystemPermissionBack");
	};

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1025 reaches turnSystemPermissionBack.
		if (requestCode == 1025){
			turnSystemPermissionBack();
		}
	}

	/**
	 * The isRegistered check makes repeated calls harmless, since EventBus throws on a second
	 * registration of the same subscriber.
	 */
	protected void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
        // Unregisters before teardown so no events are delivered to a destroyed fragment.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
		// Cancels dialogs still open and clears the references, so later delayed dismissals find
		// null and do nothing.
		if (null != tipDialog) {
			tipDialog.cancel();
			tipDialog = null;
		}
		if (null != loadingDialog) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	private QMUITipDialog loadingDialog;
	/**
	 * Builds the dialog from getActivity(), so the fragment must be attached when this is called,
	 * and each call replaces the reference used by hideLoading.
	 */
	protected void showLoading(String str) {
		loadingDialog = null;
		loadingDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(str).create();
		loadingDialog.show();
	}
	/**
	 * Differs from showLoading only by passing false to create.
	 */
	protected void showLoadingC(String str) {
		loadingDialog = null;
		loadingDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(str).create(false);
		loadingDialog.show();
	}

	protected void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private QMUITipDialog tipDialog;
	protected void showErrorTip(View at, String str) {
		tipDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord(str).create();
		tipDialog.show();
		// Reuses the activity's tip duration so tips last the same time in both bases.
		at.postDelayed(this::dismissTip, BaseActivity.TIP_DURATION);
	}

	protected void showSuccessTip(View at, String str) {
		tipDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS).setTipWord(str).create();
		tipDialog.show();
		at.postDelayed(this::dismissTip, BaseActivity.TIP_DURATION);
	}

	protected void showNormalTip(View at, String str) {
		tipDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO).setTipWord(str).create();
		tipDialog.show();
		at.postDelayed(this::dismissTip, BaseActivity.TIP_DURATION);
	}

	/**
	 * Skips a tip that is null after onDestroy or already closed.
	 */
	private void dismissTip() {
		if (null != tipDialog && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
	}

}
