// Stand-in for the watch-face catalogue API and its image hosts (app/remote/WatchApi.kt, WidgetApi.kt):
// a local HTTP server (JDK com.sun.net.httpserver, loopback only) that answers every endpoint from the
// data files in stubs/server/data, computing paging, category, sort, like and download counts from each
// request, and draws each image it serves as one solid shape.
// Start: java stubs/server/WatchFaceServer.java [port, default 8089] [data folder, default stubs/server/data]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Loads four tab-separated files (categories, faces, wallpapers, widgets) from the data folder
 * into in-memory lists, then serves them over HTTP on the loopback address. Every request goes
 * through the synchronized handle, so the like and download counters and each face's set of liking
 * devices change one request at a time. POST paths go to post, which reads a flat JSON body into a
 * string map and builds a JSON reply by string concatenation, with filtering, sorting and 1-based
 * paging. A GET for the widget catalogue returns JSON. Any other GET is matched against the image
 * URL patterns and answered with a PNG, GIF or JPEG of one filled circle or rounded rectangle in
 * the colour taken from the matching row. Unmatched paths get 404, and a RuntimeException, such as
 * a bad number or an unknown face id, gets 400 with the exception text.
 */
public final class WatchFaceServer {
    static final class Category { String id, name; int order, colour; }

    static final class Face {
        String id, category, folder, image, textColor;
        int type, style, coin, likes, downloads, colour, position;
        boolean live;
        final Set<String> likedBy = new HashSet<>();
    }

    static final class Wallpaper {
        String id, category, folder, image;
        boolean free, live;
        int views, likes, downloads, colour, position;
    }

    static final class Widget { String name, folder; int from, to, colour; }

    private final List<Category> categories = new ArrayList<>();
    private final List<Face> faces = new ArrayList<>();
    private final List<Wallpaper> wallpapers = new ArrayList<>();
    private final List<Widget> widgets = new ArrayList<>();
    private final HttpServer http;

