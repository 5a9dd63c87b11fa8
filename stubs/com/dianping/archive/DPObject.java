// Stand-in for outside code: the archive object, here read by field name from a JSON object; absent fields give defaults.
package com.dianping.archive;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * Reads fields of a wrapped Gson JsonObject by name: f, h, e and g give a primitive as String,
 * double, int or long, m a string array and j a nested wrapper. Fields that are absent, of another
 * JSON kind or unparsable give null or 0. The adapter converts it to and from that JSON object.
 */
@JsonAdapter(DPObject.Adapter.class)
public class DPObject {
    private final JsonObject json;

    public DPObject(JsonObject json) {
        this.json = json;
    }

    private JsonElement primitive(String name) {
        JsonElement e = json.get(name);
        return e != null && e.isJsonPrimitive() ? e : null;
    }

    /** String field, or null. */
    public String f(String name) {
        JsonElement e = primitive(name);
        return e == null ? null : e.getAsString();
    }

    /** double field, or 0. */
    public double h(String name) {
        JsonElement e = primitive(name);
        try {
            return e == null ? 0 : e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** int field, or 0. */
    public int e(String name) {
        JsonElement e = primitive(name);
        try {
            return e == null ? 0 : e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** long field, or 0. */
    public long g(String name) {
        JsonElement e = primitive(name);
        try {
            return e == null ? 0 : e.getAsLong();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** String array field (null items stay null), or null. */
    public String[] m(String name) {
        JsonElement e = json.get(name);
        if (e == null || !e.isJsonArray()) {
            return null;
        }
        String[] result = new String[e.getAsJsonArray().size()];
        for (int i = 0; i < result.length; i++) {
            JsonElement item = e.getAsJsonArray().get(i);
            result[i] = item.isJsonNull() ? null : item.isJsonPrimitive() ? item.getAsString() : item.toString();
        }
        return result;
    }

    /** Nested object field, or null. */
    public DPObject j(String name) {
        JsonElement e = json.get(name);
        return e != null && e.isJsonObject() ? new DPObject(e.getAsJsonObject()) : null;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static final class Adapter implements JsonDeserializer<DPObject>, JsonSerializer<DPObject> {
        @Override
        public DPObject deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
            if (element.isJsonNull()) {
                return null;
            }
            if (!element.isJsonObject()) {
                throw new JsonParseException("DPObject needs a JSON object, got " + element);
            }
            return new DPObject(element.getAsJsonObject());
        }

        @Override
        public JsonElement serialize(DPObject object, Type type, JsonSerializationContext context) {
            return object.json;
        }
    }
}
