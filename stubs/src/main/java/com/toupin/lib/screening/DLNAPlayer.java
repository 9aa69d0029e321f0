// Stand-in for the casting library's DLNAPlayer (com.toupin.lib.screening, not served): connects to a
// renderer found by DLNAManager and sends it UPnP AVTransport / RenderingControl SOAP actions, one at a
// time on a worker thread; results come back on the main thread.
package com.toupin.lib.screening;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.toupin.lib.screening.bean.DeviceInfo;
import com.toupin.lib.screening.bean.MediaInfo;
import com.toupin.lib.screening.listener.DLNAControlCallback;
import com.toupin.lib.screening.listener.DLNADeviceConnectListener;

import org.fourthline.cling.model.action.ActionInvocation;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DLNAPlayer {
    public static final int CONNECT_SUCCESS = 100000;
    public static final int CONNECT_FAILURE = 100001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private DLNADeviceConnectListener connectListener;
    private DeviceInfo device;
    private MediaInfo media;
    private volatile boolean destroyed;

    public DLNAPlayer(Context context) {
    }

    public void setConnectListener(DLNADeviceConnectListener listener) {
        connectListener = listener;
    }

    public void connect(DeviceInfo deviceInfo) {
        device = deviceInfo;
        worker.execute(() -> {
            boolean reachable;
            try {
                DLNAManager.read(deviceInfo.getLocation());
                reachable = true;
            } catch (IOException e) {
                reachable = false;
            }
            boolean ok = reachable;
            post(() -> {
                if (connectListener == null) return;
                if (ok) connectListener.onConnect(deviceInfo, CONNECT_SUCCESS);
                else connectListener.onDisconnect(deviceInfo, 0, CONNECT_FAILURE);
            });
        });
    }

    public void setDataSource(MediaInfo mediaInfo) {
        media = mediaInfo;
    }

    /** Hands the media's uri to the renderer, then plays it. */
    public void start(DLNAControlCallback callback) {
        String uri = escape(media.getUri());
        worker.execute(() -> {
            if (send(true, "SetAVTransportURI", "<CurrentURI>" + uri + "</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>", callback)) {
                send(true, "Play", "<Speed>1</Speed>", callback);
            }
        });
    }

    public void play(DLNAControlCallback callback) {
        worker.execute(() -> send(true, "Play", "<Speed>1</Speed>", callback));
    }

    public void pause(DLNAControlCallback callback) {
        worker.execute(() -> send(true, "Pause", "", callback));
    }

    public void stop(DLNAControlCallback callback) {
        worker.execute(() -> send(true, "Stop", "", callback));
    }

    public void setVolume(long volume, DLNAControlCallback callback) {
        worker.execute(() -> send(false, "SetVolume", "<Channel>Master</Channel><DesiredVolume>" + volume + "</DesiredVolume>", callback));
    }

    public void destroy() {
        destroyed = true;
        connectListener = null;
        worker.shutdownNow();
    }

    private boolean send(boolean avTransport, String action, String args, DLNAControlCallback callback) {
        String service = "urn:schemas-upnp-org:service:" + (avTransport ? "AVTransport" : "RenderingControl") + ":1";
        ActionInvocation<?> invocation = new ActionInvocation<>(action);
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action + " xmlns:u=\"" + service
                + "\"><InstanceID>0</InstanceID>" + args + "</u:" + action + "></s:Body></s:Envelope>";
        int code;
        String message;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(avTransport ? device.getAvTransportUrl() : device.getRenderingControlUrl()).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setRequestProperty("SOAPACTION", "\"" + service + "#" + action + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            code = connection.getResponseCode();
            message = connection.getResponseMessage();
            connection.disconnect();
        } catch (IOException | RuntimeException e) {
            code = -1;
            message = String.valueOf(e.getMessage());
        }
        boolean ok = code == 200;
        int errorCode = code;
        String errorMsg = message;
        post(() -> {
            if (ok) callback.onSuccess(invocation);
            else callback.onFailure(invocation, errorCode, errorMsg);
        });
        return ok;
    }

    private void post(Runnable runnable) {
        main.post(() -> {
            if (!destroyed) runnable.run();
        });
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
