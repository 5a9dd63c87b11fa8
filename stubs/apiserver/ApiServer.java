// Stand-in for the food API servers the app calls: one loopback HTTP server over the data file api-data.json.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the paths the service interfaces declare, whatever host the client swapped out. Brands, shops,
 * orders and payments come from the data file; a "fail" object on a brand, order or payment (or a
 * "fail" request parameter) names the endpoints that answer an error envelope ("error"), an HTTP 500
 * ("500"), or do so only on their first request ("error-once", "500-once").
 */
public final class ApiServer {

    private static final Pattern BRAND_API = Pattern.compile("/meishi/brand/api/[^/]+/(poi/filter/list|poi/filter/labels|poi/filter/districts|homepage/tab)");
    private static final Pattern PICASSO = Pattern.compile("/picasso/(\\d+)/(data|layout)");
    private static final int DEFAULT_LIMIT = 20;

    private final JsonObject db;
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> failedOnce = new HashSet<>();
    private final Map<String, JsonObject> paymentReceipts = new HashMap<>();

    /** A reply: HTTP status, content type and body text. */
    private record Reply(int status, String type, String body) {
    }

    private ApiServer() throws IOException {
        try (Reader reader = new InputStreamReader(ApiServer.class.getResourceAsStream("api-data.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with a fresh copy of the data file on a free port of 127.0.0.1. */
    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Path plus decoded query (and form body for posts) of every request so far, newest last. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        String decoded = decode(query, params);
        if ("POST".equals(exchange.getRequestMethod()) && !form.isEmpty()) {
            String decodedForm = decode(form, params);
            decoded = decoded.isEmpty() ? decodedForm : decoded + "&" + decodedForm;
        }
        requests.add(decoded.isEmpty() ? path : path + "?" + decoded);
        Reply reply;
        try {
            synchronized (db) {
                reply = route(path, params);
            }
        } catch (RuntimeException e) {
            reply = error(400, "Bad request: " + e.getMessage());
        }
        byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
            parts.add(key + "=" + value);
        }
        return String.join("&", parts);
    }

    private Reply route(String path, Map<String, String> p) {
        Matcher m = BRAND_API.matcher(path);
        if (m.matches()) {
            switch (m.group(1)) {
                case "poi/filter/list": return list(p);
                case "poi/filter/labels": return labels(p);
                case "poi/filter/districts": return districts(p);
                default: return tabs(p);
            }
        }
        if ((m = PICASSO.matcher(path)).matches()) {
            return picasso(m.group(1), m.group(2), p);
        }
        if (path.endsWith("/module")) return moduleConfig(p);
        if (path.equals("/meishi/selfverify/v1/poi/coupons")) return coupons(p);
        if (path.endsWith("receiptverify.bin")) return receiptVerify(p);
        if (path.endsWith("querymopaystatus.bin")) return payStatus(p);
        if (path.startsWith("/page/")) {
            return new Reply(200, "text/html; charset=utf-8", "<html><body><h1>" + path + "</h1></body></html>");
        }
        Reply missing = error(404, "No such path: " + path);
        return new Reply(404, missing.type(), missing.body());
    }

    // ---- brand list screen and brand page ----

    private Reply list(Map<String, String> p) {
        JsonObject brand = brand(p);
        if (brand == null) return error(404, "Unknown brand " + p.get("brandId"));
        Reply failure = failure(brand, "list", p);
        if (failure != null) return failure;
        long cityId = Long.parseLong(required(p, "cityId"));
        Set<Integer> labelIds = new HashSet<>();
        for (String id : p.getOrDefault("labelIds", "").split(",")) {
            if (!id.trim().isEmpty()) labelIds.add(Integer.parseInt(id.trim()));
        }
        List<JsonObject> found = new ArrayList<>();
        boolean otherCities = false;
        for (JsonObject shop : shopsOf(brand)) {
            if (shop.get("cityId").getAsLong() != cityId) {
                otherCities = true;
            } else if (labelIds.isEmpty() || hasAnyLabel(shop, labelIds)) {
                found.add(shop);
            }
        }
        String sort = p.getOrDefault("sort", "");
        if (sort.equals("rating_desc")) {
            found.sort(Comparator.comparingDouble((JsonObject s) -> -s.get("avgScore").getAsDouble()));
        } else if (sort.isEmpty() || sort.equals("distance_asc")) {
            double lat = parseDouble(p.get("lat")), lng = parseDouble(p.get("lng"));
            boolean located = lat != 0 || lng != 0;
            found.sort(Comparator.comparingDouble((JsonObject s) -> located
                    ? meters(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble())
                    : s.get("distance").getAsDouble()));
        } else {
            return error(400, "Unknown sort " + sort);
        }
        int offset = Math.max(0, Integer.parseInt(p.getOrDefault("offset", "0")));
        int limit = Math.max(0, Integer.parseInt(p.getOrDefault("limit", String.valueOf(DEFAULT_LIMIT))));
        JsonArray poiInfos = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            JsonObject poi = found.get(i).deepCopy();
            for (String key : Arrays.asList("brandId", "cityId", "labels", "distance")) poi.remove(key);
            poiInfos.add(poi);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasPoiInOtherCities", otherCities);
        data.addProperty("hasNext", offset + poiInfos.size() < found.size());
        data.add("poiInfos", poiInfos);
        return ok(data);
    }

    private static boolean hasAnyLabel(JsonObject shop, Set<Integer> labelIds) {
        for (JsonElement id : shop.getAsJsonArray("labels")) {
            if (labelIds.contains(id.getAsInt())) return true;
        }
        return false;
    }

    private Reply labels(Map<String, String> p) {
        JsonObject brand = brand(p);
        if (brand == null) return error(404, "Unknown brand " + p.get("brandId"));
        Reply failure = failure(brand, "labels", p);
        return failure != null ? failure : ok(brand.getAsJsonArray("labels"));
    }

    private Reply districts(Map<String, String> p) {
        JsonObject brand = brand(p);
        if (brand == null) return error(404, "Unknown brand " + p.get("brandId"));
        Reply failure = failure(brand, "districts", p);
        if (failure != null) return failure;
        long cityId = Long.parseLong(required(p, "cityId"));
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject shop : shopsOf(brand)) {
            if (shop.get("cityId").getAsLong() == cityId) names.add(shop.get("districtName").getAsString());
        }
        JsonArray labels = new JsonArray();
        int id = 0;
        for (String name : names) {
            JsonObject label = new JsonObject();
            label.addProperty("id", ++id);
            label.addProperty("name", name);
            label.addProperty("status", 0);
            labels.add(label);
        }
        JsonObject data = new JsonObject();
        data.add("labels", labels);
        return ok(data);
    }

    private Reply tabs(Map<String, String> p) {
        JsonObject brand = brand(p);
        if (brand == null) return error(404, "Unknown brand " + p.get("brandId"));
        Reply failure = failure(brand, "tab", p);
        if (failure != null) return failure;
        JsonArray tabs = new JsonArray();
        for (JsonElement e : brand.getAsJsonArray("tabs")) {
            JsonObject tab = e.getAsJsonObject(), config = new JsonObject();
            config.addProperty("name", tab.get("name").getAsString());
            config.addProperty("subTitle", tab.get("count").getAsString());
            config.addProperty("iUrl", baseUrl() + tab.get("path").getAsString() + "?brandId=" + brand.get("id").getAsString());
            tabs.add(config);
        }
        return ok(tabs);
    }

    /** The module config is read from the body's root (FoodPicassoConfig is ConvertData), not from "data". */
    private Reply moduleConfig(Map<String, String> p) {
        JsonObject brand = brand(p);
        if (brand == null) return error(404, "Unknown brand " + p.get("brandId"));
        Reply failure = failure(brand, "module", p);
        if (failure != null) return failure;
        String id = brand.get("id").getAsString();
        JsonObject config = new JsonObject();
        config.addProperty("moduleName", p.getOrDefault("module_name", ""));
        config.addProperty("dataPath", "/picasso/" + id + "/data");
        config.addProperty("jsPath", "/picasso/" + id + "/layout");
        return json(200, config);
    }

    private Reply picasso(String brandId, String part, Map<String, String> p) {
        JsonObject brand = find("brands", "id", brandId);
        if (brand == null) return error(404, "Unknown brand " + brandId);
        Reply failure = failure(brand, part, p);
        if (failure != null) return failure;
        if (part.equals("layout")) {
            return new Reply(200, "application/javascript; charset=utf-8", brand.get("layout").getAsString());
        }
        Set<Long> cities = new HashSet<>();
        List<JsonObject> shops = shopsOf(brand);
        for (JsonObject shop : shops) cities.add(shop.get("cityId").getAsLong());
        JsonObject info = new JsonObject();
        info.add("id", brand.get("id"));
        info.add("name", brand.get("name"));
        info.addProperty("cityCount", cities.size());
        info.addProperty("totalPoiCount", shops.size());
        info.add("cateName", brand.get("cateName"));
        info.add("frontImg", brand.get("frontImg"));
        return ok(info);
    }

    // ---- coupon screens ----

    private Reply coupons(Map<String, String> p) {
        JsonObject order = find("orders", "orderId", required(p, "orderid"));
        if (order == null) return error(404, "Unknown order " + p.get("orderid"));
        Reply failure = failure(order, "coupons", p);
        if (failure != null) return failure;
        List<String> unused = unusedCodes(order);
        JsonArray couponList = new JsonArray();
        if (!unused.isEmpty() && usableAt(order, required(p, "shopid"))) {
            JsonObject info = receiptInfo(order, unused);
            info.add("payMoney", order.get("payMoney"));
            info.add("originalMoney", order.get("originalMoney"));
            info.add("hasNoncedeductible", order.get("hasNoncedeductible"));
            List<String> poiIds = new ArrayList<>();
            for (JsonElement id : order.getAsJsonArray("poiIds")) poiIds.add(id.getAsString());
            info.addProperty("poiIds", String.join(",", poiIds));
            JsonArray infos = new JsonArray();
            infos.add(info);
            JsonObject coupon = new JsonObject();
            coupon.add("couponInfoList", infos);
            coupon.addProperty("totalCouponPrice", times(order.get("payMoney"), unused.size()));
            coupon.addProperty("originalPrice", times(order.get("originalMoney"), unused.size()));
            couponList.add(coupon);
        }
        JsonObject data = new JsonObject();
        data.add("couponList", couponList);
        return ok(data);
    }

    private static JsonObject receiptInfo(JsonObject order, List<String> unused) {
        JsonObject info = new JsonObject();
        info.add("dealid", order.get("dealId"));
        info.add("dealtitle", order.get("dealTitle"));
        info.addProperty("couponmaxcount", unused.size());
        info.addProperty("couponcode", String.join(",", unused));
        return info;
    }

    private Reply receiptVerify(Map<String, String> p) {
        String orderId = required(p, "grouponorderid");
        JsonObject order = find("orders", "orderId", orderId);
        if (order != null) {
            Reply failure = failure(order, "verify", p);
            if (failure != null) return failure;
        }
        return ok(verify(order, orderId, required(p, "shopid"), p.getOrDefault("receipt", ""), p.get("receiptnum")));
    }

    private Reply payStatus(Map<String, String> p) {
        String serializedId = required(p, "serializedid");
        JsonObject payment = find("payments", "serializedId", serializedId);
        if (payment == null) return error(404, "Unknown payment " + serializedId);
        Reply failure = failure(payment, "paystatus", p);
        if (failure != null) return failure;
        String shopId = payment.get("shopId").getAsString();
        JsonObject shop = find("shops", "poiId", shopId);
        JsonObject data = new JsonObject();
        data.add("StatusMsg", payment.get("statusMsg"));
        data.addProperty("ShopName", shop == null ? "" : shop.get("name").getAsString());
        data.add("OriAmount", payment.get("oriAmount"));
        data.add("CurrentAmount", payment.get("currentAmount"));
        data.add("SerialNumber", payment.get("serialNumber"));
        if (payment.has("receipt")) {
            // Verified once, on the first query; later queries show the same result.
            JsonObject result = paymentReceipts.computeIfAbsent(serializedId, k -> {
                String orderId = payment.get("orderId").getAsString();
                return verify(find("orders", "orderId", orderId), orderId, shopId,
                        payment.get("receipt").getAsString(), payment.has("receiptnum") ? payment.get("receiptnum").getAsString() : null);
            });
            data.add("receiptVerify", result);
        }
        return ok(data);
    }

    /** Checks the first count codes against the order's receipts and marks them used when all pass. */
    private JsonObject verify(JsonObject order, String orderId, String shopId, String receipt, String count) {
        List<String> codes = new ArrayList<>();
        for (String code : receipt.split(",")) {
            if (!code.trim().isEmpty()) codes.add(code.trim());
        }
        int n = count == null || count.isEmpty() ? codes.size() : Integer.parseInt(count);
        JsonObject shop = find("shops", "poiId", shopId);
        JsonObject result = new JsonObject();
        result.addProperty("shopId", Long.parseLong(shopId));
        result.addProperty("shopName", shop == null ? "" : shop.get("name").getAsString());
        result.addProperty("grouponOrderId", Long.parseLong(orderId));
        List<String> tips = new ArrayList<>();
        List<JsonObject> receipts = new ArrayList<>();
        if (order == null) {
            tips.add("Order " + orderId + " was not found");
        } else {
            if (!usableAt(order, shopId)) tips.add("This order can not be used at this shop");
            if (n < 1 || n > codes.size()) {
                tips.add("Asked to verify " + n + " codes but " + codes.size() + " were given");
            } else {
                for (String code : codes.subList(0, n)) {
                    JsonObject r = null;
                    for (JsonElement e : order.getAsJsonArray("receipts")) {
                        if (e.getAsJsonObject().get("code").getAsString().equals(code)) r = e.getAsJsonObject();
                    }
                    if (r == null) tips.add("Code " + code + " does not belong to this order");
                    else if (r.get("used").getAsBoolean()) tips.add("Code " + code + " has already been used");
                    else receipts.add(r);
                }
            }
        }
        if (!tips.isEmpty()) {
            result.addProperty("statusMsg", "Verification failed");
            JsonArray errorTips = new JsonArray();
            tips.forEach(errorTips::add);
            result.add("errorTips", errorTips);
            return result;
        }
        JsonArray receiptList = new JsonArray();
        for (JsonObject r : receipts) {
            r.addProperty("used", true);
            receiptList.add(r.get("code"));
        }
        String mobile = order.get("mobile").getAsString();
        JsonObject info = new JsonObject();
        info.add("dealTitle", order.get("dealTitle"));
        info.addProperty("mobile", mobile.substring(Math.max(0, mobile.length() - 4)));
        info.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        info.add("receiptList", receiptList);
        result.addProperty("statusMsg", "Verified");
        result.add("receiptVerifyInfo", info);
        return result;
    }

    private static List<String> unusedCodes(JsonObject order) {
        List<String> codes = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("receipts")) {
            if (!e.getAsJsonObject().get("used").getAsBoolean()) codes.add(e.getAsJsonObject().get("code").getAsString());
        }
        return codes;
    }

