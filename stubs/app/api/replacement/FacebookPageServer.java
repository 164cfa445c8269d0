// Replacement for the two Facebook video mirrors (www.getfvid.com and fdown.net, not reachable here), served by LocalApiServer.
package app.api.replacement;

import com.sun.net.httpserver.HttpExchange;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;

import java.io.IOException;
import java.util.List;

/**
 * Stands in for www.getfvid.com (GetfvidService: POST /downloader, field url) and fdown.net
 * (FdownService: POST /download.php, field URLz): reads the page the form names and answers an
 * HTML page whose block of the site's class holds one download link for each video found there,
 * "HD" in the link text for one 720 lines high or more.
 */
final class FacebookPageServer {
    private FacebookPageServer() {
    }

    static void handle(HttpExchange exchange, String field, String blockClass) throws IOException {
        String pageUrl = LocalApiServer.parameters(exchange).get(field);
        try {
            Document page = LocalApiServer.fetch(pageUrl);
            List<LocalApiServer.VideoSource> videos = LocalApiServer.videos(page);
            StringBuilder html = new StringBuilder("<html><body><div class=\"").append(blockClass).append("\">");
            for (LocalApiServer.VideoSource video : videos) {
                boolean hd = video.height >= 720 || video.label.toUpperCase().contains("HD");
                html.append("<a href=\"").append(Entities.escape(video.url)).append("\">Download in ")
                        .append(hd ? "HD" : "Normal").append(" Quality</a>");
            }
            LocalApiServer.reply(exchange, 200, "text/html", html.append("</div></body></html>").toString());
        } catch (IOException | IllegalArgumentException e) {
            LocalApiServer.reply(exchange, 502, "text/html", "<html><body>Cannot read " + Entities.escape(String.valueOf(pageUrl)) + "</body></html>");
        }
    }
}
