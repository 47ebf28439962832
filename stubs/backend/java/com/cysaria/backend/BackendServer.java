// Stand-in for the app's backend (http://backend.example/api/...): a small HTTP server on the loopback address
// that keeps its data in memory, seeded from /backend-seed.json. The app reaches it through the
// JVM's proxy settings, so requests arrive with absolute addresses and are routed by their path.
package com.cysaria.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles one request at a time, since handle is synchronized: addresses under /api/photo/file/
 * get stored bytes as PNG or a 404, the multipart photo upload is parsed by hand, and every other
 * body is parsed as JSON and sent to the handler whose exact path it names. A path with no handler
 * gives 404, and a RuntimeException gives 500. Every other answer is HTTP 200, with response_code
 * "200" or "204" inside the JSON. Each call that changes data prints its path and body to standard
 * output, and collection and pictures hand the live stored objects to the caller.
 */
public class BackendServer {
    private static final String BASE = "http://backend.example";
    private static final String FILE_PATH = "/api/photo/file/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern YOUTUBE_ID = Pattern.compile("(?<=watch\\?v=|/videos/|embed/|youtu\\.be/)[^#&?/]+");

    private final HttpServer server;
    private final Map<String, JsonArray> store = new HashMap<>();
    /** Photo files by the id in their address, kept as bytes. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** The decoded pictures of each stored report, each with its name, in the order sent. */
    private final Map<JsonObject, List<Map.Entry<String, byte[]>>> reportPictures = new IdentityHashMap<>();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (e.getKey().equals("files")) {
                    for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                        files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
                    }
                } else {
                    store.put(e.getKey(), e.getValue().getAsJsonArray());
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.start();
        System.out.println("Backend stand-in on the loopback address, port " + backend.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The live store array of that name. */
    public JsonArray collection(String name) {
        return store.get(name);
    }

    /** The pictures a stored report came with, decoded, each with its name, in the order sent. */
    public List<Map.Entry<String, byte[]>> pictures(JsonObject report) {
        return reportPictures.get(report);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith(FILE_PATH)) {
                byte[] file = files.get(path.substring(FILE_PATH.length()));
                if (file == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, file.length);
                    exchange.getResponseBody().write(file);
                }
                return;
            }
            JsonObject answer;
            if (path.equals("/api/photo/addUserPhotosNew")) {
                answer = addPhotos(body, exchange.getRequestHeaders().getFirst("Content-Type"));
            } else {
                JsonObject request = body.length == 0 ? new JsonObject()
                        : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                answer = route(path, request);
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private JsonObject route(String path, JsonObject request) {
        switch (path) {
            case "/api/accident_inspection_report/register_accident_report":
                return addReport(path, "accidentReports", request);
            case "/api/Drunk_drive/register_drunk_report":
                return addReport(path, "drunkReports", request);
            case "/api/With_out_license/register_license_report":
                return addReport(path, "licenseReports", request);
            case "/api/photo/get_photos_by_user_id":
                return list("photos", text(request, "event_id"), "No photos found",
                        "photo_id", "photo", "date", "description");
            case "/api/photo/get_videos_by_user_id":
                return list("videos", text(request, "event_id"), "No videos found",
                        "youtube_id", "youtube_url", "title");
            case "/api/photo/delete_photos":
                return delete(path, request, "photos", "photo_id", "photo_ids", "Photos deleted", "No such photo");
            case "/api/photo/delete_videos":
                return delete(path, request, "videos", "youtube_id", "video_ids", "Videos deleted", "No such video");
            case "/api/photo/addUserVideosNew":
                return addVideos(path, request);
            case "/api/post/get_post_data_by_group_id":
                return groupPosts(text(request, "group_id"));
            case "/api/post/get_comment_by_post_id":
                return comments(text(request, "post_id"));
            case "/api/post/add_comment":
                return addComment(path, request);
            case "/api/user/get_user_by_id":
                return user(text(request, "user_id"));
            case "/api/post/get_specific_user_posts":
                return userPosts(text(request, "user_id"));
            case "/api/Mocktest/get_all_mocktest_data":
                JsonObject tests = answer("200", "Mock test questions");
                tests.add("results_english", store.get("mockEnglish"));
                tests.add("results_telugu", store.get("mockTelugu"));
                return tests;
            case "/api/Diary/get_specific_diary_data":
                return note(text(request, "diary_id"));
            case "/api/Diary/edit_diary":
                return editNote(path, request);
            default:
                return null;
        }
    }

    // Reports

    private JsonObject addReport(String path, String name, JsonObject report) {
        List<Map.Entry<String, byte[]>> pictures = new ArrayList<>();
        JsonArray sizes = new JsonArray();
        JsonArray names = report.getAsJsonArray("picture");
        JsonArray data = report.getAsJsonArray("picture_data");
        for (int i = 0; data != null && i < data.size(); i++) {
            String pictureName = names != null && i < names.size() ? names.get(i).getAsString() : "";
            byte[] bytes = Base64.getMimeDecoder().decode(data.get(i).getAsString());
            pictures.add(new AbstractMap.SimpleEntry<>(pictureName, bytes));
            JsonObject size = new JsonObject();
            size.addProperty("name", pictureName);
            size.addProperty("size", bytes.length);
            sizes.add(size);
        }
        store.get(name).add(report);
        reportPictures.put(report, pictures);
        JsonObject printed = report.deepCopy();
        printed.remove("picture_data");
        JsonObject line = print(path, printed);
        line.add("pictures", sizes);
        System.out.println(line);
        return answer("200", "Report submitted");
    }

    // Photos and videos

    /** Multipart: part addImages holds the request JSON, parts picture0... the files in its order. */
    private JsonObject addPhotos(byte[] body, String contentType) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (end > 0 && name.find() && name.start() < end) {
                parts.put(name.group(1), part.substring(end + 4, part.length() - 2));
            }
        }
        JsonObject request = new JsonParser().parse(
                new String(parts.get("addImages").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray descriptions = request.getAsJsonArray("description");
        JsonArray photos = store.get("photos");
        JsonObject sizes = new JsonObject();
        for (int i = 0; parts.containsKey("picture" + i); i++) {
            byte[] bytes = parts.get("picture" + i).getBytes(StandardCharsets.ISO_8859_1);
            String id = nextId(photos, "photo_id");
            files.put(id, bytes);
            JsonObject photo = new JsonObject();
            photo.addProperty("photo_id", id);
            photo.addProperty("user_id", text(request, "user_id"));
            photo.addProperty("photo", BASE + FILE_PATH + id);
            photo.addProperty("date", LocalDate.now().toString());
            photo.addProperty("description", descriptions != null && i < descriptions.size() ? descriptions.get(i).getAsString() : "");
            photos.add(photo);
            sizes.addProperty("picture" + i, bytes.length);
        }
        JsonObject line = print("/api/photo/addUserPhotosNew", request);
        line.add("files", sizes);
        System.out.println(line);
        return sizes.size() == 0 ? answer("204", "No images sent") : answer("200", "Images added");
    }

    private JsonObject addVideos(String path, JsonObject request) {
        System.out.println(print(path, request));
        JsonArray urls = request.getAsJsonArray("video_url");
        JsonArray descriptions = request.getAsJsonArray("description");
        for (int i = 0; urls != null && i < urls.size(); i++) {
            String url = urls.get(i).getAsString();
            Matcher id = YOUTUBE_ID.matcher(url);
            JsonObject video = new JsonObject();
            video.addProperty("youtube_id", id.find() ? id.group() : "");
            video.addProperty("youtube_url", url);
            video.addProperty("title", descriptions != null && i < descriptions.size() ? descriptions.get(i).getAsString() : "");
            video.addProperty("user_id", text(request, "user_id"));
            store.get("videos").add(video);
        }
        return urls == null || urls.size() == 0 ? answer("204", "No videos sent") : answer("200", "Videos added");
    }

    /** An empty user id lists everyone's items, another only that user's. */
    private JsonObject list(String name, String userId, String none, String... keys) {
        JsonArray items = new JsonArray();
        for (JsonElement e : store.get(name)) {
            JsonObject o = e.getAsJsonObject();
            if (userId.isEmpty() || text(o, "user_id").equals(userId)) {
                JsonObject item = new JsonObject();
                for (String key : keys) {
                    item.add(key, o.get(key));
                }
                items.add(item);
            }
        }
        if (items.size() == 0) {
            return answer("204", none);
        }
        JsonObject answer = answer("200", Character.toUpperCase(name.charAt(0)) + name.substring(1) + " found");
        answer.add(name, items);
        return answer;
    }

    /** Deletes the listed ids of that user's items. */
    private JsonObject delete(String path, JsonObject request, String name, String key, String idsKey,
                              String done, String none) {
        System.out.println(print(path, request));
        JsonArray ids = request.has(idsKey) ? request.getAsJsonArray(idsKey) : new JsonArray();
        int removed = 0;
        for (int i = store.get(name).size() - 1; i >= 0; i--) {
            JsonObject o = store.get(name).get(i).getAsJsonObject();
            if (text(o, "user_id").equals(text(request, "user_id")) && ids.contains(o.get(key))) {
                store.get(name).remove(i);
                if (name.equals("photos")) {
                    files.remove(text(o, key));
                }
                removed++;
            }
        }
        return removed == 0 ? answer("204", none) : answer("200", done);
    }

    // Groups, posts, comments and users

    private JsonObject groupPosts(String groupId) {
        if (find(store.get("groups"), "group_id", groupId) == null) {
            return answer("204", "No such group");
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : store.get("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (text(post, "group_id").equals(groupId)) {
                JsonObject user = userOf(post);
                JsonObject item = new JsonObject();
                item.addProperty("post_id", text(post, "post_id"));
                item.addProperty("user_id", text(post, "user_id"));
                item.addProperty("name", text(user, "name"));
                item.addProperty("designation", text(user, "designation"));
                item.addProperty("location", text(user, "location"));
                item.addProperty("profile_pic", text(user, "profile_pic"));
                item.addProperty("description", text(post, "description"));
                item.addProperty("post_image", text(post, "post_image"));
                item.addProperty("no_of_comments", String.valueOf(commentsOf(text(post, "post_id")).size()));
                putAge(item, text(post, "date"));
                results.add(item);
            }
        }
        if (results.size() == 0) {
            return answer("204", "No posts in this group");
        }
        JsonObject answer = answer("200", "Posts found");
        answer.add("results", results);
        return answer;
    }

    private JsonObject comments(String postId) {
        JsonObject post = find(store.get("posts"), "post_id", postId);
        if (post == null) {
            return answer("204", "No such post");
        }
        JsonArray comments = commentsOf(postId);
        if (comments.size() == 0) {
            return answer("204", "No comments for this post");
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : comments) {
            JsonObject comment = e.getAsJsonObject();
            JsonObject user = userOf(comment);
            JsonObject item = new JsonObject();
            item.addProperty("name", text(user, "name"));
            item.addProperty("designation", text(user, "designation"));
            item.addProperty("location", text(user, "location"));
            item.addProperty("comment", text(comment, "comment"));
            putAge(item, text(comment, "date"));
            item.addProperty("profile_pic", text(user, "profile_pic"));
            results.add(item);
        }
        JsonObject user = userOf(post);
        JsonObject answer = answer("200", "Comments found");
        answer.addProperty("posted_by", text(user, "name"));
        answer.addProperty("designation", text(user, "designation"));
        answer.addProperty("location", text(user, "location"));
        answer.addProperty("total_comments", String.valueOf(comments.size()));
        putAge(answer, text(post, "date"));
        answer.addProperty("post_description", text(post, "description"));
        answer.addProperty("profile_pic", text(user, "profile_pic"));
        answer.addProperty("post_image", text(post, "post_image"));
        answer.add("results", results);
        return answer;
    }

    private JsonObject addComment(String path, JsonObject request) {
        System.out.println(print(path, request));
        if (find(store.get("posts"), "post_id", text(request, "post_id")) == null) {
            return answer("204", "No such post");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("post_id", text(request, "post_id"));
        comment.addProperty("user_id", text(request, "user_id"));
        comment.addProperty("comment", text(request, "comment"));
        comment.addProperty("date", LocalDateTime.now().format(TIME));
        store.get("comments").add(comment);
        return answer("200", "Comment added");
    }

    private JsonObject user(String userId) {
        JsonObject user = find(store.get("users"), "user_id", userId);
        if (user == null) {
            return answer("204", "No such user");
        }
        JsonObject answer = answer("200", "User details");
        for (String key : new String[]{"name", "designation", "location", "mobile", "profile_pic"}) {
            answer.addProperty(key, text(user, key));
        }
        return answer;
    }

    private JsonObject userPosts(String userId) {
        if (find(store.get("users"), "user_id", userId) == null) {
            return answer("204", "No such user");
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : store.get("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (text(post, "user_id").equals(userId)) {
                JsonObject item = new JsonObject();
                item.addProperty("description", text(post, "description"));
                item.addProperty("post_image", text(post, "post_image"));
                item.addProperty("no_of_comments", String.valueOf(commentsOf(text(post, "post_id")).size()));
                item.addProperty("days_before_date", String.valueOf(
                        ChronoUnit.DAYS.between(LocalDateTime.parse(text(post, "date"), TIME), LocalDateTime.now())));
                putAge(item, text(post, "date"));
                results.add(item);
            }
        }
        if (results.size() == 0) {
            return answer("204", "No posts by this user");
        }
        JsonObject answer = answer("200", "Posts found");
        answer.add("results", results);
        return answer;
    }

    private JsonObject userOf(JsonObject item) {
        JsonObject user = find(store.get("users"), "user_id", text(item, "user_id"));
        return user == null ? new JsonObject() : user;
    }

    private JsonArray commentsOf(String postId) {
        JsonArray comments = new JsonArray();
        for (JsonElement e : store.get("comments")) {
            if (text(e.getAsJsonObject(), "post_id").equals(postId)) {
                comments.add(e);
            }
        }
        return comments;
    }

    // Diary

    private JsonObject note(String noteId) {
        JsonObject note = find(store.get("notes"), "note_id", noteId);
        if (note == null) {
            return answer("204", "No such note");
        }
        JsonObject answer = answer("200", "Note details");
        for (String key : new String[]{"note_date", "title", "note_text"}) {
            answer.addProperty(key, text(note, key));
        }
        return answer;
    }

    private JsonObject editNote(String path, JsonObject request) {
        System.out.println(print(path, request));
        JsonObject note = find(store.get("notes"), "note_id", text(request, "note_id"));
        if (note == null) {
            return answer("204", "No such note");
        }
        note.addProperty("title", text(request, "title"));
        note.addProperty("note_text", text(request, "note_text"));
        return answer("200", "Note updated");
    }

    // Helpers

    private static JsonObject answer(String code, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("response_code", code);
        answer.addProperty("description", description);
        return answer;
    }

    private static JsonObject print(String path, JsonObject body) {
        JsonObject line = new JsonObject();
        line.addProperty("path", path);
        line.add("body", body);
        return line;
    }

    /** Years, months, days, hours, minutes and seconds from that time to now, as strings. */
    private static void putAge(JsonObject target, String time) {
        LocalDateTime from = LocalDateTime.parse(time, TIME);
        LocalDateTime now = LocalDateTime.now();
        String[] keys = {"years", "months", "days", "hours", "minutes", "seconds"};
        ChronoUnit[] units = {ChronoUnit.YEARS, ChronoUnit.MONTHS, ChronoUnit.DAYS, ChronoUnit.HOURS,
                ChronoUnit.MINUTES, ChronoUnit.SECONDS};
        for (int i = 0; i < keys.length; i++) {
            long n = Math.max(0, units[i].between(from, now));
            from = from.plus(n, units[i]);
            target.addProperty(keys[i], String.valueOf(n));
        }
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String nextId(JsonArray array, String key) {
        int max = 0;
        for (JsonElement e : array) {
            max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get(key).getAsString()));
        }
        return String.valueOf(max + 1);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
