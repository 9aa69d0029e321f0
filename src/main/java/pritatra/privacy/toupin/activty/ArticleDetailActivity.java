/*
 * Shows one article. showDetail passes a DataModel under the extra "model", and init reads it back
 * to set the title and pass the content to getArticle. getArticle rewrites the HTML on a
 * background thread: images are made full width, links lose their targets, and "reply-read"
 * elements are removed. It then posts the result back to the UI thread to load into the WebView,
 * with a loading indicator shown until then.
 */
package pritatra.privacy.toupin.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pritatra.privacy.toupin.ad.AdActivity;
import pritatra.privacy.toupin.entity.DataModel;
import pritatra.privacy.toupin.view.ProgressWebView;

public class ArticleDetailActivity extends AdActivity {
    @BindView(pritatra.privacy.toupin.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(pritatra.privacy.toupin.R.id.webView)
    ProgressWebView webView;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * Stores the model under the key "model", the same key init reads back.
     */
    public static void showDetail(Context context, DataModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Expects the "model" extra; a start without it leaves model null, and the getTitle call
        // then throws.
        DataModel model = (DataModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(model.getTitle());
        getArticle(model.getContent());


        ViewGroup contentContainer = findViewById(pritatra.privacy.toupin.R.id.contentView);
        showSecondPageAd_TwoBanner(bannerView,contentContainer);
    }

    /**
     * Jsoup.parse(String) treats the argument as HTML markup and does not fetch anything, so the
     * content passed in must be the article HTML itself.
     */
    private void getArticle(String url) {
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                Document doc = Jsoup.parse(url);
                Elements div = doc.getElementsByClass("single-content");
                Elements imgElements = doc.getElementsByTag("img");
                for (Element imgElement : imgElements) {
                    // Drops inline styles and sets width 100% with auto height, so images scale to
                    // the WebView's width.
                    imgElement.removeAttr("style");
                    imgElement.attr("width", "100%").attr("height", "auto");
                }
                Elements aElements = doc.getElementsByTag("a");
                for (Element element : aElements) {
                    // With href removed, links still show as text but can no longer be opened.
                    element.removeAttr("href");
                }
                Elements readElements = doc.getElementsByClass("reply-read");
                if (readElements != null) {
                    // Detaches every element with class "reply-read" from the document; an empty
                    // match removes nothing.
                    readElements.remove();
                }
                String finalResult = doc.html();
                // Posting through a view runs the loading and WebView calls on the UI thread,
                // which the background thread must not do itself.
                topBar.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Loads the rewritten markup as a UTF-8 text/html string, with no base
                        // URL.
                        webView.loadDataWithBaseURL(null, finalResult, "text/html", "utf-8", null);
                    }
                });

            }
        }.start();
    }

    @Override
    protected int getContentViewId() {
        return pritatra.privacy.toupin.R.layout.web_ui;
    }
}
