/*
 * Initializes the ad SDK once per process and builds its configuration, including a
 * personalized-ads flag kept in shared preferences. init passes to doInit, which calls
 * TTAdSdk.init on the first call and sets sInit; later calls only report success to the callback,
 * if there is one. The flag is stored under the key isOpen in the ADNotice preferences and
 * defaults to true. updateNotice saves the flag and also pushes a new data string to the running
 * SDK. getData turns the flag into a one-element JSON array.
 */
package pritatra.privacy.toupin.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.json.JSONArray;
import org.json.JSONObject;

import pritatra.privacy.toupin.App;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {

    /**
     * Becomes true as soon as TTAdSdk.init has been called, whatever the callback later reports,
     * and is never reset.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.InitCallback callback) {
        doInit(callback);
    }

    //广告sdk的初始化操作，已初始化时直接回调成功
    private static void doInit(TTAdSdk.InitCallback callback) {
        if (!sInit) {
            TTAdSdk.init(App.getContext(), buildConfig(), callback);
            sInit = true;
        }else if(callback!=null){
            callback.success();
        }
    }

    /**
     * The data string is built from the stored notice state at the moment of the first init. Both
     * branches set the same app id, data, TextureView, notification, debug and single-process
     * options.
     */
    private static TTAdConfig buildConfig() {
        //vacation 为 2 时不设置 directDownloadNetworkType
        if(AdConfig.vacation == 2){
            return new TTAdConfig.Builder()
                    .appId(AdConfig.getAdAppId())
                    .data(getData(getNoticeState()))
                    .useTextureView(true) //使用TextureView控件播放视频
                    .debug(false)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .supportMultiProcess(false)//是否支持多进程，true支持
                    .build();
        }
        // Any vacation value other than 2 takes this branch, which also calls
        // directDownloadNetworkType() with no arguments.
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAdAppId())
                .directDownloadNetworkType()
                .data(getData(getNoticeState()))
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();

    }


    //关闭、打开通知
    public static void updateNotice(boolean notice) {
        // The flag is saved so that a later buildConfig, run on the first init, reads the same
        // value through getNoticeState.
        App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isOpen", notice)
                .apply();
        // The update config carries only the data field. For example, notice=false sends
        // [{"name":"personal_ads_type","value":"0"}].
        TTAdSdk.updateAdConfig(
                new TTAdConfig.Builder()
                        .data(getData(notice))
                        .build()
        );

    }


    //获取通知状态
    public static boolean getNoticeState() {
        // Defaults to true, so personalized ads stay on until updateNotice(false) has been stored.
        return App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .getBoolean("isOpen", true);
    }

    /**
     * For example, open=true gives [{"name":"personal_ads_type","value":"1"}]. If building the
     * JSON throws, the stack trace is printed and an empty string is returned instead.
     */
    private static String getData(boolean open) {
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("name", "personal_ads_type");
            object.put("value", open ? "1" : "0");
            array.put(object);
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
