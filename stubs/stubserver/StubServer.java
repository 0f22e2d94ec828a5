// Stands in for the platform's backend, which cannot be had: a small HTTP server on this machine
// (JDK HttpServer + Gson) that answers every path the app calls, whatever the host, from a JSON data
// file given at its start. It keeps its state in memory, so each write changes what later reads
// return. Paths are matched on their last two segments ("custApp/createdVideo.htmls"); a doubled
// slash is the same path. Form params come url-encoded in the POST body or in the query.
//
// Data file: one top-level key per collection (banners, fields, appointments, videos, orgs,
// policeMen, consults, lawDts, lectures, lawyers, balancePays), plus prices (type -> cents),
// openVideoLimit (open video requests per customer) and videoDefaults (the first fields of a new
// video request). The writes add the collections orders, assesses, appeals, polattrs and
// lawyerOperations.
//
// Replies: "code" "1" success, "2" page past the end (with an empty list), "0" failure or unknown id.
// Lists page by pageNum, 10 a page. Run: java stubserver.StubServer data.json 8089
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    private static final int PAGE_SIZE = 10;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final HttpServer server;
    /** Every request as {normalized path, its params}, oldest first. */
    private final List<Object[]> log = new ArrayList<Object[]>();
    private long seq;

    private StubServer(String jsonData, int port) throws IOException {
        data = JsonParser.parseString(jsonData).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port (see port()). */
    public static StubServer start(String jsonData, int port) {
        try {
            StubServer s = new StubServer(jsonData, port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The params of each request whose path ends with pathEnd, oldest first. */
    public synchronized List<Map<String, String>> received(String pathEnd) {
        String end = pathEnd.replaceAll("/+", "/");
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Object[] entry : log) {
            if (((String) entry[0]).endsWith(end)) {
                @SuppressWarnings("unchecked")
                Map<String, String> params = (Map<String, String>) entry[1];
                out.add(new LinkedHashMap<String, String>(params));
            }
        }
        return out;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubserver.StubServer <data.json> [port]");
            System.exit(2);
        }
        String json = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        StubServer s = start(json, args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("StubServer listening on http://127.0.0.1:" + s.port());
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = pathOf(exchange.getRequestURI());
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            JsonObject reply;
            int status = 200;
            synchronized (this) {
                log.add(new Object[]{path, params});
                try {
                    reply = answer(lastTwo(path), params);
                } catch (RuntimeException e) {
                    // data the server cannot read (e.g. an amount that is not a number)
                    e.printStackTrace();
                    reply = null;
                    status = 500;
                }
            }
            if (reply == null && status == 200) {
                status = 404;
            }
            byte[] body = gson.toJson(reply == null ? code("0") : reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The request's path with doubled slashes made single (a leading "//x" is no host here). */
    private static String pathOf(URI uri) {
        String raw = uri.getRawSchemeSpecificPart();
        if (uri.getScheme() != null && raw.startsWith("//")) {
            int slash = raw.indexOf('/', 2);
            raw = slash < 0 ? "/" : raw.substring(slash);
        }
        int q = raw.indexOf('?');
        if (q >= 0) {
            raw = raw.substring(0, q);
        }
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("/+", "/");
    }

    private static String lastTwo(String path) {
        String[] parts = path.split("/");
        int n = parts.length;
        return n >= 2 ? parts[n - 2] + "/" + parts[n - 1] : path;
    }

    // ---- routes ----

    /** The reply for one request, or null for a path the app does not call. */
    private JsonObject answer(String route, Map<String, String> p) {
        switch (route) {
            // reads
            case "appCarFigure/appCF.htmls":
                return list("banners", "appCFs");
            case "lawyer/getSonField.htmls":
                return sonFields();
            case "aioAppoint/findAppoints.htmls":
                return page(p, "appointments", "appoint", "custId");
            case "aioAppoint/findAppointsById.htmls":
                return one(find("appointments", "appoId", p.get("appoId")));
            case "custApp/findVideos.htmls":
                return page(p, "videos", "minutes", "custId");
            case "custApp/loadOrgList.htmls":
                return page(p, "orgs", "orglist", null);
            case "policeMan/loadPoliceMans.htmls":
                return page(p, "policeMen", "policelist", "orgId");
            case "policeMan/loadPoliceMan.htmls":
                return one(find("policeMen", "mobile", p.get("mobile")));
            case "aioc/loadAioTextMsg.htmls":
                return withReplayNums(list("consults", "textMsgs"), "textMsgs");
            case "aioc/loadFreeConsults.htmls":
                return withReplayNums(page(p, "consults", "leaves", null), "leaves");
            case "aioc/findTextMsgById.htmls":
                JsonObject consult = find("consults", "lid", p.get("lid"));
                return consult == null ? code("0") : replayNums(one(consult));
            case "lawDt/loadLawDts.htmls":
                return page(p, "lawDts", "dts", "type");
            case "lawDt/loadLectures.htmls":
                return page(p, "lectures", "dts", null);
            case "lawyer/loadLawyers.htmls":
                return page(p, "lawyers", "lawyerList", "type");
            case "balancePays/findBalancePaysCust.htmls":
                return balancePays(p);
            // writes
            case "newCustApp/amendAppoints.htmls":
                return amendAppoints(p);
            case "assess/addAssess.htmls":
                return addAssess(p);
            case "appealCon/addAppeal.htmls":
                return addAppeal(p);
            case "custApp/createdVideo.htmls":
                return createdVideo(p);
            case "custApp/cancelVideo.htmls":
                return cancelVideo(p);
            case "custApp/createdPolattr.htmls":
                return createdPolattr(p);
            case "app/lawyerOperation.htmls":
                return lawyerOperation(p);
            case "aioc/replies.htmls":
                return replies(p);
            case "pay/orders.htmls":
                return orders(p);
            default:
                return null;
        }
    }

    private JsonObject list(String collection, String key) {
        JsonObject r = code("1");
        r.add(key, rows(collection).deepCopy());
        return r;
    }

    /** Page pageNum (from 1) of the rows whose filterKey equals that param (when sent and not empty). */
    private JsonObject page(Map<String, String> p, String collection, String key, String filterKey) {
        int pageNum;
        try {
            pageNum = Integer.parseInt(p.containsKey("pageNum") ? p.get("pageNum") : "1");
        } catch (NumberFormatException e) {
            return code("0");
        }
        if (pageNum < 1) {
            return code("0");
        }
        String want = filterKey == null ? null : p.get(filterKey);
        JsonArray matching = new JsonArray();
        for (JsonElement e : rows(collection)) {
            if (want == null || want.isEmpty() || want.equals(str(e.getAsJsonObject(), filterKey))) {
                matching.add(e);
            }
        }
        int from = (pageNum - 1) * PAGE_SIZE;
        JsonArray pageRows = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, matching.size()); i++) {
            pageRows.add(matching.get(i).deepCopy());
        }
        JsonObject r = code(pageNum > 1 && from >= matching.size() ? "2" : "1");
        r.add(key, pageRows);
        return r;
    }

    /** A row flattened into the reply with code "1", or code "0" when there is none. */
    private JsonObject one(JsonObject row) {
        if (row == null) {
            return code("0");
        }
        JsonObject r = row.deepCopy();
        r.addProperty("code", "1");
        return r;
    }

    /** getSonField: the top fields (pid "0" or empty), each with its sonfields. */
    private JsonObject sonFields() {
        JsonArray tops = new JsonArray();
        for (JsonElement e : rows("fields")) {
            JsonObject f = e.getAsJsonObject();
            String pid = str(f, "pid");
            if (pid == null || pid.isEmpty() || "0".equals(pid)) {
                JsonObject top = f.deepCopy();
                JsonArray sons = new JsonArray();
                for (JsonElement s : rows("fields")) {
                    String sonPid = str(s.getAsJsonObject(), "pid");
                    if (sonPid != null && sonPid.equals(str(f, "fid"))) {
                        sons.add(s.deepCopy());
                    }
                }
                top.add("sonfields", sons);
                tops.add(top);
            }
        }
        JsonObject r = code("1");
        r.addProperty("size", tops.size());
        r.add("fields", tops);
        return r;
    }

    /** A consultation's reply count is the size of its replays list. */
    private JsonObject replayNums(JsonObject consult) {
        JsonArray replays = consult.has("replays") ? consult.getAsJsonArray("replays") : new JsonArray();
        consult.addProperty("replayNum", String.valueOf(replays.size()));
        consult.addProperty("replayNums", String.valueOf(replays.size()));
        return consult;
    }

    private JsonObject withReplayNums(JsonObject reply, String key) {
        if (reply.has(key)) {
            for (JsonElement e : reply.getAsJsonArray(key)) {
                replayNums(e.getAsJsonObject());
            }
        }
        return reply;
    }

    /** findBalancePaysCust: a page of the customer's orders and custTotals, payments less refunds. */
    private JsonObject balancePays(Map<String, String> p) {
        JsonObject r = page(p, "balancePays", "orders", "custId");
        if ("0".equals(str(r, "code"))) {
            return r;
        }
        String custId = p.get("custId");
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : rows("balancePays")) {
            JsonObject o = e.getAsJsonObject();
            if (custId == null || custId.isEmpty() || custId.equals(str(o, "custId"))) {
                BigDecimal amount = new BigDecimal(str(o, "amount") == null ? "0" : str(o, "amount"));
                String type = str(o, "orderType");
                total = type != null && type.contains("退款") ? total.subtract(amount) : total.add(amount);
            }
        }
        r.addProperty("custTotals", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return r;
    }

    // ---- writes ----

    private JsonObject amendAppoints(Map<String, String> p) {
        JsonObject a = find("appointments", "appoId", p.get("appoId"));
        if (a == null || p.get("appostate") == null) {
            return code("0");
        }
        a.addProperty("appostate", p.get("appostate"));
        return code("1");
    }

    /** The appointment (appoNum) or video (orderNo) with that orderNo is marked as evaluated. */
    private JsonObject addAssess(Map<String, String> p) {
        String orderNo = p.get("orderNo");
        JsonObject a = find("appointments", "appoNum", orderNo);
        JsonObject v = a == null ? find("videos", "orderNo", orderNo) : null;
        if (a == null && v == null) {
            return code("0");
        }
        if (a != null) {
            a.addProperty("assessState", "1");
        } else {
            v.addProperty("assessId", "1");
        }
        record("assesses", p);
        return code("1");
    }

    /** The order goes to the appeal state: an appointment to appostate "4", a video to appeState "1". */
    private JsonObject addAppeal(Map<String, String> p) {
        String orderNo = p.get("orderNo");
        JsonObject a = find("appointments", "appoNum", orderNo);
        JsonObject v = a == null ? find("videos", "orderNo", orderNo) : null;
        if (a == null && v == null) {
            return code("0");
        }
        if (a != null) {
            a.addProperty("appostate", "4");
            a.addProperty("appeShow", "0");
            a.addProperty("cancelShow", "0");
        } else {
            v.addProperty("appeState", "1");
            v.addProperty("isShowSs", "0");
        }
        record("appeals", p);
        return code("1");
    }

    /**
     * A quick video request: a new row in videos (open while meetingStuts is "0") built from
     * videoDefaults, the request, the field's name and the paid order's amount. Code "3" once the
     * customer has openVideoLimit open requests.
     */
    private JsonObject createdVideo(Map<String, String> p) {
        String custId = p.containsKey("custId") ? p.get("custId") : "";
        if (data.has("openVideoLimit")) {
            int open = 0;
            for (JsonElement e : rows("videos")) {
                JsonObject v = e.getAsJsonObject();
                if ("0".equals(str(v, "meetingStuts")) && custId.equals(str(v, "custId"))) {
                    open++;
                }
            }
            if (open >= data.get("openVideoLimit").getAsInt()) {
                return code("3");
            }
        }
        JsonObject v = data.has("videoDefaults") ? data.getAsJsonObject("videoDefaults").deepCopy() : new JsonObject();
        String mid = newId("videos", "mid");
        v.addProperty("mid", mid);
        v.addProperty("custId", custId);
        v.addProperty("meetingStuts", p.containsKey("meetingStuts") ? p.get("meetingStuts") : "0");
        v.addProperty("fields", p.get("fields"));
        JsonObject field = find("fields", "fid", p.get("fields"));
        v.addProperty("videoType", field != null ? str(field, "field") : p.get("videoType"));
        v.addProperty("orderNo", p.get("orderNo"));
        JsonObject order = find("orders", "orderNo", p.get("orderNo"));
        v.addProperty("amount", order == null ? "" : new BigDecimal(str(order, "amount")).movePointLeft(2).toPlainString());
        v.addProperty("insertDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        rows("videos").add(v);
        JsonObject r = code("1");
        r.addProperty("mid", mid);
        return r;
    }

    private JsonObject cancelVideo(Map<String, String> p) {
        JsonObject v = find("videos", "mid", p.get("id"));
        if (v == null) {
            return code("0");
        }
        v.addProperty("meetingStuts", "2");
        return code("1");
    }

    /** A call to an officer (userId): recorded in polattrs with a new mid. */
    private JsonObject createdPolattr(Map<String, String> p) {
        if (find("policeMen", "userId", p.get("userId")) == null) {
            return code("0");
        }
        String mid = newId("polattrs", "mid");
        record("polattrs", p).addProperty("mid", mid);
        JsonObject r = code("1");
        r.addProperty("mid", mid);
        return r;
    }

    /** A lawyer's answer (isAccept "1"/"0") to the video request or call with mid id. */
    private JsonObject lawyerOperation(Map<String, String> p) {
        JsonObject v = find("videos", "mid", p.get("id"));
        if (v == null) {
            v = find("polattrs", "mid", p.get("id"));
        }
        record("lawyerOperations", p);
        if (v == null || p.get("isAccept") == null) {
            return code("0");
        }
        v.addProperty("isAccept", p.get("isAccept"));
        if (p.containsKey("meetingStuts")) {
            v.addProperty("meetingStuts", p.get("meetingStuts"));
        }
        if (p.containsKey("lawyerId")) {
            v.addProperty("lawyerId", p.get("lawyerId"));
        }
        return code("1");
    }

    /** A reply to consultation lid; its replayNum is the count of its replays. */
    private JsonObject replies(Map<String, String> p) {
        JsonObject c = find("consults", "lid", p.get("lid"));
        String content = p.get("content");
        if (c == null || content == null || content.trim().isEmpty()) {
            return code("0");
        }
        if (!c.has("replays")) {
            c.add("replays", new JsonArray());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("rid", newId("replies", "rid"));
        reply.addProperty("parent_id", p.get("lid"));
        reply.addProperty("custId", p.get("custId"));
        reply.addProperty("message", content);
        reply.addProperty("replayTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        c.getAsJsonArray("replays").add(reply);
        return code("1");
    }

    /** An order for a payment type at the price the data file gives it (cents). */
    private JsonObject orders(Map<String, String> p) {
        JsonObject prices = data.has("prices") ? data.getAsJsonObject("prices") : new JsonObject();
        String type = p.get("type");
        if (type == null || !prices.has(type)) {
            return code("0");
        }
        JsonObject o = record("orders", p);
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq);
        o.addProperty("orderNo", orderNo);
        o.addProperty("amount", prices.get(type).getAsString());
        JsonObject r = code("1");
        r.addProperty("orderNo", orderNo);
        r.addProperty("amount", prices.get(type).getAsString());
        return r;
    }

    // ---- state helpers ----

    private JsonArray rows(String collection) {
        if (!data.has(collection)) {
            data.add(collection, new JsonArray());
        }
        return data.getAsJsonArray(collection);
    }

    private JsonObject find(String collection, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : rows(collection)) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds the request's params as a row of collection and returns that row. */
    private JsonObject record(String collection, Map<String, String> p) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            row.addProperty(e.getKey(), e.getValue());
        }
        rows(collection).add(row);
        return row;
    }

    /** A numeric id one above the largest in collection (and above all ids given out so far). */
    private String newId(String collection, String key) {
        long max = seq;
        for (JsonElement e : rows(collection)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not count
            }
        }
        seq = max + 1;
        return String.valueOf(seq);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static JsonObject code(String code) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        return r;
    }
}
