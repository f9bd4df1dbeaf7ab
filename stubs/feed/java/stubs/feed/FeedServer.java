/*
 * Stand-in for the feed site (the WordPress site at Api.PRODUCTION_ENDPOINT), which can't be
 * reached here. It serves the two routes ApiService calls from stubs/feed/posts.json, filtered for
 * real, and the one image the posts point at; any other path answers 404. Dates in the data file
 * are the site's local time, read in this machine's time zone, as the app reads them.
 */
package stubs.feed;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FeedServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final DateTimeFormatter SITE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter WP_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern MODIFIED = Pattern.compile("/wp-json/fm/v1/modified/([^/]+)/lang/([a-z]{2})");
    private static final String IMAGE = "/wp-content/uploads/post.png";
    private static FeedServer running;

    private final HttpServer server;
    private final List<ObjectNode> posts = new ArrayList<>();
    private final byte[] image;

    public FeedServer(int port, File folder) throws IOException {
        for (Object post : JSON.readValue(new File(folder, "posts.json"), ArrayNode.class)) {
            posts.add((ObjectNode) post);
        }
        image = Files.readAllBytes(new File(folder, "post.png").toPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /**
     * Starts the stand-in once on the port of the "feed.endpoint" property, which points Api at it.
     */
    public static synchronized FeedServer ensureStarted() throws IOException {
        if (running == null) {
            running = new FeedServer(URI.create(System.getProperty("feed.endpoint")).getPort(), new File("stubs/feed"));
        }
        return running;
    }

    public static synchronized void stopRunning() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String site = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Matcher modified = MODIFIED.matcher(path);
        try {
            if (path.equals(IMAGE)) {
                send(exchange, 200, "image/png", image);
            } else if (path.equals("/wp-json/wp/v2/posts")) {
                send(exchange, 200, wpPosts(query(exchange.getRequestURI()), site));
            } else if (modified.matches()) {
                send(exchange, 200, modifiedPosts(Instant.parse(modified.group(1)), modified.group(2), site));
            } else {
                send(exchange, 404, error("rest_no_route", "No route was found matching the URL and request method."));
            }
        } catch (DateTimeParseException | NumberFormatException e) {
            send(exchange, 400, error("rest_invalid_param", e.getMessage()));
        }
    }

    /**
     * The posts of that language modified after the date, in FMPost's field names only.
     */
    private ArrayNode modifiedPosts(Instant after, String lang, String site) {
        ArrayNode answer = JSON.createArrayNode();
        for (ObjectNode post : posts) {
            if (post.path("lang").asText().equals(lang) && siteTime(post, "post_modified").isAfter(after)) {
                ObjectNode item = post.deepCopy();
                item.remove("lang");
                if (item.hasNonNull("image")) {
                    item.put("image", site + item.get("image").asText());
                }
                answer.add(item);
            }
        }
        return answer;
    }

    /**
     * wp/v2/posts: newest first, published after "after", carrying the tag id "tags", at most
     * "per_page" (default 10) items.
     */
    private ArrayNode wpPosts(Map<String, String> query, String site) {
        // WordPress also accepts a date without an offset here; `Instant.parse` rejects that, so
        // such a request gets 400 here.
        Instant after = query.containsKey("after") ? Instant.parse(query.get("after")) : Instant.MIN;
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode post : posts) {
            boolean tagged = !query.containsKey("tags");
            for (Object tag : post.path("tag")) {
                // Matches one tag id only; WordPress also takes a comma-separated list such as
                // `4,5`, which matches nothing here.
                tagged |= tag.toString().equals(query.get("tags"));
            }
            if (tagged && siteTime(post, "post_date").isAfter(after)) {
                found.add(post);
            }
        }
        found.sort(Comparator.comparing((ObjectNode post) -> siteTime(post, "post_date")).reversed());
        ArrayNode answer = JSON.createArrayNode();
        // No upper bound, unlike WordPress, which answers 400 when `per_page` exceeds 100.
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
        for (ObjectNode post : found.subList(0, Math.min(perPage, found.size()))) {
            ObjectNode item = answer.addObject();
            item.put("id", post.get("ID").asInt());
            // WordPress gives `"date"` and `"modified"` in the site's time zone (UTC goes in
            // `date_gmt`); here both are written in UTC.
            item.put("date", WP_DATE.format(siteTime(post, "post_date").atOffset(ZoneOffset.UTC)));
            item.put("modified", WP_DATE.format(siteTime(post, "post_modified").atOffset(ZoneOffset.UTC)));
            item.put("link", site + "/?p=" + post.get("ID").asInt());
            item.set("tags", post.path("tag").deepCopy());
        }
        return answer;
    }

    private static Instant siteTime(ObjectNode post, String field) {
        return LocalDateTime.parse(post.get(field).asText(), SITE_DATE).atZone(ZoneId.systemDefault()).toInstant();
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getQuery() != null) {
            for (String pair : uri.getQuery().split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? parts[1] : "");
            }
        }
        return query;
    }

    private static ObjectNode error(String code, String message) {
        ObjectNode error = JSON.createObjectNode();
        error.put("code", code);
        error.put("message", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", JSON.writeValueAsString(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
