package pritatra.privacy.toupin.util;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up RxHttp for the config server. The server's base URL is the system property
 * "toupin.baseUrl" (default: a config server on this machine, port 8765) in place of the fixed
 * address of ApiConfig.baseUrl.
 */
public class RxHttpManager {
    public static String baseUrl = "http://127.0.0.1:8765/m/";

    public static void init(Application context) {
        baseUrl = System.getProperty("toupin.baseUrl", baseUrl);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client);
        RxHttp.setDefaultDomain(baseUrl);
    }
}
