// Stand-in for the outside weather API (https://weatherapi.market.xiaomi.com/wtr-v3/weather/all):
// JDK-only HTTPS server answering getWeather for the cities of its data file in the API's JSON
// shape; an unknown city gets status 404. Run: java stubs/servers/WeatherServer.java [port]
// (default 443, needs root), on 127.0.0.2, with the JVM of the app mapping the host there and trusting
// stub-server.p12 (see README).
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WeatherServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        start(port, "stubs/servers/weather-data.txt", "stubs/servers/stub-server.p12");
        System.out.println("WeatherServer on 127.0.0.2:" + port);
    }

    /** Starts the server on 127.0.0.2:port (the host's address in stubs/servers/hosts); stop it with stop(0). */
    public static HttpsServer start(int port, String dataFile, String keyStoreFile) throws Exception {
        Map<String, String[]> cities = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                String[] row = line.trim().split("\\s+");
                cities.put(row[0], row);
            }
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.2", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/wtr-v3/weather/all", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String key = query.getOrDefault("locationKey", "");
            String[] city = cities.get(key.replace("weathercn:", ""));
            int status = city == null ? 404 : 200;
            String body = city == null ? "{\"status\":404,\"message\":\"unknown locationKey\"}" : json(city);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static String value(String unit, String value) {
        return "{\"unit\":\"" + unit + "\",\"value\":\"" + value + "\"}";
    }

    /** row: number, temperature, feels-like, humidity, pressure, code, wind, daily, hourly. */
    private static String json(String[] row) {
        String pubTime = OffsetDateTime.now().truncatedTo(ChronoUnit.HOURS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        String[] wind = row[6].split("/");
        StringBuilder temps = new StringBuilder(), codes = new StringBuilder();
        for (String day : row[7].split(",")) {
            String[] d = day.split("/");
            temps.append(temps.length() == 0 ? "" : ",").append("{\"from\":\"" + d[0] + "\",\"to\":\"" + d[1] + "\"}");
            codes.append(codes.length() == 0 ? "" : ",").append("{\"from\":\"" + d[2] + "\",\"to\":\"" + d[2] + "\"}");
        }
        StringBuilder hourTemps = new StringBuilder(), hourCodes = new StringBuilder();
        for (String hour : row[8].split(",")) {
            String[] h = hour.split("/");
            hourTemps.append(hourTemps.length() == 0 ? "" : ",").append(h[0]);
            hourCodes.append(hourCodes.length() == 0 ? "" : ",").append(h[1]);
        }
        return "{\"current\":{\"temperature\":" + value("℃", row[1]) + ",\"feelsLike\":" + value("℃", row[2])
                + ",\"humidity\":" + value("%", row[3]) + ",\"pressure\":" + value("mb", row[4])
                + ",\"weather\":\"" + row[5] + "\",\"wind\":{\"direction\":" + value("°", wind[0])
                + ",\"speed\":" + value("km/h", wind[1]) + "}},"
                + "\"forecastDaily\":{\"pubTime\":\"" + pubTime + "\",\"temperature\":{\"unit\":\"℃\",\"value\":[" + temps
                + "]},\"weather\":{\"value\":[" + codes + "]}},"
                + "\"forecastHourly\":{\"temperature\":{\"pubTime\":\"" + pubTime + "\",\"unit\":\"℃\",\"value\":[" + hourTemps
                + "]},\"weather\":{\"pubTime\":\"" + pubTime + "\",\"value\":[" + hourCodes + "]}}}";
    }
}
