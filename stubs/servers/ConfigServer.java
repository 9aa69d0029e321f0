// Stand-in for the app's config server (ApiConfig.baseUrl, a fixed outside address): JDK-only HTTP
// server on 127.0.0.1 answering the form POSTs api/queryConfigByKey (the JSON stored for the posted
// "key" in its config file, else code 0) and api/getPolicyInfo (the "policy:<umengid>:<channelId>" entry
// for the posted form), and serving the policy page files of a folder by GET. Run: java stubs/servers/ConfigServer.java [port [configFile [pagesDir]]]
// (defaults 8765, stubs/servers/config-server.txt, src/main/assets); the app reaches it at
// http://127.0.0.1:8765/m/ unless -Dtoupin.baseUrl says otherwise.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ConfigServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port, args.length > 1 ? args[1] : "stubs/servers/config-server.txt",
                args.length > 2 ? args[2] : "src/main/assets");
        System.out.println("ConfigServer on http://127.0.0.1:" + port + "/m/");
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port); stop it with stop(0). */
    public static HttpServer start(int port, String configFile, String pagesDir) throws IOException {
        Map<String, String> answers = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(configFile), StandardCharsets.UTF_8)) {
            int eq = line.indexOf('=');
            if (!line.startsWith("#") && eq > 0) {
                answers.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/api/queryConfigByKey")) {
                String key = form(exchange).getOrDefault("key", "");
                send(exchange, 200, answers.getOrDefault(key, "{\"code\":0,\"msg\":\"no config for " + key + "\"}"),
                        "application/json");
            } else if (path.endsWith("/api/getPolicyInfo")) {
                Map<String, String> form = form(exchange);
                String key = "policy:" + form.get("umengid") + ":" + form.get("channelId");
                send(exchange, 200, answers.getOrDefault(key, "{\"code\":0,\"msg\":\"no policy for " + key + "\"}"),
                        "application/json");
            } else {
                Path page = Paths.get(pagesDir, path.substring(path.lastIndexOf('/') + 1));
                if (path.endsWith(".html") && Files.isRegularFile(page)) {
                    send(exchange, 200, new String(Files.readAllBytes(page), StandardCharsets.UTF_8), "text/html");
                } else {
                    send(exchange, 404, "not found", "text/plain");
                }
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