    private WatchFaceServer(int port, File dataDir) throws IOException {
        for (String[] row : rows(new File(dataDir, "categories.tsv"))) {
            Category c = new Category();
            c.id = row[0]; c.name = row[1]; c.order = Integer.parseInt(row[2]); c.colour = Integer.parseInt(row[3], 16);
            categories.add(c);
        }
        for (String[] row : rows(new File(dataDir, "faces.tsv"))) {
            Face f = new Face();
            f.id = row[0]; f.category = row[1]; f.folder = row[2]; f.image = row[3];
            f.type = Integer.parseInt(row[4]); f.style = Integer.parseInt(row[5]); f.textColor = row[6];
            f.coin = Integer.parseInt(row[7]); f.live = row[8].equals("1");
            f.likes = Integer.parseInt(row[9]); f.downloads = Integer.parseInt(row[10]);
            f.colour = Integer.parseInt(row[11], 16); f.position = faces.size();
            faces.add(f);
        }
        for (String[] row : rows(new File(dataDir, "wallpapers.tsv"))) {
            Wallpaper w = new Wallpaper();
            w.id = row[0]; w.category = row[1]; w.folder = row[2]; w.image = row[3]; w.free = row[4].equals("1");
            w.views = Integer.parseInt(row[5]); w.likes = Integer.parseInt(row[6]); w.downloads = Integer.parseInt(row[7]);
            w.live = row[8].equals("1"); w.colour = Integer.parseInt(row[9], 16); w.position = wallpapers.size();
            wallpapers.add(w);
        }
        for (String[] row : rows(new File(dataDir, "widgets.tsv"))) {
            Widget w = new Widget();
            w.name = row[0]; w.folder = row[1]; w.from = Integer.parseInt(row[2]); w.to = Integer.parseInt(row[3]);
            w.colour = Integer.parseInt(row[4], 16);
            widgets.add(w);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the loopback address; port 0 picks a free port. */
    public static WatchFaceServer start(int port, File dataDir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new WatchFaceServer(port, dataDir);
    }

    /** The base URL to give the app (system property watchface.server.url). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        WatchFaceServer server = start(port, data);
        System.out.println("Stand-in server at " + server.url() + " (data " + data + ")");
    }

    private static List<String[]> rows(File file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\t"));
        }
        return rows;
    }

    // ---- requests ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (exchange.getRequestMethod().equals("POST")) {
                Map<String, String> body = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String json = post(path, body, base);
                if (json == null) send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/FaceWidget/categories.json")) {
                List<String> items = new ArrayList<>();
                for (Widget w : widgets) {
                    items.add("{\"name\":" + str(w.name) + ",\"folder\":" + str(w.folder) + ",\"from\":" + w.from + ",\"to\":" + w.to
                        + ",\"pos\":1,\"idWidget\":-1,\"id\":0}");
                }
                send(exchange, 200, "application/json", ("{\"datas\":[" + String.join(",", items) + "]}").getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] image = image(path);
                if (image == null) send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg", image);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String post(String path, Map<String, String> body, String base) {
        switch (path) {
            case "/watchface/homepage": {
                // The tabs are the sorts watch/list knows.
                String tabs = "[{\"sort\":1,\"name\":\"Most liked\"},{\"sort\":2,\"name\":\"Newest\"},{\"sort\":3,\"name\":\"Most downloaded\"}]";
                return "{\"data\":{\"items\":" + tabs + ",\"categories\":" + categoryModels(base) + "}}";
            }
            case "/watch/homepage": {
                List<Face> shown = filter(faces, liveFilter(body));
                int page = integer(body, "page", 1);
                return "{\"data\":{\"banners\":" + categoryModels(base) + ",\"categories\":" + categoryModels(base)
                    + ",\"trending\":" + faceList(page(sort(shown, Comparator.comparingInt(f -> -(f.likes + f.downloads))), page, 10), base)
                    + ",\"downloads\":" + faceList(page(sort(shown, Comparator.comparingInt(f -> -f.downloads)), page, 10), base)
                    + ",\"favorites\":" + faceList(page(sort(shown, Comparator.comparingInt(f -> -f.likes)), page, 10), base)
                    + ",\"newlest\":" + faceList(page(sort(shown, Comparator.comparingInt(f -> -f.position)), page, 10), base) + "}}";
            }
            case "/watch_cat/list": {
                List<String> items = new ArrayList<>();
                for (Category c : sortCategories()) {
                    items.add("{\"_id\":" + str(c.id) + ",\"image\":" + str(base + "Category/" + c.id + ".png") + ",\"order\":" + c.order
                        + ",\"title\":" + str(c.name) + "}");
                }
                return "{\"data\":[" + String.join(",", items) + "]}";
            }
            case "/watch/category": {
                String category = body.getOrDefault("category", "");
                List<Face> shown = filter(faces, liveFilter(body).and(f -> f.category.equalsIgnoreCase(category)));
                return "{\"data\":" + faceList(page(shown, integer(body, "page", 1), integer(body, "numberItem", 10)), base) + "}";
            }
            case "/watch/list": {
                List<Face> shown = sort(filter(faces, liveFilter(body)), faceOrder(integer(body, "sort", 1)));
                return "{\"data\":" + faceList(page(shown, integer(body, "page", 1), integer(body, "numberItem", 10)), base) + "}";
            }
            case "/watch/download": {
                Face face = face(body.get("watchId"));
                face.downloads++;
                return "{\"data\":" + faceJson(face, base) + "}";
            }
            case "/watch/like": {
                Face face = face(body.get("watchId"));
                String device = body.getOrDefault("deviceId", "");
                // A second like from the same device takes the first back.
                boolean liked = face.likedBy.add(device);
                if (liked) face.likes++;
                else { face.likedBy.remove(device); face.likes--; }
                return "{\"data\":{\"like_count\":" + face.likes + ",\"_id\":" + str(face.id) + ",\"id\":" + str(face.id)
                    + ",\"is_liked\":" + (liked ? 1 : 0) + "}}";
            }
            case "/watchface/list":
            case "/watchface/category": {
                String category = body.get("category");
                boolean live = bool(body, "isLive");
                List<Wallpaper> shown = wallpapers.stream()
                    .filter(w -> (!live || w.live) && (category == null || w.category.equalsIgnoreCase(category)))
                    .sorted(wallpaperOrder(integer(body, "sort", 5))).collect(Collectors.toList());
                List<String> items = new ArrayList<>();
                for (Wallpaper w : page(shown, integer(body, "page", 1), integer(body, "numberItem", 18))) {
                    items.add("{\"_id\":" + str(w.id) + ",\"isFree\":" + w.free + ",\"views\":" + w.views + ",\"url\":" + str(base + "Wallpaper/")
                        + ",\"folder\":" + str(w.folder) + ",\"downloads\":" + w.downloads + ",\"like_count\":" + w.likes
                        + ",\"image\":" + str(w.image) + ",\"isLive\":" + w.live + "}");
                }
                return "{\"data\":[" + String.join(",", items) + "]}";
            }
            default:
                return null;
        }
    }

    private Face face(String id) {
        for (Face f : faces) if (f.id.equals(id)) return f;
        throw new IllegalArgumentException("no face " + id);
    }

    /** isLive 1 (or true) asks for the live faces only, anything else for all faces. */
    private static Predicate<Face> liveFilter(Map<String, String> body) {
        boolean live = bool(body, "isLive");
        return f -> !live || f.live;
    }

    /**
     * watch/list sorts, each in the order of the home page section whose "see all" asks for it: 1 its
     * downloads, 2 newest, 3 its favorites (the app tells the server no favourite, only likes); other
     * values keep the file order.
     */
    private static Comparator<Face> faceOrder(int sort) {
        switch (sort) {
            case 1: return Comparator.comparingInt(f -> -f.downloads);
            case 2: return Comparator.comparingInt(f -> -f.position);
            case 3: return Comparator.comparingInt(f -> -f.likes);
            default: return Comparator.comparingInt(f -> f.position);
        }
    }

    /** watchface/list sorts: 1 most liked, 2 newest, 3 most downloaded, 4 most viewed; others the file order. */
    private static Comparator<Wallpaper> wallpaperOrder(int sort) {
        switch (sort) {
            case 1: return Comparator.comparingInt(w -> -w.likes);
            case 2: return Comparator.comparingInt(w -> -w.position);
            case 3: return Comparator.comparingInt(w -> -w.downloads);
            case 4: return Comparator.comparingInt(w -> -w.views);
            default: return Comparator.comparingInt(w -> w.position);
        }
    }

    private List<Category> sortCategories() {
        return categories.stream().sorted(Comparator.comparingInt(c -> c.order)).collect(Collectors.toList());
    }

    private String categoryModels(String base) {
        List<String> items = new ArrayList<>();
        for (Category c : sortCategories()) {
            items.add("{\"_id\":" + str(c.id) + ",\"name\":" + str(c.name) + ",\"image\":" + str(base + "Category/" + c.id + ".png") + "}");
        }
        return "[" + String.join(",", items) + "]";
    }

    private static String faceList(List<Face> list, String base) {
        return "[" + list.stream().map(f -> faceJson(f, base)).collect(Collectors.joining(",")) + "]";
    }

    private static String faceJson(Face f, String base) {
        return "{\"_id\":" + str(f.id) + ",\"data\":\"\",\"type\":" + f.type + ",\"style\":" + f.style + ",\"textColor\":" + str(f.textColor)
            + ",\"like_count\":" + f.likes + ",\"downloads\":" + f.downloads + ",\"coin\":" + f.coin + ",\"url\":" + str(base + "Watch/")
            + ",\"folder\":" + str(f.folder) + ",\"image\":" + str(f.image) + ",\"__v\":0,\"imageL\":\"1\",\"isLive\":" + f.live + "}";
    }

    private static <T> List<T> filter(List<T> list, Predicate<T> keep) {
        return list.stream().filter(keep).collect(Collectors.toList());
    }

    private static <T> List<T> sort(List<T> list, Comparator<T> order) {
        return list.stream().sorted(order).collect(Collectors.toList());
    }

    /** Pages are 1-based; a page past the end is empty. */
    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    // ---- images: one solid shape each ----

    private static final Pattern WATCH = Pattern.compile("/Watch/(Circle|Rectangle)/([^/]+)/([^/]+?)(_Over)?\\.(png|gif)");
    private static final Pattern WIDGET = Pattern.compile("/FaceWidget/([^/]+)/(Big|Medium|Small)_(\\d+)\\.png");
    private static final Pattern GUIDE = Pattern.compile("/WatchFaceAND/Guide/([^/]+)\\.png");
    private static final Pattern CATEGORY = Pattern.compile("/Category/([^/]+)\\.png");
    private static final Pattern WALLPAPER = Pattern.compile("/Wallpaper/([^/]+)/(iphone_thumb|watch_thumb|iphone|watch)/([^/]+?)(_watch)?\\.jpg");

    private byte[] image(String path) throws IOException {
        Matcher m;
        if ((m = WATCH.matcher(path)).matches()) {
            for (Face f : faces) {
                if (f.folder.equals(m.group(2)) && f.image.equals(m.group(3))) {
                    boolean over = m.group(4) != null;
                    // The face is the shape of its folder; its overlay a smaller dial in the text colour.
                    int colour = over ? Integer.parseInt(f.textColor.substring(1), 16) : f.colour;
                    return draw(160, 160, colour, m.group(1).equals("Circle"), over ? 40 : 0, m.group(5));
                }
            }
        } else if ((m = WIDGET.matcher(path)).matches()) {
            for (Widget w : widgets) {
                int n = Integer.parseInt(m.group(3));
                if (w.folder.equals(m.group(1)) && n >= w.from && n <= w.to) {
                    int width = m.group(2).equals("Big") ? 160 : m.group(2).equals("Medium") ? 160 : 80;
                    int height = m.group(2).equals("Medium") ? 80 : width;
                    return draw(width, height, w.colour, false, 0, "png");
                }
            }
        } else if ((m = GUIDE.matcher(path)).matches()) {
            return draw(120, 200, 0x3D5AFE ^ (m.group(1).hashCode() & 0x7F7F7F), false, 0, "png");
        } else if ((m = CATEGORY.matcher(path)).matches()) {
            for (Category c : categories) if (c.id.equals(m.group(1))) return draw(120, 80, c.colour, false, 0, "png");
        } else if ((m = WALLPAPER.matcher(path)).matches()) {
            for (Wallpaper w : wallpapers) {
                if (w.folder.equals(m.group(1)) && w.image.equals(m.group(3))) {
                    return draw(90, 160, w.colour, m.group(2).startsWith("watch"), 0, "jpg");
                }
            }
        }
        return null;
    }

    private static byte[] draw(int width, int height, int colour, boolean round, int inset, String format) throws IOException {
        boolean opaque = format.equals("jpg");
        BufferedImage image = new BufferedImage(width, height, opaque ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (opaque) {
            g.setColor(Color.BLACK);
            g.fillRect(0, 0, width, height);
        }
        g.setColor(new Color(colour));
        if (round) g.fillOval(inset, inset, width - 2 * inset, height - 2 * inset);
        else g.fillRoundRect(inset, inset, width - 2 * inset, height - 2 * inset, 24, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    // ---- JSON ----

    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-\\w.]+)");

    /** The request bodies are flat Gson objects of strings, numbers and booleans. */
    private static Map<String, String> parse(String json) {
        Map<String, String> fields = new HashMap<>();
        Matcher m = FIELD.matcher(json);
        while (m.find()) fields.put(m.group(1), m.group(3) != null ? m.group(3).replace("\\\"", "\"").replace("\\\\", "\\") : m.group(2));
        return fields;
    }

    private static int integer(Map<String, String> body, String name, int otherwise) {
        String value = body.get(name);
        return value == null ? otherwise : Integer.parseInt(value);
    }

    private static boolean bool(Map<String, String> body, String name) {
        String value = body.get(name);
        return "1".equals(value) || "true".equals(value);
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
