// Stand-in for the casting library's renderer search (com.toupin.lib.screening, not served): sends an
// SSDP M-SEARCH for media renderers to the address in the system property "dlna.search" (host:port,
// default 127.0.0.1:1900, where stubs/servers/RendererServer answers), reads each answering device's
// description and reports it on the main thread.
package com.toupin.lib.screening;

import android.os.Handler;
import android.os.Looper;

import com.toupin.lib.screening.bean.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DLNAManager {
    public interface OnDeviceFoundListener {
        void onDeviceFound(DeviceInfo deviceInfo);
    }

    public static void search(OnDeviceFoundListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String[] target = System.getProperty("dlna.search", "127.0.0.1:1900").split(":");
            byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: " + target[0] + ":" + target[1] + "\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\n"
                    + "ST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n").getBytes(StandardCharsets.UTF_8);
            Set<String> seen = new HashSet<>();
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(1500);
                socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(target[0]), Integer.parseInt(target[1])));
                byte[] buffer = new byte[2048];
                while (true) {
                    DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                    socket.receive(answer);
                    Matcher m = Pattern.compile("(?im)^LOCATION:\\s*(\\S+)").matcher(new String(buffer, 0, answer.getLength(), StandardCharsets.UTF_8));
                    if (!m.find() || !seen.add(m.group(1))) continue;
                    DeviceInfo device = describe(m.group(1));
                    if (device != null) main.post(() -> listener.onDeviceFound(device));
                }
            } catch (IOException | RuntimeException end) {
                // the search ends when no renderer answers for 1.5 s
            }
        }, "DLNAManager").start();
    }

    private static DeviceInfo describe(String location) {
        try {
            String xml = read(location);
            Matcher name = Pattern.compile("<friendlyName>([^<]*)</friendlyName>").matcher(xml);
            String av = controlUrl(xml, "AVTransport"), rc = controlUrl(xml, "RenderingControl");
            if (!name.find() || av == null || rc == null) return null;
            URL base = new URL(location);
            return new DeviceInfo(name.group(1), location, new URL(base, av).toString(), new URL(base, rc).toString());
        } catch (IOException e) {
            return null;
        }
    }

    private static String controlUrl(String xml, String service) {
        Matcher m = Pattern.compile("<serviceType>urn:schemas-upnp-org:service:" + service + ":1</serviceType>.*?<controlURL>([^<]*)</controlURL>", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(3000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
