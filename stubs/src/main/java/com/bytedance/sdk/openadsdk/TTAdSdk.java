// Stand-in for the Pangle ad SDK entry (com.pangle.cn:ads-sdk-pro is not served): init always succeeds,
// and the ad manager it hands out never has an ad to show.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static boolean sInitSuccess;
    private static final TTAdManager sManager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        sInitSuccess = true;
        if (callback != null) {
            callback.success();
        }
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }

    /** A later config (personalisation on or off): no ad is shown either way. */
    public static void updateAdConfig(TTAdConfig config) {
    }
}
