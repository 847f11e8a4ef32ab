/*
 * Stand-in for the real catalogue server, which cannot be had. It answers the four paths of
 * com.obvera.rusapp.data.network.Api.Urls on 127.0.0.1 with the JSON shapes the app's Gson reads
 * (CategoriesResponse, TopCategoriesResponse, BannersResponse, AppsPageData), computed from its data
 * file: stubs/catalogue.json (relative to the working directory), or the path in the system property
 * catalogue.data. In the data, each app names its categoryId, each top category its categoryId and
 * order, each banner its appId (or none).
 */
package catalogue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class CatalogueServer {
    private static final String PREFIX = "/api/app-list/v1/";
    private final HttpServer server;
    private final JsonObject data;

    private CatalogueServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static CatalogueServer start(int port) throws IOException {
        Path file = Path.of(System.getProperty("catalogue.data", "stubs/catalogue.json"));
        JsonObject data = new Gson().fromJson(Files.readString(file, StandardCharsets.UTF_8), JsonObject.class);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        CatalogueServer catalogue = new CatalogueServer(server, data);
        server.createContext("/", catalogue::handle);
        server.start();
        return catalogue;
    }

    /** The base URL the app's Retrofit resolves the Api paths against; ends with a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject body = new JsonObject();
        int status = 200;
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                status = 405;
            } else if (path.equals(PREFIX + "categories")) {
                body.add("categories", categories());
            } else if (path.equals(PREFIX + "categories/top")) {
                body.add("topCategories", topCategories());
            } else if (path.equals(PREFIX + "banners")) {
                body.add("banners", banners());
            } else if (path.equals(PREFIX + "apps")) {
                body = apps(query);
            } else {
                status = 404;
            }
        } catch (NumberFormatException e) {
            status = 400;
        }
        if (status != 200) {
            body = new JsonObject();
            body.addProperty("error", status);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(key)) items.add(element.getAsJsonObject());
        return items;
    }

    private static int intOf(JsonObject object, String key) {
        return object.get(key).getAsInt();
    }

    /** The app as AppData: the data's app without its categoryId. */
    private static JsonObject appData(JsonObject app) {
        JsonObject copy = app.deepCopy();
        copy.remove("categoryId");
        return copy;
    }

    /** Apps of the given categories (null = all), in order then id. */
    private List<JsonObject> appsOf(Set<Integer> categoryIds) {
        List<JsonObject> apps = new ArrayList<>();
        for (JsonObject app : list("apps")) {
            if (categoryIds == null || categoryIds.contains(intOf(app, "categoryId"))) apps.add(app);
        }
        apps.sort(Comparator.comparingInt((JsonObject a) -> intOf(a, "order")).thenComparingInt(a -> intOf(a, "id")));
        return apps;
    }

    private JsonObject category(int id) {
        for (JsonObject category : list("categories")) {
            if (intOf(category, "id") == id) return category;
        }
        return null;
    }

    /** CategoryData without apps; appsNum counts the category's apps. */
    private JsonObject categoryData(JsonObject category) {
        JsonObject out = category.deepCopy();
        out.addProperty("appsNum", appsOf(Set.of(intOf(category, "id"))).size());
        return out;
    }

    private JsonArray categories() {
        JsonArray out = new JsonArray();
        for (JsonObject category : list("categories")) out.add(categoryData(category));
        return out;
    }

    /** Each top category as CategoryData with its own order and all its apps. */
    private JsonArray topCategories() {
        JsonArray out = new JsonArray();
        for (JsonObject top : list("topCategories")) {
            JsonObject category = category(intOf(top, "categoryId"));
            if (category == null) continue;
            JsonObject item = categoryData(category);
            item.addProperty("order", intOf(top, "order"));
            JsonArray apps = new JsonArray();
            for (JsonObject app : appsOf(Set.of(intOf(category, "id")))) apps.add(appData(app));
            item.add("apps", apps);
            out.add(item);
        }
        return out;
    }

    /** BannerData with its app in place of the data's appId; no appId, no app. */
    private JsonArray banners() {
        JsonArray out = new JsonArray();
        for (JsonObject banner : list("banners")) {
            JsonObject item = banner.deepCopy();
            item.remove("appId");
            if (banner.has("appId")) {
                for (JsonObject app : list("apps")) {
                    if (intOf(app, "id") == intOf(banner, "appId")) item.add("app", appData(app));
                }
            }
            out.add(item);
        }
        return out;
    }

    /** AppsPageData: page is 1-based; maxPageIndex is the 0-based index of the last page (0 when empty). */
    private JsonObject apps(Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "20"));
        if (page < 1 || pageSize < 1) throw new NumberFormatException("page and pageSize must be positive");
        Set<Integer> categoryIds = null;
        String ids = query.getOrDefault("categoryIds", "").trim();
        if (!ids.isEmpty()) {
            categoryIds = new HashSet<>();
            for (String id : ids.split(",")) categoryIds.add(Integer.parseInt(id.trim()));
        }
        String searchPart = query.getOrDefault("searchPart", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject app : appsOf(categoryIds)) {
            JsonElement title = app.get("title");
            String text = title == null || title.isJsonNull() ? "" : title.getAsString();
            if (text.toLowerCase(Locale.ROOT).contains(searchPart)) found.add(app);
        }
        int pages = (found.size() + pageSize - 1) / pageSize;
        JsonArray elements = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            elements.add(appData(found.get(i)));
        }
        JsonObject out = new JsonObject();
        out.addProperty("pageIndex", page);
        out.addProperty("pageSize", pageSize);
        out.addProperty("maxPageIndex", Math.max(0, pages - 1));
        out.addProperty("totalElementsCount", found.size());
        out.add("pageElements", elements);
        return out;
    }
}
