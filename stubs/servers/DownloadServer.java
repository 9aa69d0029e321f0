/*
 * Stand-in for the download test's hosts: an HTTPS server that answers GET /<path> with the
 * file at that path under its folder (with its length), and 404 for any other path. One runs per host:
 * www.apple.com (the speed test's fixed .mp4) on 127.0.0.4 and m3.8js.net (the prefilled .mp3) on
 * 127.0.0.5, as stubs/servers/hosts maps them; it serves the certificate of stub-server.p12.
 * Run: java stubs/servers/DownloadServer.java <folder> <bind address> [port=443]
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

public class DownloadServer {

    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        start(args[1], port, dir);
        System.out.println("Serving " + dir.getAbsolutePath() + " on " + args[1] + ":" + port);
    }

    /** Serves dir on host:port (0 picks a free port); stop it with stop(0). */
    public static HttpsServer start(String host, int port, File dir) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/servers/stub-server.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(host, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            File file = new File(dir, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
