package com.obrevo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * The stand-in backend's in-memory state (part of the stand-in for the app's servers): the seed file's
 * collections as JSON arrays of objects, plus sessions and stored files. Seed strings may hold date macros
 * (@TODAY@, @YESTERDAY@, @TOMORROW@, @MONTH@, @LASTMONTH@, @NOW@) that become real dates at load time.
 * Every date is written in the servers' zone, GMT+8, which is how the app reads them (whatever the JVM's zone).
 */
final class Store {
    /** The zone of the app's servers: the app parses their dates as GMT+8. */
    static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08:00");
    JsonObject db;
    /** token -> master id */
    final Map<String, Integer> sessions = new HashMap<>();
    /** stored files by name (uploads, seed images) */
    final Map<String, byte[]> files = new HashMap<>();

    static Store load() throws Exception {
        Store s = new Store();
        s.reload();
        return s;
    }

    void reload() {
        try {
            String path = System.getProperty("stub.data", "stubs/server/data.json");
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            Calendar c = Calendar.getInstance(ZONE);
            String today = fmt("yyyy-MM-dd", c.getTime());
            String month = fmt("yyyy-MM", c.getTime());
            c.add(Calendar.DAY_OF_MONTH, -1);
            String yesterday = fmt("yyyy-MM-dd", c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 2);
            String tomorrow = fmt("yyyy-MM-dd", c.getTime());
            Calendar m = Calendar.getInstance(ZONE);
            m.add(Calendar.MONTH, -1);
            text = text.replace("@TODAY@", today).replace("@YESTERDAY@", yesterday).replace("@TOMORROW@", tomorrow)
                    .replace("@LASTMONTH@", fmt("yyyy-MM", m.getTime())).replace("@MONTH@", month)
                    .replace("@NOW@", now());
            db = JsonParser.parseString(text).getAsJsonObject();
            // Each reload empties sessions, so no token issued before it maps to a master id any
            // more.
            sessions.clear();
            files.clear();
            JsonObject seedFiles = db.has("files") ? db.getAsJsonObject("files") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : seedFiles.entrySet()) {
                files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read stub data: " + e, e);
        }
    }

    // ---------------------------------------------------------------- collections

    JsonArray col(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    JsonObject obj(String name) {
        if (!db.has(name)) db.add(name, new JsonObject());
        return db.getAsJsonObject(name);
    }

    List<JsonObject> where(String name, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : col(name)) if (f.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> all(String name) {
        return where(name, o -> true);
    }

    /** First record whose key equals value (compared as text). */
    JsonObject find(String name, String key, Object value) {
        if (value == null) return null;
        String v = String.valueOf(value);
        for (JsonElement e : col(name)) {
            JsonObject o = e.getAsJsonObject();
            if (v.equals(s(o, key))) return o;
        }
        return null;
    }

    int nextId(String name, String key) {
        int max = 0;
        for (JsonElement e : col(name)) max = Math.max(max, i(e.getAsJsonObject(), key, 0));
        return max + 1;
    }

    JsonObject add(String name, JsonObject o) {
        col(name).add(o);
        return o;
    }

    // ---------------------------------------------------------------- JSON helpers

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String k, String def) {
        String v = s(o, k);
        return v == null ? def : v;
    }

    static int i(JsonObject o, String k, int def) {
        String v = s(o, k);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v == null ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean same(JsonObject o, String k, Object v) {
        String a = s(o, k);
        return a != null && v != null && a.equals(String.valueOf(v));
    }

    /** A JSON array in the request; a string holding a JSON array is accepted too. */
    static JsonArray arr(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return new JsonArray();
        JsonElement e = o.get(k);
        if (e.isJsonArray()) return e.getAsJsonArray();
        try {
            JsonElement p = JsonParser.parseString(e.getAsString());
            if (p.isJsonArray()) return p.getAsJsonArray();
        } catch (Exception ignored) {
            // not a list
        }
        return new JsonArray();
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Builds an object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) o.add(String.valueOf(kv[k]), el(kv[k + 1]));
        return o;
    }

    static JsonArray list(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    /** Page counting from 1. */
    static <T> List<T> page(List<T> l, int page, int size) {
        if (size <= 0) return l;
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static String fmt(String pattern, Date d) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(ZONE);
        return f.format(d);
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" date written by the servers (GMT+8), or -1. */
    static long millis(String date) {
        if (date == null || date.trim().isEmpty()) return -1;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f.setTimeZone(ZONE);
            return f.parse(date.trim()).getTime();
        } catch (java.text.ParseException e) {
            return -1;
        }
    }

    static String now() {
        return fmt("yyyy-MM-dd HH:mm:ss", new Date());
    }
}
