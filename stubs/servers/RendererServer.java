// Stand-in DLNA media renderer (a TV) for the casting screens: answers SSDP M-SEARCH on a UDP port of
// 127.0.0.1, serves its device description over HTTP and records each AVTransport / RenderingControl
// SOAP action it receives (SetAVTransportURI, Play, Pause, Stop, SetVolume). As a TV does, it fetches the
// URL that SetAVTransportURI hands it and records what it got (content type and size). JDK only.
// Run: java stubs/servers/RendererServer.java [ssdpPort=1900] [name=客厅电视]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RendererServer {
    private static final String[] ACTIONS = {"SetAVTransportURI", "Play", "Pause", "Stop", "SetVolume"};
    private final DatagramSocket ssdp;
    private final HttpServer http;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<String> fetched = Collections.synchronizedList(new ArrayList<>());

    private RendererServer(int ssdpPort, String name) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ssdp = new DatagramSocket(new InetSocketAddress(loopback, ssdpPort));
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        String description = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>" + name + "</friendlyName>"
                + "<serviceList><service><serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>"
                + "<controlURL>/AVTransport/control</controlURL></service>"
                + "<service><serviceType>urn:schemas-upnp-org:service:RenderingControl:1</serviceType>"
                + "<controlURL>/RenderingControl/control</controlURL></service></serviceList></device></root>";
        http.createContext("/description.xml", ex -> reply(ex, 200, description));
        http.createContext("/AVTransport/control", this::control);
        http.createContext("/RenderingControl/control", this::control);
        http.start();
        Thread answer = new Thread(this::answerSearches, "RendererServer-ssdp");
        answer.setDaemon(true);
        answer.start();
    }

    /** Starts the renderer; ssdpPort 0 picks a free port (see ssdpPort()). */
    public static RendererServer start(int ssdpPort, String name) throws IOException {
        return new RendererServer(ssdpPort, name);
    }

    public int ssdpPort() {
        return ssdp.getLocalPort();
    }

    /** The actions received so far, e.g. "SetAVTransportURI /x.mp4", "Play", "SetVolume 31". */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** What each SetAVTransportURI's URL gave, e.g. "video/mp4 1234" (content type, bytes), or "failed ...". */
    public List<String> fetched() {
        synchronized (fetched) {
            return new ArrayList<>(fetched);
        }
    }

    public void stop() {
        ssdp.close();
        http.stop(0);
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String request = new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8);
                // Answers any M-SEARCH containing ssdp:discover, whatever its ST, whereas a UPnP
                // device answers only a matching or ssdp:all search. The reply also lacks the USN,
                // EXT and SERVER headers that UPnP requires.
                if (!request.startsWith("M-SEARCH") || !request.contains("ssdp:discover")) continue;
                byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
                        + "LOCATION: http://127.0.0.1:" + http.getAddress().getPort() + "/description.xml\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void control(HttpExchange ex) throws IOException {
        String soapAction = String.valueOf(ex.getRequestHeaders().getFirst("SOAPACTION")).replace("\"", "");
        String action = soapAction.substring(soapAction.indexOf('#') + 1);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Only these five actions are accepted. Others that a UPnP AVTransport service provides,
        // such as GetTransportInfo or GetPositionInfo, get error 401 Invalid Action here.
        if (!ex.getRequestMethod().equals("POST") || !java.util.Arrays.asList(ACTIONS).contains(action)) {
            reply(ex, 500, "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault><detail>"
                    + "<UPnPError><errorCode>401</errorCode><errorDescription>Invalid Action</errorDescription></UPnPError>"
                    + "</detail></s:Fault></s:Body></s:Envelope>");
            return;
        }
        Matcher arg = Pattern.compile("<(CurrentURI|DesiredVolume)>([^<]*)<").matcher(body);
        String call = arg.find() ? action + " " + arg.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : action;
        calls.add(call);
        System.out.println("renderer: " + call);
        reply(ex, 200, "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:" + action
                + "Response xmlns:u=\"" + soapAction.substring(0, Math.max(0, soapAction.indexOf('#'))) + "\"/></s:Body></s:Envelope>");
        if (action.equals("SetAVTransportURI")) {
            String uri = call.substring(action.length()).trim();
            new Thread(() -> fetch(uri), "RendererServer-fetch").start();
        }
    }

    private void fetch(String uri) {
        String got;
        try {
            URLConnection connection = new URL(uri).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try (InputStream in = connection.getInputStream()) {
                got = connection.getContentType() + " " + in.readAllBytes().length;
            }
        } catch (IOException | RuntimeException e) {
            got = "failed " + e;
        }
        fetched.add(got);
        System.out.println("renderer fetched " + uri + ": " + got);
    }

    private static void reply(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        RendererServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 1900, args.length > 1 ? args[1] : "客厅电视");
        System.out.println("renderer answering M-SEARCH on 127.0.0.1:" + server.ssdpPort());
    }
}
