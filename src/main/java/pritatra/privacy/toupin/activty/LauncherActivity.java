/*
 * Splash screen that fetches remote ad settings, decides whether ads are enabled, and then either
 * shows a full-screen splash ad or goes straight to MainActivity. init picks one of two config
 * queries. Both post to the same endpoint, write their results into static fields of AdConfig and
 * AdActivity, and retry on network errors through the shared loadCount. Both then call showMain,
 * which waits briefly, initialises analytics and the ad SDK, and calls loadSplashAd. Every failure
 * path, and the ad's close callback, ends in goToMainActivity, which opens the main screen and
 * finishes this one.
 */
package pritatra.privacy.toupin.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import pritatra.privacy.toupin.MainActivity;
import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.ad.AdConfig;
import pritatra.privacy.toupin.ad.TTAdManagerHolder;
import pritatra.privacy.toupin.ad.UIUtils;
import pritatra.privacy.toupin.base.BaseActivity;
import pritatra.privacy.toupin.entity.AdConfigModel;

public class LauncherActivity extends BaseActivity {
    /**
     * Passed to the SDK as the splash load timeout in loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3500;
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Attempt counter shared by both config queries. Starting at 1 and retrying while it is at
     * most 2 allows three requests in total: errors at 1 and 2 retry, and an error at 3 gives up.
     */
    private int loadCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so both window calls
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // A launch that only brings an existing task to the front finishes at once, so a second
        // splash never appears over a running app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resets the ad pacing state kept in AdActivity statics each time a fresh splash starts.
        AdActivity.lastWatchVideo = 0;
        AdActivity.lastShowDialog = 0;
        AdActivity.onlyOneVideo = true;

        // An app id of "1" or an empty splash code id means the ad ids are not stored yet, so the
        // full configuration is fetched by package key. Otherwise only the flags are refreshed,
        // using the stored app id as the key.
        if ("1".equals(AdConfig.getAdAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {//如果不存在
            queryAdMethod();
        } else {
            initAdConfig();
        }
    }

    private void initUmeng() {
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel)
                , UMConfigure.DEVICE_TYPE_PHONE, "");
        //设置页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    //前置准备
    private void showMain() {
        // With no splash code id there is nothing to load, so ads are turned off for the session.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisable = true;
        }
        // The Handler is bound to the calling thread's looper; the response callbacks are
        // delivered on the main thread, so the 500 ms delay runs there.
        new Handler().postDelayed(() -> {
            if (!AdConfig.adDisable) {
                initUmeng();
                Log.i("广告TAG", "开始初始化");
                // A later launch in the same process finds the SDK already initialised and skips
                // straight to loading.
                if (TTAdSdk.isInitSuccess()) {
                    Log.i("广告TAG", "初始化成功1");
                    loadSplashAd();
                } else {
                    TTAdManagerHolder.init(new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            Log.i("广告TAG", "初始化成功");
                            loadSplashAd();
                        }

                        @Override
                        public void fail(int i, String s) {
                            Log.i("广告TAG", "初始化失败");
                            // adDisable is static, so an SDK init failure keeps ads off for the
                            // rest of the process, not only for this splash.
                            AdConfig.adDisable = true;
                            goToMainActivity();
                        }
                    });
                }
            } else {
                goToMainActivity();
            }
        }, 500);
    }

    /**
     * Full configuration query keyed by the package name. It stores every ad code id from the
     * response map and then derives the same flags that initAdConfig derives.
     */
    private void queryAdMethod() {
        RxHttp
                .postForm("api/queryConfigByKey")
                .add("key", "pritatra.privacy.toupin")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        int code = adConfigModel.getCode();
                        // A non-200 response keeps no ids and only sets adDisable from closeAd,
                        // which also turns it back to false when closeAd is not 1.
                        if (code != 200) {
                            AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                        } else {
                            Map<String, String> obj = adConfigModel.getObj();
                            if (obj != null) {
                                AdConfig.setAdAppId(obj.get("appName"));//广告配置中心id
                                AdConfig.setSplashCodeId(obj.get("huawei"));//开机页面
                                AdConfig.setVideoCodeId(obj.get("vivo"));//中间插页
                                AdConfig.setDialogCodeId(obj.get("xiaomi"));//dialog弹窗
                                AdConfig.setBannerCodeId(obj.get("oppo"));//banner页面
                                AdConfig.setFeedCodeId(obj.get("three"));//信息流页面

                                // Unlike the non-200 branch, this only ever sets adDisable to true
                                // and never clears it.
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;
                                }
                                // vacation takes the server value, then status "0" forces it to 0,
                                // then adMode "1" or "2" overrides both. Example: server value 2,
                                // status "0", adMode "1" gives 1; with no adMode it gives 0.
                                AdConfig.vacation = adConfigModel.getVacation();
                                if ("0".equals(obj.get("status"))) {
                                    AdConfig.vacation = 0;
                                }
                                String adMode = obj.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.vacation = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.vacation = 2;
                                }
                                String adDelay = obj.get("adDelay");//一定时间不广告
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        // The value is in minutes and is stored in milliseconds,
                                        // so "5" becomes 300000. A non-numeric value leaves the
                                        // previous AdDelay unchanged.
                                        AdActivity.AdDelay = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                            }
                        }
                        // Runs for every delivered response, whatever its code, so the splash
                        // always moves on.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the third failed request it proceeds with whatever settings are
                        // already stored.
                        if (loadCount > 2) showMain();
                        else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Refresh query keyed by the stored app id. It re-reads only the enable flags, vacation and
     * AdDelay and leaves the stored code ids as they are.
     */
    private void initAdConfig() {
        RxHttp
                .postForm("api/queryConfigByKey")
                .add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        int code = adConfigModel.getCode();
                        if (code != 200) {
                            AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                        } else {
                            Map<String, String> obj = adConfigModel.getObj();
                            if (obj != null) {
                                String status = obj.get("status");
                                //及时渠道审核状态
                                if ("0".equals(status)) {
                                    // The map entry named by the channel string resource holds a
                                    // version string. With status "0", a value of "1.6"
                                    // (case-insensitive) turns ads off.
                                    String version = obj.get(getString(R.string.channel));
                                    if ("1.6".equalsIgnoreCase(version)) {
                                        AdConfig.adDisable = true;
                                    }
                                }
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;
                                }
                                AdConfig.vacation = adConfigModel.getVacation();
                                if ("0".equals(status)) {
                                    AdConfig.vacation = 0;
                                }
                                String adMode = obj.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.vacation = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.vacation = 2;
                                }
                                String adDelay = obj.get("adDelay");//一定时间不广告
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        AdActivity.AdDelay = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AdConfig.adDisable = adConfigModel.getCloseAd() == 1;
                            }
                        }
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadCount > 2) showMain();
                        else {
                            loadCount++;
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    final void loadSplashAd() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int w = UIUtils.getScreenWidthInPx(this);
        int h = UIUtils.getScreenHeight(this);
        // The express size is given in dp and the image size in pixels, both covering the full
        // screen.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        float expressViewHeight = UIUtils.px2dip(this, h);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(w, h)
                .build();
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(this);
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing is shown here; display waits until rendering succeeds.
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) return;
                // The container is made visible only once a rendered ad exists.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        // Closing the ad, whether it was skipped or its countdown ended, is the
                        // normal route to the main screen.
                        goToMainActivity();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    /**
     * Reached from ad load or render failure, ad close, SDK init failure or disabled ads.
     */
    final void goToMainActivity() {
        Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
        startActivity(intent);
        // Removing the ad view before finishing detaches it from the activity being closed.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }
}
