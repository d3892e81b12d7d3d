// Part of the backend stand-in (see StubServer): its in-memory state, tables of JSON rows seeded from
// the files in stubs/seed/, and the ledger rules that several services share.
package com.beltavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Store {
    /** Transaction status codes as the report screens colour them. */
    static final String SUCCESS = "1", FAILED = "2", PENDING = "0", INSUFFICIENT = "4";

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private long nextId = 1000;

    static Store load(String dir) {
        Store s = new Store();
        File[] files = new File(dir).listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IllegalStateException("no seed data in " + dir);
        Arrays.sort(files);
        for (File f : files) {
            try {
                JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> t : root.entrySet()) {
                    for (JsonElement row : t.getValue().getAsJsonArray()) s.table(t.getKey()).add(row.getAsJsonObject());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return s;
    }

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) if (value != null && value.equals(Json.str(row, key))) out.add(row);
        return out;
    }

    JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row with a fresh "id" (unless it has one) and returns it. */
    JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", newId());
        table(table).add(row);
        return row;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    JsonObject user(String id) {
        return find("users", "id", id);
    }

    static double money(JsonObject row, String key) {
        String v = Json.str(row, key);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static void setMoney(JsonObject row, String key, double value) {
        row.addProperty(key, Json.amount(value));
    }

    /**
     * An order id may be used once per user: true when it is fresh (and now taken), false when used.
     */
    boolean takeOrderId(String userId, String orderId) {
        for (JsonObject row : table("order_ids")) {
            if (orderId.equals(Json.str(row, "order_id")) && userId.equals(Json.str(row, "user_id"))) return false;
        }
        table("order_ids").add(Json.obj("user_id", userId, "order_id", orderId));
        return true;
    }

    /**
     * Charges a payment to the user's main balance and records it in the transactions table: status
     * SUCCESS with the balance lowered when the balance covers the amount, else INSUFFICIENT and the
     * balance unchanged. Returns the recorded transaction.
     */
    JsonObject charge(String userId, double amount, String rtype, String number, String operator) {
        JsonObject user = user(userId);
        double before = user == null ? 0 : money(user, "balance");
        boolean covered = user != null && amount > 0 && before >= amount;
        double after = covered ? before - amount : before;
        if (covered) setMoney(user, "balance", after);
        LocalDateTime now = LocalDateTime.now();
        return insert("transactions", Json.obj(
                "user_id", userId, "rtype", rtype, "number", number, "operator", operator,
                "amount", Json.amount(amount), "before_balance", Json.amount(before), "after_balance", Json.amount(after),
                "status", covered ? SUCCESS : INSUFFICIENT,
                "date", now.format(DateTimeFormatter.ISO_LOCAL_DATE),
                "time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss"))));
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
