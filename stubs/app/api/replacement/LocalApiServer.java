// Replacement for the downloader's API servers (api.example, suggestqueries.google.com, www.getfvid.com, fdown.net, not reachable here): one HTTP server on this machine.
package app.api.replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the hosts behind the app's four API services (api.example, suggestqueries.google.com,
 * www.getfvid.com, fdown.net), which can't be reached here: one HTTP server on this machine that
 * serves their paths. start() returns the address to put in the "downloader.baseUrl" setting.
 * Each service reads the page it is given and answers from what it finds there.
 */
public final class LocalApiServer {
    private final HttpServer server;

    private LocalApiServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free local port. */
    public static LocalApiServer start() throws IOException {
        // Port 0 makes the system pick a free port, so unlike the fixed real hosts the address
        // differs on each start and has to be taken from baseUrl().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/info", VideoInfoServer::handle);
        server.createContext("/complete/search", SuggestServer::handle);
        server.createContext("/downloader", exchange -> FacebookPageServer.handle(exchange, "url", "col-md-4 btns-download"));
        server.createContext("/download.php", exchange -> FacebookPageServer.handle(exchange, "URLz", "col-xs-12"));
        server.start();
        return new LocalApiServer(server);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A video found on a page: its address, the label the page gives it and its frame size (0 when not given). */
    static final class VideoSource {
        final String url;
        final String label;
        final int width;
        final int height;

        VideoSource(String url, String label, int width, int height) {
            this.url = url;
            this.label = label;
            this.width = width;
            this.height = height;
        }
    }

    static Document fetch(String pageUrl) throws IOException {
        return Jsoup.connect(pageUrl).userAgent("Mozilla/5.0").get();
    }

    /** The videos of a page: its video and source elements and its og:video tags, each address once. */
    static List<VideoSource> videos(Document page) {
        Map<String, VideoSource> found = new LinkedHashMap<>();
        for (Element video : page.select("video[src], video source[src]")) {
            Element sized = video.tagName().equals("source") ? video.parent() : video;
            String url = video.absUrl("src");
            String label = video.hasAttr("label") ? video.attr("label") : video.attr("title");
            found.putIfAbsent(url, new VideoSource(url, label, number(sized.attr("width")), number(sized.attr("height"))));
        }
        for (Element meta : page.select("meta[property=og:video], meta[property=og:video:url]")) {
            String url = meta.absUrl("content");
            found.putIfAbsent(url, new VideoSource(url, "", number(page.select("meta[property=og:video:width]").attr("content")),
                    number(page.select("meta[property=og:video:height]").attr("content"))));
        }
        found.remove("");
        return new ArrayList<>(found.values());
    }

    /** The size the video's host reports for it, or -1 when it reports none. */
    static long contentLength(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            try {
                return connection.getContentLengthLong();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return -1;
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The query or form parameters of a request. */
    static Map<String, String> parameters(HttpExchange exchange) throws IOException {
        String text = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> parameters = new LinkedHashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return parameters;
    }

    static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
