// Replacement for the caller-ID data API (RetrofitDataService's host, not reachable here): an HTTP
// server on this machine that serves the three lists from the data files in stubs/callerid_data/.
// It listens on the port of the callerid_data_api_url setting.
package com.evdevio.location.mobile.call.locator.callerid.replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class DataApiServer {
    private static final Map<String, String> FILES = new HashMap<>();

    static {
        FILES.put("countries_isds_all.php", "countries.json");
        FILES.put("global carriers_updated.php", "carriers.json");
        FILES.put("global_stds_all.php", "cities.json");
    }

    private final HttpServer server;

    private DataApiServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving dataDir on the host and port of baseUrl (the callerid_data_api_url setting). */
    public static DataApiServer start(String baseUrl, File dataDir) throws IOException {
        URI uri = URI.create(baseUrl);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/phonenumberlocator/api/", exchange -> handle(exchange, dataDir));
        server.start();
        return new DataApiServer(server);
    }

    private static void handle(HttpExchange exchange, File dataDir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String file = FILES.get(path.substring(path.lastIndexOf('/') + 1));
        byte[] body = file == null ? new byte[0] : Files.readAllBytes(new File(dataDir, file).toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
