// Stand-in for RxHttp (com.github.liujingxing.rxhttp is not served): a form POST with OkHttp to the
// default domain plus the path, whose JSON answer Gson turns into the asked class, as an RxJava 3
// Observable running on the io scheduler.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttp {
    private static OkHttpClient sClient = new OkHttpClient();
    private static String sDefaultDomain = "";

    private final String mUrl;
    private final FormBody.Builder mForm = new FormBody.Builder();

    private RxHttp(String url) {
        mUrl = url.startsWith("http://") || url.startsWith("https://") ? url : sDefaultDomain + url;
    }

    public static void init(OkHttpClient client) {
        sClient = client;
    }

    /** Base URL that relative paths are joined to. */
    public static void setDefaultDomain(String domain) {
        sDefaultDomain = domain;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url);
    }

    public RxHttp add(String key, Object value) {
        mForm.add(key, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(mUrl).post(mForm.build()).build();
            try (Response response = sClient.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + mUrl);
                }
                T result = new Gson().fromJson(response.body().string(), type);
                if (result == null) {
                    throw new IOException("empty answer from " + mUrl);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }
}
