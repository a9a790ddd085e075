/*
 * Stand-in for the school's web service (the real one can't be had): the engine. It holds the
 * school's records (data/records-*.json, merged at load) and answers each operation as its entry
 * in data/ops-*.json describes it; see ../../README.md for the format.
 */
package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public class Engine {

    /** One request: the operation, its properties in order, and the engine answering it. */
    public static class Call {
        public final String operation;
        public final Map<String, String> props;
        public final Engine engine;

        Call(String operation, Map<String, String> props, Engine engine) {
            this.operation = operation;
            this.props = props;
            this.engine = engine;
        }

        public String prop(String name) {
            return props.get(name);
        }
    }

    private final JsonObject tables = new JsonObject();
    private final JsonObject ops = new JsonObject();
    final String baseUrl;

    Engine(File dataDir, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        File[] files = dataDir.listFiles();
        if (files == null) {
            throw new IOException("No data folder: " + dataDir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName();
            if (!name.endsWith(".json")) {
                continue;
            }
            JsonObject content = JsonParser.parseString(
                    new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : content.entrySet()) {
                if (name.startsWith("ops-")) {
                    ops.add(e.getKey(), e.getValue());
                } else if (name.startsWith("records-")) {
                    JsonArray table = table(e.getKey());
                    table.addAll(e.getValue().getAsJsonArray());
                }
            }
        }
    }

    /** The records of a table (created empty when no data file has it); changes are kept. */
    public synchronized JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    boolean knows(String operation) {
        return ops.has(operation);
    }

    /** The text of the operation's Result element. */
    synchronized String answer(String operation, Map<String, String> props) throws Exception {
        JsonObject op = ops.getAsJsonObject(operation);
        Call call = new Call(operation, props, this);
        JsonElement result;
        String kind = op.get("kind").getAsString();
        JsonArray rows = op.has("table") ? table(op.get("table").getAsString()) : null;
        switch (kind) {
            case "list": {
                JsonArray list = new JsonArray();
                for (JsonElement row : rows) {
                    if (matches(op, row.getAsJsonObject(), call)) {
                        list.add(project(op, joined(op, row.getAsJsonObject()), call));
                    }
                }
                if (list.size() == 0 && op.has("empty")) {
                    result = op.get("empty");
                } else if (op.has("wrap")) {
                    JsonObject wrapped = new JsonObject();
                    wrapped.add(op.get("wrap").getAsString(), list);
                    result = wrapped;
                } else {
                    result = list;
                }
                break;
            }
            case "one": {
                result = op.has("empty") ? op.get("empty") : new JsonPrimitive("0");
                for (JsonElement row : rows) {
                    if (matches(op, row.getAsJsonObject(), call)) {
                        result = project(op, joined(op, row.getAsJsonObject()), call);
                        break;
                    }
                }
                break;
            }
            case "insert": {
                JsonObject record = new JsonObject();
                if (op.has("id")) {
                    String idField = op.get("id").getAsString();
                    long max = 0;
                    for (JsonElement row : rows) {
                        JsonElement id = row.getAsJsonObject().get(idField);
                        if (id != null && !id.isJsonNull()) {
                            max = Math.max(max, id.getAsLong());
                        }
                    }
                    record.addProperty(idField, max + 1);
                }
                apply(op.getAsJsonObject("set"), record, call);
                rows.add(record);
                result = op.get("reply");
                break;
            }
            case "update":
            case "delete": {
                int changed = 0;
                for (Iterator<JsonElement> it = rows.iterator(); it.hasNext(); ) {
                    JsonObject row = it.next().getAsJsonObject();
                    if (matches(op, row, call)) {
                        changed++;
                        if (kind.equals("delete")) {
                            it.remove();
                        } else {
                            apply(op.getAsJsonObject("set"), row, call);
                        }
                    }
                }
                result = changed > 0 || !op.has("empty") ? op.get("reply") : op.get("empty");
                break;
            }
            case "hook": {
                String[] hook = op.get("hook").getAsString().split("\\.");
                Method m = Class.forName("schoolservice." + hook[0]).getMethod(hook[1], Call.class);
                try {
                    result = (JsonElement) m.invoke(null, call);
                } catch (InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind + " of " + operation);
        }
        return text(result);
    }

    /** A JSON string answers as its plain text; anything else as JSON text. */
    static String text(JsonElement result) {
        if (result == null || result.isJsonNull()) {
            return "";
        }
        return result.isJsonPrimitive() ? result.getAsString() : result.toString();
    }

    /** Every "filter" entry (request property → record field) holds, compared as text. */
    private boolean matches(JsonObject op, JsonObject row, Call call) {
        if (!op.has("filter")) {
            return true;
        }
        for (Map.Entry<String, JsonElement> f : op.getAsJsonObject("filter").entrySet()) {
            JsonElement field = row.get(f.getValue().getAsString());
            String wanted = call.prop(f.getKey());
            if (field == null || field.isJsonNull() || wanted == null || !field.getAsString().equals(wanted)) {
                return false;
            }
        }
        return true;
    }

    /** The row with the fields of the first record of "join": {"table", "on"} that it lacks. */
    private JsonObject joined(JsonObject op, JsonObject row) {
        if (!op.has("join")) {
            return row;
        }
        JsonObject join = op.getAsJsonObject("join");
        String on = join.get("on").getAsString();
        JsonObject copy = row.deepCopy();
        for (JsonElement other : table(join.get("table").getAsString())) {
            JsonObject o = other.getAsJsonObject();
            if (o.has(on) && row.has(on) && o.get(on).equals(row.get(on))) {
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    if (!copy.has(e.getKey())) {
                        copy.add(e.getKey(), e.getValue());
                    }
                }
                break;
            }
        }
        return copy;
    }

    /** The row shaped by "fields" (output key → value expression), or the whole row. */
    private JsonElement project(JsonObject op, JsonObject row, Call call) {
        if (!op.has("fields")) {
            return row.deepCopy();
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> f : op.getAsJsonObject("fields").entrySet()) {
            JsonElement v = f.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                String expr = v.getAsString();
                JsonElement special = special(expr, call);
                v = special != null ? special : row.has(expr) ? row.get(expr) : JsonNull.INSTANCE;
            }
            out.add(f.getKey(), v);
        }
        return out;
    }

    /** Sets each "set" entry (record field → value expression) on the record. */
    private void apply(JsonObject set, JsonObject record, Call call) {
        for (Map.Entry<String, JsonElement> s : set.entrySet()) {
            JsonElement v = s.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                JsonElement special = special(v.getAsString(), call);
                v = special != null ? special : v;
            }
            record.add(s.getKey(), v);
        }
    }

    /** "@Name" → the request property Name, "$baseUrl" → this service's address, else null. */
    private JsonElement special(String expr, Call call) {
        if (expr.startsWith("@")) {
            String value = call.prop(expr.substring(1));
            return value == null ? JsonNull.INSTANCE : new JsonPrimitive(value);
        }
        if (expr.equals("$baseUrl")) {
            return new JsonPrimitive(baseUrl);
        }
        return null;
    }
}
