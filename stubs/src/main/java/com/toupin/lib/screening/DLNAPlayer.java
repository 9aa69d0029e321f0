// Stand-in for the casting library's DLNAPlayer (com.toupin.lib.screening, not served): connects to a
// renderer found by DLNAManager and sends it UPnP AVTransport / RenderingControl SOAP actions, one at a
// time on a worker thread; results come back on the main thread. A local file is served over HTTP from
// this device (on the address the renderer reaches it by, found by its mediaId) and the renderer is handed
// that URL; an http(s) uri is handed on as it is.
package com.toupin.lib.screening;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.toupin.lib.screening.bean.DeviceInfo;
import com.toupin.lib.screening.bean.MediaInfo;
import com.toupin.lib.screening.listener.DLNAControlCallback;
import com.toupin.lib.screening.listener.DLNADeviceConnectListener;

import org.fourthline.cling.model.action.ActionInvocation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
    /** Serves the local files handed to start(), by mediaId; opened on the first one. */
    private volatile ServerSocket server;
    private final Map<String, String> served = new ConcurrentHashMap<>();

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

    /** Hands the media's uri (a local file as this device's http URL) to the renderer, then plays it. */
    public void start(DLNAControlCallback callback) {
        MediaInfo mediaInfo = media;
        worker.execute(() -> {
            String uri;
            try {
                uri = url(mediaInfo);
            } catch (IOException e) {
                post(() -> callback.onFailure(new ActionInvocation<>("SetAVTransportURI"), -1, String.valueOf(e.getMessage())));
                return;
            }
            if (send(true, "SetAVTransportURI", "<CurrentURI>" + escape(uri) + "</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>", callback)) {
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
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
    }

    /** The URL the renderer fetches the media from: its http(s) uri, or this device's URL of the local file. */
    private String url(MediaInfo mediaInfo) throws IOException {
        String uri = mediaInfo.getUri();
        if (uri.startsWith("http://") || uri.startsWith("https://")) return uri;
        if (server == null) {
            URL control = new URL(device.getAvTransportUrl());
            try (DatagramSocket route = new DatagramSocket()) {
                // the local address of the route toward the renderer (nothing is sent)
                route.connect(new InetSocketAddress(control.getHost(), control.getPort() < 0 ? control.getDefaultPort() : control.getPort()));
                server = new ServerSocket(0, 50, route.getLocalAddress());
            }
            Thread accept = new Thread(this::serve, "DLNAPlayer-http");
            accept.setDaemon(true);
            accept.start();
        }
        served.put(mediaInfo.getMediaId(), uri);
        return "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/"
                + URLEncoder.encode(mediaInfo.getMediaId(), "UTF-8");
    }

    private void serve() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                new Thread(() -> answer(client), "DLNAPlayer-http-client").start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** Answers one GET or HEAD with the whole file of the mediaId in the path (404 for any other). */
    private void answer(Socket client) {
        try (Socket socket = client; OutputStream out = socket.getOutputStream()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = String.valueOf(in.readLine()).split(" ");
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                // headers are not needed
            }
            String path = request.length > 1 ? served.get(URLDecoder.decode(request[1].substring(1), "UTF-8")) : null;
            File file = path == null ? null : new File(path);
            if (file == null || !file.isFile()) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + (type == null ? "application/octet-stream" : type) + "\r\nContent-Length: "
                    + file.length() + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if (request[0].equals("HEAD")) return;
            try (InputStream data = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = data.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            // the renderer went away
        }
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
