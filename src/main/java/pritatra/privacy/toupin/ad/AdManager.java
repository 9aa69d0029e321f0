package pritatra.privacy.toupin.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads and shows full-screen video and banner ads for the screen set by setActivity. When ads are
 * off, the SDK is not up, or no ad loads, the close listener runs at once so the action behind the
 * ad still happens.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private Activity activity;
    private Runnable onClose;

    public static AdManager getInstance() {
        return instance;
    }

    /** Also clears the close listener of the previous caller. */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        this.onClose = null;
        return this;
    }

    public AdManager setOnCloseListener(Runnable onClose) {
        this.onClose = onClose;
        return this;
    }

    /**
     * With checkInterval, no video is shown within AdActivity.AdDelay of the last one watched.
     */
    public void loadFullVideoAd(boolean checkInterval) {
        Activity activity = this.activity;
        Runnable onClose = this.onClose;
        if (AdConfig.adDisable || !TTAdSdk.isInitSuccess()
                || (checkInterval && System.currentTimeMillis() - AdActivity.lastWatchVideo < AdActivity.AdDelay)) {
            close(onClose);
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getVideoCodeId()).build();
        TTAdManagerHolder.get().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                close(onClose);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(() -> {
                    AdActivity.lastWatchVideo = System.currentTimeMillis();
                    close(onClose);
                });
                ad.showFullScreenVideoAd(activity);
            }
        });
    }

    /** Puts a banner into the container; without an ad the container is left as it is. */
    public void loadBannerAd(ViewGroup container) {
        if (container == null || AdConfig.adDisable || !TTAdSdk.isInitSuccess()) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getBannerCodeId()).build();
        TTAdManagerHolder.get().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) return;
                container.addView(ads.get(0).getExpressAdView());
                ads.get(0).render();
            }
        });
    }

    private static void close(Runnable onClose) {
        if (onClose != null) {
            onClose.run();
        }
    }
}
