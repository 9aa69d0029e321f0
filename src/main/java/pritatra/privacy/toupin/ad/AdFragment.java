package pritatra.privacy.toupin.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import pritatra.privacy.toupin.base.BaseFragment;

/**
 * Base for tabs that show ads. A tab gives its layout through getLayoutId or getLayoutResId and sets
 * up its views in init or initViews. triggerAction/showVideoAd run fragmentAdClose (and so
 * handleClickAction) once the ad closes, or at once when ads are off or none loads.
 */
public abstract class AdFragment extends BaseFragment {
    protected Context context;
    protected FragmentActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void init() {
        initViews();
    }

    protected void initViews() {
    }

    protected void showTip(View at, String str) {
        showNormalTip(at, str);
    }

    protected void showMessage(String str) {
        showLoading(str);
    }

    protected void finishScan() {
        hideLoading();
    }

    protected void triggerAction() {
        showVideoAd();
    }

    protected void showVideoAd() {
        AdManager.getInstance().setActivity(getActivity()).setOnCloseListener(this::fragmentAdClose).loadFullVideoAd(true);
    }

    /** Runs when the ad of showVideoAd/triggerAction closes, or at once without an ad. */
    protected void fragmentAdClose() {
        handleClickAction();
    }

    protected void handleClickAction() {
    }

    protected void loadAd(ViewGroup container) {
        AdManager.getInstance().setActivity(getActivity()).loadBannerAd(container);
    }
}
