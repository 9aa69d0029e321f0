package pritatra.privacy.toupin.ad;

import android.content.Context;
import android.content.SharedPreferences;

import pritatra.privacy.toupin.App;

/**
 * Ad settings. The ad app id and the five ad code ids come from the config server and are kept
 * across launches; adDisable and vacation hold for the running session.
 */
public class AdConfig {
    /** Umeng app key passed to UMConfigure. */
    public static final String UmengId = "toupin_umeng_key";
    /** True turns every ad off: ad calls then run their close callbacks at once. */
    public static boolean adDisable = false;
    /** Ad mode from the server: 2 shows a full-screen video on the main screen. */
    public static int vacation = 0;

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** "1" until the server has sent one. */
    public static String getAdAppId() {
        return prefs().getString("appId", "1");
    }

    public static void setAdAppId(String id) {
        put("appId", id);
    }

    public static String getSplashCodeId() {
        return prefs().getString("splash", "");
    }

    public static void setSplashCodeId(String id) {
        put("splash", id);
    }

    public static String getVideoCodeId() {
        return prefs().getString("video", "");
    }

    public static void setVideoCodeId(String id) {
        put("video", id);
    }

    public static void setDialogCodeId(String id) {
        put("dialog", id);
    }

    public static String getBannerCodeId() {
        return prefs().getString("banner", "");
    }

    public static void setBannerCodeId(String id) {
        put("banner", id);
    }

    public static void setFeedCodeId(String id) {
        put("feed", id);
    }
}
