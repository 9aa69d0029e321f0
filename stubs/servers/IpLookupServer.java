/*
 * Stand-in for the IP lookup page https://ip.900cha.com/<address>.html: an HTTPS server that
 * answers a literal IPv4/IPv6 address with a page holding the "list-unstyled mt-3" list (address,
 * version, range, numeric value) worked out from the address, and any other name with a page
 * without that list. It serves the certificate of the key store the tests' trust store trusts.
 * Run: java stubs/servers/IpLookupServer.java [port=443] [bind address=127.0.0.3 (its address in stubs/servers/hosts)]
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

public class IpLookupServer {

    static final String KEY_STORE = System.getProperty("stub.keystore", "stubs/servers/stub-server.p12");
    static final char[] PASSWORD = "changeit".toCharArray();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        start(args.length > 1 ? args[1] : "127.0.0.3", port);
        System.out.println("IP lookup page on port " + port);
    }

    /** Serves the lookup page on host:port; stop it with stop(0). */
    public static HttpsServer start(String host, int port) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(host, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().replaceFirst("^/", "").replaceFirst("\\.html$", "");
            byte[] page = page(name).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        return server;
    }

    static String page(String name) {
        InetAddress address = parse(name);
        if (address == null) {
            return "<html><body><h1>IP查询</h1><p>" + escape(name) + " 不是有效的IP地址</p></body></html>";
        }
        String range = address.isLoopbackAddress() ? "本机回环地址" : address.isSiteLocalAddress() ? "局域网地址"
                : address.isLinkLocalAddress() ? "链路本地地址" : address.isMulticastAddress() ? "组播地址"
                : address.isAnyLocalAddress() ? "未指定地址" : "公网地址";
        return "<html><body><h1>IP查询</h1><ul class=\"list-unstyled mt-3\">"
                + "<li>IP地址：" + address.getHostAddress() + "</li>"
                + "<li>类型：" + (address instanceof Inet4Address ? "IPv4" : "IPv6") + "</li>"
                + "<li>范围：" + range + "</li>"
                + "<li>数字地址：" + new BigInteger(1, address.getAddress()) + "</li>"
                + "</ul></body></html>";
    }

    /** A literal address only, so no name is ever resolved. */
    static InetAddress parse(String name) {
        boolean v4 = name.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
        boolean v6 = name.contains(":") && name.matches("[0-9a-fA-F:.]+");
        try {
            return v4 || v6 ? InetAddress.getByName(name) : null;
        } catch (UnknownHostException e) {
            return null;
        }
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
