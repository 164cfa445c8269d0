// Replacement for the search-suggestion server (suggestqueries.google.com, not reachable here), served by LocalApiServer.
package app.api.replacement;

import com.sun.net.httpserver.HttpExchange;

import org.jsoup.nodes.Entities;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Stands in for suggestqueries.google.com (SuggestionService.getSearchEngines): GET
 * /complete/search?output=toolbar&q= counts each query it is asked and suggests the queries asked
 * before that start with it, most asked first, as toolbar XML.
 */
final class SuggestServer {
    private static final Map<String, Integer> ASKED = new ConcurrentHashMap<>();

    private SuggestServer() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        String query = LocalApiServer.parameters(exchange).getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        // Unlike the real service, which answers from its own data, suggestions come only from
        // earlier queries, kept since this class loaded and shared by every server in the process.
        List<String> suggestions = ASKED.entrySet().stream()
                .filter(entry -> entry.getKey().startsWith(query) && !entry.getKey().equals(query))
                .sorted(Map.Entry.<String, Integer>comparingByValue(Comparator.reverseOrder()).thenComparing(Map.Entry.comparingByKey()))
                .limit(10)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
        if (!query.isEmpty()) {
            ASKED.merge(query, 1, Integer::sum);
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
        for (String suggestion : suggestions) {
            xml.append("<CompleteSuggestion><suggestion data=\"").append(Entities.escape(suggestion)).append("\"/></CompleteSuggestion>");
        }
        LocalApiServer.reply(exchange, 200, "text/xml", xml.append("</toplevel>").toString());
    }
}
