// Replacement for the video-info API (api.example, not reachable here), served by LocalApiServer.
package app.api.replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import org.jsoup.nodes.Document;

import java.io.IOException;
import java.util.List;

/**
 * Stands in for the video-info API at api.example (DownloaderApiService.fetchAllVideos): GET
 * /info?url=&key= reads the page at url and answers {"info": {title, thumbnail, thumbnails,
 * formats}}, one format for each video on the page; a page that can't be read or has no video
 * gets an error status and {"message"}.
 */
final class VideoInfoServer {
    private VideoInfoServer() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        String pageUrl = LocalApiServer.parameters(exchange).get("url");
        JsonObject answer = new JsonObject();
        try {
            Document page = LocalApiServer.fetch(pageUrl);
            List<LocalApiServer.VideoSource> videos = LocalApiServer.videos(page);
            if (videos.isEmpty()) {
                answer.addProperty("message", "No video found on " + pageUrl);
                LocalApiServer.reply(exchange, 404, "application/json", answer.toString());
                return;
            }
            JsonObject info = new JsonObject();
            info.addProperty("title", page.title());
            String thumbnail = page.select("meta[property=og:image]").attr("abs:content");
            if (thumbnail.isEmpty()) {
                thumbnail = page.select("video[poster]").attr("abs:poster");
            }
            info.addProperty("thumbnail", thumbnail);
            JsonArray thumbnails = new JsonArray();
            if (!thumbnail.isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("url", thumbnail);
                thumbnails.add(item);
            }
            info.add("thumbnails", thumbnails);
            JsonArray formats = new JsonArray();
            for (LocalApiServer.VideoSource video : videos) {
                JsonObject format = new JsonObject();
                String path = video.url.replaceAll("[?#].*", "");
                String ext = path.contains(".") ? path.substring(path.lastIndexOf('.') + 1) : "mp4";
                format.addProperty("url", video.url);
                format.addProperty("protocol", video.url.startsWith("https") ? "https" : "http");
                format.addProperty("ext", ext);
                format.addProperty("format", video.height > 0 ? video.width + "x" + video.height : "unknown " + video.label);
                if (video.width > 0 && video.height > 0) {
                    format.addProperty("width", video.width);
                    format.addProperty("height", video.height);
                }
                long size = LocalApiServer.contentLength(video.url);
                if (size >= 0) {
                    format.addProperty("filesize", size);
                }
                formats.add(format);
            }
            info.add("formats", formats);
            answer.add("info", info);
            LocalApiServer.reply(exchange, 200, "application/json", answer.toString());
        } catch (IOException | IllegalArgumentException e) {
            answer.addProperty("message", "Cannot read " + pageUrl + ": " + e.getMessage());
            LocalApiServer.reply(exchange, 502, "application/json", answer.toString());
        }
    }
}
