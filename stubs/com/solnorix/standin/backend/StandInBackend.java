/*
 * Stand-in for the WMS / TBASE backend: a small HTTP server on 127.0.0.1 serving every path the
 * plug-in's task.*Request classes use, from in-memory state seeded from seed.json. Plain Java, so
 * it also runs outside Android.
 */
package com.solnorix.standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Requests are POSTs whose body is the request's params as a JSON object, with the logged-in user
 * id in the USER_HEADER header. Answers are {"ok":true,"data":...} or
 * {"ok":false,"errorCode":"...","errorMsg":"..."}.
 */
public class StandInBackend {

    public static final int PORT = 18631;
    public static final String USER_HEADER = "X-User-Id";

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final String[] CHANGE_TITLES = {"领用", "转让", "异常变更", "售出", "回收"};
    private static final Gson GSON = new Gson();
    private static final Object LOCK = new Object();

    private static HttpServer server;
    private static JsonObject db;
    private static long started;

    /**
     * A business error: the plug-in toasts errorMsg.
     */
    private static class BizError extends RuntimeException {
        final String code;

        BizError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        synchronized (LOCK) {
            load();
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", StandInBackend::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * A fresh copy of the seed data.
     */
    public static JsonObject seed() {
        return JsonParser.parseReader(new InputStreamReader(
                StandInBackend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void load() {
        db = seed();
        started = System.currentTimeMillis();
        for (JsonObject o : all("changes")) {
            fill(o);
        }
        for (JsonObject o : all("transfers")) {
            fill(o);
        }
        for (JsonObject o : all("sheets")) {
            o.addProperty("inventoryStartDate", started + number(o, "startDay", 0) * DAY);
            o.addProperty("inventoryEndDate", started + number(o, "endDay", 0) * DAY);
            JsonArray rows = new JsonArray();
            for (JsonElement id : o.getAsJsonArray("productIds")) {
                JsonObject row = obj("productId", id, "systemAmount", qty(string(o, "userId"), id.getAsString()));
                if (number(o, "inventoryStatus", 1) != 1) {
                    row.addProperty("actualAmount", string(row, "systemAmount"));
                }
                rows.add(fill(row));
            }
            o.add("inventoryProductInfos", rows);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject out = new JsonObject();
        int code = 200;
        try {
            JsonObject params = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String user = exchange.getRequestHeaders().getFirst(USER_HEADER);
            synchronized (LOCK) {
                out.add("data", route(exchange.getRequestURI().getPath(), params, user));
            }
            out.addProperty("ok", true);
        } catch (BizError e) {
            out.addProperty("ok", false);
            out.addProperty("errorCode", e.code);
            out.addProperty("errorMsg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static JsonElement route(String path, JsonObject params, String user) {
        switch (path) {
            case "/mobile/wms/warehouse/personal/asset/summary":
                return summary(user);
            case "/mobile/account/page":
                return accountPage(params);
            case "/mobile/wms/user/users-basic-info":
                return toArray(where("agencies", a -> string(a, "mobile").equals(string(params, "keyword"))));
            case "/mobile/wms/product/product-list":
                return toArray(where("products", pr -> string(pr, "name").contains(string(params, "productName"))).stream()
                        .map(pr -> obj("key", pr.get("id"), "value", pr.get("name"))).collect(Collectors.toList()));
            case "/mobile/wms/product/category/list":
                return db.get("categories");
            case "/mobile/wms/warehouse/personal/asset/list":
                return page(personalAssets(params, user), params);
            case "/mobile/wms/warehouse/asset/log/change-list":
                return page(changes(params, user), params);
            case "/mobile/wms/warehouse/personal/asset/list-my-agent":
                return page(agentAssets(params, new ArrayList<>(Arrays.asList(user))), params);
            case "/mobile/wms/warehouse/personal/asset/list-team-agent":
                String admin = string(params, "currentUserId").isEmpty() ? user : string(params, "currentUserId");
                List<String> agents = team(admin);
                agents.add(admin);
                return page(agentAssets(params, agents), params);
            case "/mobile/wms/warehouse/personal/asset/list-team-asset":
                return page(teamAssets(user), params);
            case "/mobile/wms/warehouse/personal/asset/list-team-asset-detail":
                return page(teamAssetDetails(params, user), params);
            case "/mobile/wms/warehouse/transfer/list":
                return page(newest(where("transfers", t -> string(t, "transferId").equals(user))), params);
            case "/mobile/wms/warehouse/transfer/wait-for-confirm-list":
                return page(newest(where("transfers", t -> isWaitingFor(t, user))), params);
            case "/mobile/wms/warehouse/transfer/detail":
                return find("transfers", "id", string(params, "id"), "转让记录");
            case "/mobile/wms/warehouse/transfer/add":
                return addTransfer(params, user);
            case "/mobile/wms/warehouse/transfer/cancel":
            case "/mobile/wms/warehouse/transfer/reject":
            case "/mobile/wms/warehouse/transfer/confirm":
                return settleTransfer(path.substring(path.lastIndexOf('/') + 1), params);
            case "/mobile/wms/inventory/list-task":
                return page(where("sheets", o -> string(o, "userId").equals(user)
                        && string(o, "inventoryStatus").equals(string(params, "status"))).stream()
                        .map(StandInBackend::sheet).collect(Collectors.toList()), params);
            case "/mobile/wms/inventory/task-detail":
                return sheet(find("sheets", "inventorySheetNo", string(params, "inventorySheetNo"), "盘点单"));
            case "/mobile/wms/inventory/get-detail":
                return sheet(find("sheets", "inventoryPlanNo", string(params, "inventoryPlanNo"), "盘点计划"));
            case "/mobile/wms/inventory/get-pending-task-count":
                return new JsonPrimitive(where("sheets", o -> string(o, "userId").equals(user)
                        && number(o, "inventoryStatus", 0) == 1).size());
            case "/mobile/wms/inventory/commit":
                return commitSheet(params);
            default:
                throw new BizError("404", "接口不存在：" + path);
        }
    }

    private static JsonElement summary(String user) {
        JsonArray datas = new JsonArray();
        for (int type = 1; type <= 5; type++) {
            long amount = 0;
            for (JsonObject c : all("changes")) {
                if (string(c, "userId").equals(user) && number(c, "changeType", 0) == type) {
                    amount += Math.abs(Long.parseLong(string(c, "changeQuantity")));
                }
            }
            datas.add(obj("title", CHANGE_TITLES[type - 1], "amount", amount, "changeType", type));
        }
        long total = 0;
        for (JsonObject h : holdings(user)) {
            total += number(h, "quantity", 0);
        }
        return obj("datas", datas,
                "waitForAmount", String.valueOf(where("transfers", t -> isWaitingFor(t, user)).size()),
                "totalAmount", total);
    }

    /**
     * Staff, limited to the team of authorizedUserId when given, matched by fuzzyKeyword.
     */
    private static JsonElement accountPage(JsonObject params) {
        String admin = string(params, "authorizedUserId");
        List<String> team = admin.isEmpty() ? null : team(admin);
        List<JsonObject> rows = where("staff", st -> (team == null || team.contains(string(st, "userId")))
                && (string(st, "name") + string(st, "serialNumber") + string(st, "mobile")).contains(string(params, "fuzzyKeyword")));
        return obj("datas", page(rows, params), "pn", number(params, "pn", 1), "ps", number(params, "ps", rows.size()), "tc", rows.size());
    }

    private static List<JsonObject> personalAssets(JsonObject params, String user) {
        List<String> categories = Arrays.asList(string(params, "categoryIds").split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : holdings(user)) {
            JsonObject product = find("products", "id", string(h, "productId"), "商品");
            if (string(product, "name").contains(string(params, "productName"))
                    && (string(params, "categoryIds").isEmpty() || categories.contains(string(product, "categoryId")))) {
                rows.add(holdingRow(h));
            }
        }
        return rows;
    }

    private static List<JsonObject> changes(JsonObject params, String user) {
        long productId = number(params, "productId", -1);
        long type = number(params, "changeType", 0);
        long from = string(params, "startDate").isEmpty() ? Long.MIN_VALUE : dayStart(string(params, "startDate"));
        long to = string(params, "endDate").isEmpty() ? Long.MAX_VALUE : dayStart(string(params, "endDate")) + DAY;
        return newest(where("changes", c -> string(c, "userId").equals(user)
                && (productId == -1 || number(c, "productId", 0) == productId)
                && (type == 0 || number(c, "changeType", 0) == type)
                && number(c, "createTime", 0) >= from && number(c, "createTime", 0) < to));
    }

    /**
     * Holdings of the agencies whose agent is one of agents; agentUserId is an agency id without
     * its two-character prefix.
     */
    private static List<JsonObject> agentAssets(JsonObject params, List<String> agents) {
        long productId = number(params, "productId", -1);
        String agency = string(params, "agentUserId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : all("agencies")) {
            if (!agents.contains(string(a, "agentId")) || !(agency.isEmpty() || string(a, "id").substring(2).equals(agency))) {
                continue;
            }
            JsonObject agent = person(string(a, "agentId"));
            for (JsonObject h : holdings(string(a, "id"))) {
                if (productId == -1 || number(h, "productId", 0) == productId) {
                    JsonObject row = holdingRow(h);
                    row.add("userId", a.get("id"));
                    row.add("employeeName", a.get("realname"));
                    row.add("employeeNo", a.get("username"));
                    row.add("agentEmployeeId", a.get("agentId"));
                    row.add("agentEmployeeName", agent.get("name"));
                    row.add("agentEmployeeNo", agent.get("workNo"));
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private static List<JsonObject> teamAssets(String user) {
        Map<String, Long> totals = new TreeMap<>();
        for (String member : team(user)) {
            for (JsonObject h : holdings(member)) {
                totals.merge(string(h, "productId"), number(h, "quantity", 0), Long::sum);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : totals.entrySet()) {
            rows.add(holdingRow(obj("productId", e.getKey(), "quantity", e.getValue())));
        }
        return rows;
    }

    private static List<JsonObject> teamAssetDetails(JsonObject params, String user) {
        long productId = number(params, "productId", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (String member : team(user)) {
            if (!string(params, "userId").isEmpty() && !string(params, "userId").equals(member)) {
                continue;
            }
            JsonObject employee = person(member);
            for (JsonObject h : holdings(member)) {
                if (productId == -1 || number(h, "productId", 0) == productId) {
                    JsonObject row = holdingRow(h);
                    row.add("employeeName", employee.get("name"));
                    row.add("employeeNo", employee.get("workNo"));
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /**
     * Registers a transfer from the user, waiting for the recipient's confirmation (status 1).
     */
    private static JsonElement addTransfer(JsonObject params, String user) {
        find("products", "id", string(params, "productId"), "商品");
        long amount = number(params, "amount", 0);
        if (amount > qty(user, string(params, "productId"))) {
            throw new BizError("AMOUNT_EXCEEDED", "转让数量超过持有数量");
        }
        JsonArray transfers = db.getAsJsonArray("transfers");
        int id = transfers.size() + 1;
        long now = System.currentTimeMillis();
        transfers.add(fill(obj("id", id, "transferOrderNo", String.format("ZR%04d", id),
                "transferId", user, "recipientId", string(params, "recipientId"), "productId", number(params, "productId", 0),
                "transferAmount", amount, "transferStatus", 1, "comment", string(params, "comment"),
                "transferAccountType", string(params, "transferAccountType"),
                "recipientAccountType", string(params, "recipientAccountType"),
                "createTime", now, "updateTime", now)));
        return null;
    }

    /**
     * cancel makes a waiting transfer 4 (reverted), reject 3 with the reason, confirm 2 after
     * moving the amount and logging a type-2 change for both sides.
     */
    private static JsonElement settleTransfer(String action, JsonObject params) {
        JsonObject transfer = find("transfers", "id", string(params, "id"), "转让记录");
        if (number(transfer, "transferStatus", 0) != 1) {
            throw new BizError("STATUS_CHANGED", "该转让已处理，请刷新");
        }
        long now = System.currentTimeMillis();
        if (action.equals("cancel")) {
            transfer.addProperty("transferStatus", 4);
        } else if (action.equals("reject")) {
            transfer.addProperty("transferStatus", 3);
            transfer.addProperty("rejectReason", string(params, "comment"));
        } else {
            String from = string(transfer, "transferId");
            String to = string(transfer, "recipientId");
            String productId = string(transfer, "productId");
            long amount = number(transfer, "transferAmount", 0);
            if (amount > qty(from, productId)) {
                throw new BizError("AMOUNT_EXCEEDED", "转让方持有数量不足");
            }
            move(from, productId, -amount);
            move(to, productId, amount);
            for (String holder : new String[]{from, to}) {
                db.getAsJsonArray("changes").add(fill(obj("userId", holder, "changeType", 2,
                        "productId", productId, "changeQuantity", (holder.equals(from) ? "-" : "+") + amount,
                        "orderNo", transfer.get("transferOrderNo"), "transferId", from, "recipientId", to,
                        "comment", transfer.get("comment"), "createTime", transfer.get("createTime"), "updateTime", now)));
            }
            transfer.addProperty("transferStatus", 2);
        }
        transfer.addProperty("updateTime", now);
        return null;
    }

    /**
     * Stores the counted amounts (a JSON array text of {productId, actualAmount}) and marks the
     * sheet done.
     */
    private static JsonElement commitSheet(JsonObject params) {
        JsonObject sheet = sheet(find("sheets", "inventorySheetNo", string(params, "inventorySheetNo"), "盘点单"));
        for (JsonElement e : JsonParser.parseString(string(params, "inventoryResult")).getAsJsonArray()) {
            JsonObject counted = e.getAsJsonObject();
            JsonObject row = null;
            for (JsonElement r : sheet.getAsJsonArray("inventoryProductInfos")) {
                if (string(r.getAsJsonObject(), "productId").equals(string(counted, "productId"))) {
                    row = r.getAsJsonObject();
                }
            }
            if (row == null) {
                throw new BizError("NOT_FOUND", "盘点单中没有该商品");
            }
            row.add("actualAmount", counted.get("actualAmount"));
        }
        sheet.addProperty("inventoryStatus", 0);
        return null;
    }

    /**
     * A sheet as answered: with the server time and, while to do, the current system amounts.
     */
    private static JsonObject sheet(JsonObject sheet) {
        sheet.addProperty("systemCurrentTime", System.currentTimeMillis());
        if (number(sheet, "inventoryStatus", 0) == 1) {
            for (JsonElement r : sheet.getAsJsonArray("inventoryProductInfos")) {
                JsonObject row = r.getAsJsonObject();
                row.addProperty("systemAmount", qty(string(sheet, "userId"), string(row, "productId")));
            }
        }
        return sheet;
    }

    private static boolean isWaitingFor(JsonObject transfer, String user) {
        return number(transfer, "transferStatus", 0) == 1 && string(transfer, "recipientId").equals(user);
    }

    private static List<String> team(String userId) {
        List<String> ids = new ArrayList<>();
        JsonElement team = find("staff", "userId", userId, "员工").get("team");
        if (team != null) {
            for (JsonElement e : team.getAsJsonArray()) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    /**
     * Name and work number of a staff member or an agency (its username).
     */
    private static JsonObject person(String id) {
        List<JsonObject> staff = where("staff", st -> string(st, "userId").equals(id));
        if (!staff.isEmpty()) {
            return obj("name", staff.get(0).get("name"), "workNo", staff.get(0).get("serialNumber"));
        }
        JsonObject agency = find("agencies", "id", id, "用户");
        return obj("name", agency.get("realname"), "workNo", agency.get("username"));
    }

    /**
     * Adds names, work numbers, product name and times to a record from its ids and day offset.
     */
    private static JsonObject fill(JsonObject record) {
        for (String role : new String[]{"operator", "employee", "transfer", "recipient"}) {
            if (record.has(role + "Id")) {
                JsonObject who = person(string(record, role + "Id"));
                record.add(role + "Name", who.get("name"));
                record.add(role + "WorkNo", who.get("workNo"));
            }
        }
        record.add("productName", find("products", "id", string(record, "productId"), "商品").get("name"));
        if (record.has("day")) {
            record.addProperty("createTime", started + number(record, "day", 0) * DAY);
            record.add("updateTime", record.get("createTime"));
        }
        return record;
    }

    private static List<JsonObject> holdings(String userId) {
        return where("holdings", h -> string(h, "userId").equals(userId) && number(h, "quantity", 0) > 0);
    }

    private static JsonObject holdingRow(JsonObject holding) {
        return obj("productId", string(holding, "productId"),
                "productName", find("products", "id", string(holding, "productId"), "商品").get("name"),
                "quantity", string(holding, "quantity"));
    }

    private static long qty(String userId, String productId) {
        for (JsonObject h : holdings(userId)) {
            if (string(h, "productId").equals(productId)) {
                return number(h, "quantity", 0);
            }
        }
        return 0;
    }

    private static void move(String userId, String productId, long delta) {
        for (JsonObject h : all("holdings")) {
            if (string(h, "userId").equals(userId) && string(h, "productId").equals(productId)) {
                h.addProperty("quantity", number(h, "quantity", 0) + delta);
                return;
            }
        }
        db.getAsJsonArray("holdings").add(obj("userId", userId, "productId", productId, "quantity", delta));
    }

    private static JsonArray page(List<JsonObject> rows, JsonObject params) {
        int size = (int) number(params, "ps", rows.size());
        int from = (int) Math.min(rows.size(), (number(params, "pn", 1) - 1) * size);
        return toArray(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort((a, b) -> Long.compare(number(b, "createTime", 0), number(a, "createTime", 0)));
        return rows;
    }

    private static long dayStart(String date) {
        return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static JsonObject find(String table, String key, String value, String what) {
        for (JsonObject o : all(table)) {
            if (string(o, key).equals(value)) {
                return o;
            }
        }
        throw new BizError("NOT_FOUND", what + "不存在：" + value);
    }

    private static List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return all(table).stream().filter(test).collect(Collectors.toList());
    }

    private static List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return object;
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static long number(JsonObject object, String key, long fallback) {
        String value = string(object, key);
        return value.isEmpty() ? fallback : Long.parseLong(value);
    }
}