    private static boolean usableAt(JsonObject order, String shopId) {
        for (JsonElement id : order.getAsJsonArray("poiIds")) {
            if (id.getAsString().equals(shopId)) return true;
        }
        return false;
    }

    // ---- data file and replies ----

    private JsonObject brand(Map<String, String> p) {
        return find("brands", "id", required(p, "brandId"));
    }

    private List<JsonObject> shopsOf(JsonObject brand) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("brandId").equals(brand.get("id"))) shops.add(e.getAsJsonObject());
        }
        return shops;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The failure the request or the record asks for at this endpoint, or null to answer normally. */
    private Reply failure(JsonObject record, String endpoint, Map<String, String> p) {
        String mode = p.get("fail");
        if (mode == null && record.has("fail") && record.getAsJsonObject("fail").has(endpoint)) {
            mode = record.getAsJsonObject("fail").get(endpoint).getAsString();
        }
        if (mode == null) return null;
        if (mode.endsWith("-once") && !failedOnce.add(endpoint + ":" + System.identityHashCode(record))) return null;
        String what = endpoint + " failed on purpose";
        return mode.startsWith("500") ? new Reply(500, "text/plain; charset=utf-8", what) : error(500, what);
    }

    private static String required(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("missing " + name);
        return value;
    }

    private static double parseDouble(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double times(JsonElement money, int count) {
        return new BigDecimal(money.getAsString()).multiply(BigDecimal.valueOf(count)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Reply ok(JsonElement data) {
        JsonObject root = new JsonObject();
        root.add("data", data);
        return json(200, root);
    }

    private static Reply error(int code, String message) {
        JsonObject error = new JsonObject(), root = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        root.add("error", error);
        return json(200, root);
    }

    private static Reply json(int status, JsonObject root) {
        return new Reply(status, "application/json; charset=utf-8", root.toString());
    }
}
