/*
 * Shows either the privacy policy or the user agreement in a WebView, picked by the int extra that
 * showRule sets. The policy path asks the server for a page URL. It falls back to a bundled asset
 * on a non-200 code or an error, while the agreement path loads its asset directly. After each
 * page load, JavaScript calls pass the company name, the app name and, for one channel, a notice
 * into the page.
 */
package pritatra.privacy.toupin.activty;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.ResourceObserver;

import rxhttp.wrapper.param.RxHttp;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.base.BaseActivity;
import pritatra.privacy.toupin.entity.ChannelIdConfig;
import pritatra.privacy.toupin.entity.PolicyInfoModel;
import pritatra.privacy.toupin.util.RxHttpManager;

public class PrivacyActivity extends BaseActivity {
    /**
     * Values for the "type" extra; init treats any value other than ShowPolicy as the user
     * agreement.
     */
    public static final int ShowPolicy = 0;
    public static final int ShowUserAgreement = 1;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Starts the screen with type in the "type" extra; a missing extra later reads as ShowPolicy.
     */
    public static void showRule(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        int type = getIntent().getIntExtra("type", ShowPolicy);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        webView.setWebViewClient(new WebViewClient() {
            // Runs after every finished load, whether the bundled asset or the remote page, so
            // both get the same calls. The page must define these functions by name, and each
            // callback ignores the returned value.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.evaluateJavascript("setCompany" + "('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify" + "('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                // The notice is injected only when the channel string resource equals one fixed
                // value.
                if ("vivo".equals(getString(R.string.channel))) {
                    webView.evaluateJavascript("setNotice('为向您提供更便携、更准确的信息展示、搜索及推送服务，我们会根据您的设备信息和您的浏览使用信息，提取您的偏好特征，并基于特征标签产出间接人群画像，用于展示、推送信息和可能的商业广告。穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }
        });
        if (type == ShowPolicy) {
            topBar.setTitle("隐私政策");
            getPolicyInfo();
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }

        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    /**
     * Posts the app identifier and channel id as a form and parses the reply into PolicyInfoModel.
     * RxLife.toMain delivers it on the main thread, where the WebView may be touched.
     */
    private void getPolicyInfo() {
        showLoading("加载中...");

        RxHttp.postForm("api/getPolicyInfo")
                .add("umengid", "pritatra.privacy.toupin")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel model) {
                        System.out.println("onNext: " + model);
                        // A code of 200 loads baseUrl joined with the returned page path; any
                        // other code, such as 500, loads the bundled copy instead.
                        if (model.getCode() == 200) {
                            webView.loadUrl(RxHttpManager.baseUrl + model.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                        // Loading is hidden here and in onComplete, since a stream ends with one
                        // or the other, never both.
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }
}
