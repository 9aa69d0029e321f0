/*
 * Stand-in for the download address of the download test (job 13): an HTTP server that answers
 * GET /<name> with the file of that name from its folder, and 404 for any other path.
 * Run: java stubs/servers/DownloadServer.java [folder=.] [port=8086], then enter
 * http://<this machine>:8086/<name>.mp3 on the download screen.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DownloadServer {

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : ".");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8086;
        start("0.0.0.0", port, dir);
        System.out.println("Serving " + dir.getAbsolutePath() + " on port " + port);
    }

    /** Serves dir on host:port (0 picks a free port); stop it with stop(0). */
    public static HttpServer start(String host, int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", exchange -> {
            File file = new File(dir, new File(exchange.getRequestURI().getPath()).getName());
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
