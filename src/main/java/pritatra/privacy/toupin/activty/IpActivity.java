/*
 * Looks up information about an IP address by fetching a web page for it and showing part of that
 * page. init fills the field with the device's local address and wires the search button. A tap
 * starts a background thread that calls searchIp, which reads the field, downloads and parses the
 * page with Jsoup, and hands the matched markup back to the main thread to be rendered as HTML in
 * tv_result. Views are fetched through findCachedViewById.
 */
package pritatra.privacy.toupin.activty;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import network.address.util.IpUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import pritatra.privacy.toupin.R;
import pritatra.privacy.toupin.ad.AdActivity;

public final class IpActivity extends AdActivity {
    /**
     * Views by id, filled by findCachedViewById and kept for the life of the activity.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Runs on a worker thread because Jsoup's get blocks on the network; view changes go through
     * runOnUiThread or post. Empty input shows a tip without sending a request.
     */
    private final void searchIp() {
        try {
            String ip = ((EditText)this.findCachedViewById(R.id.et_ip)).getText().toString();
            if (TextUtils.isEmpty(ip)) {
                this.hideLoading();
                this.runOnUiThread(() -> IpActivity.showEmptyInputTip(this));
                return;
            }

            String queryUrl = "https://ip.900cha.com/" + ip + ".html";
            Document doc = Jsoup.connect(queryUrl).get();
            // Joins the markup of the elements matched by this class string; when none match, the
            // result is empty and the invalid-address tip is shown.
            String resultst = doc.getElementsByClass("list-unstyled mt-3").toString();
            Log.d("89757", "idsearch: " + resultst);
            if (TextUtils.isEmpty(resultst)) {
                this.hideLoading();
                this.runOnUiThread(() -> IpActivity.showInvalidIpTip(this));
                return;
            }

            ((TextView)this.findCachedViewById(R.id.tv_result)).post(() -> IpActivity.showResult(this, resultst));
        } catch (Exception e) {
            // Any failure, whether network, parsing or a view lookup, ends in the query-failed
            // tip.
            this.runOnUiThread(() -> IpActivity.showQueryFailedTip(this));
        }

    }

    private static final void showEmptyInputTip(IpActivity activity) {
        activity.showTip((Button)activity.findCachedViewById(R.id.btn_search), "请输入IP地址");
    }

    private static final void showInvalidIpTip(IpActivity activity) {
        activity.showTip((Button)activity.findCachedViewById(R.id.btn_search), "IP地址错误");
    }

    private static final void showResult(IpActivity activity, String resultst) {
        activity.hideLoading();
        ((TextView)activity.findCachedViewById(R.id.tv_result)).setText(Html.fromHtml(resultst));
    }

    private static final void showQueryFailedTip(IpActivity activity) {
        activity.showTip((Button)activity.findCachedViewById(R.id.btn_search), "查询失败");
    }

    private static final void onBackClick(IpActivity activity, View v) {
        activity.finish();
    }

    private static final void onSearchClick(IpActivity activity, View v) {
        // The lookup does network work, so it runs off the main thread
        new Thread(() -> IpActivity.runSearch(activity)).start();
    }

    private static final void runSearch(IpActivity activity) {
        activity.searchIp();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ip;
    }

    /**
     * Only non-null lookups are stored, so an id missing from the layout is searched again on each
     * call.
     */
    public View findCachedViewById(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                this.viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) this.findCachedViewById(R.id.topbar)).addLeftBackImageButton().setOnClickListener((v) -> IpActivity.onBackClick(this, v));
        ((QMUITopBarLayout) this.findCachedViewById(R.id.topbar)).setTitle("IP查询");

        InetAddress address = IpUtils.getLocalInetAddress();
        // The field is pre-filled only when IpUtils finds a local address; otherwise it keeps the
        // layout's content.
        if (address != null) {
            ((EditText)this.findCachedViewById(R.id.et_ip)).setText(address.getHostAddress());
        }

        ((Button)this.findCachedViewById(R.id.btn_search)).setOnClickListener((v) -> IpActivity.onSearchClick(this, v));
    }



}
