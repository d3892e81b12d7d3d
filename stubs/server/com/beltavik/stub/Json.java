// Part of the backend stand-in (see StubServer): small helpers to build the JSON answers.
package com.beltavik.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class Json {
    private Json() {
    }

    /** An object from key/value pairs; values may be JsonElements, Booleans, Numbers or Strings. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonObject ok(String message) {
        return obj("status", true, "message", message);
    }

    static JsonObject fail(String message) {
        return obj("status", false, "message", message);
    }

    static String str(JsonObject row, String key) {
        return row == null || !row.has(key) || row.get(key).isJsonNull() ? null : row.get(key).getAsString();
    }

    static String amount(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
