/*
 * Provides helpers that consume unwanted JSON values from a JsonReader, plus a String adapter that
 * never yields null. skipArray and skipObject open their container, call skipValue to consume
 * every remaining token, and then close it. skipValue calls back into them for nested containers,
 * so any depth is skipped. CollectionTypeAdapterFactory, NumberTypeAdapter and the String adapter
 * use these helpers to discard values they cannot use.
 */
package com.solnera.common.http.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @description: 跳过无法解析的 Json 内容及容错的 String 解析
 */
class JsonUtils {
    /**
     * The caller must be positioned at the start of an array. Afterwards the reader sits after the
     * closing bracket.
     */
    static void skipArray(JsonReader in) throws IOException {
        in.beginArray();
        skipValue(in);
        in.endArray();
    }

    static void skipObject(JsonReader in) throws IOException {
        in.beginObject();
        skipValue(in);
        in.endObject();
    }
    /**
     * The loop stops when hasNext is false at a closing bracket or brace. Those are left for the
     * caller's endArray or endObject. For {"a":[1,{"b":true}]} it consumes the name a, recurses
     * into the array, reads 1, recurses into the object, then reads the name b and true.
     */
    private static void skipValue(JsonReader in) throws IOException {
        while (in.hasNext()) {
            if (in.peek() == JsonToken.BEGIN_ARRAY) {
                skipArray(in);
            } else if (in.peek() == JsonToken.NUMBER) {
                in.nextDouble();
            } else if (in.peek() == JsonToken.STRING) {
                in.nextString();
            } else if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else if (in.peek() == JsonToken.NAME) {
                in.nextName();
            } else if (in.peek() == JsonToken.BOOLEAN) {
                in.nextBoolean();
            } else if (in.peek() == JsonToken.BEGIN_OBJECT) {
                skipObject(in);
            }
        }
    }

    public static TypeAdapter<String> stringAdapter() {
        return new StringTypeAdapter();
    }

    /**
     * Returned by stringAdapter, a new instance on each call. GsonFactory registers it for String.
     */
    private static class StringTypeAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader in) throws IOException {
            return readString(in);
        }

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            writeString(out, value);
        }

        public String readString(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            // A JSON null becomes an empty string, so String fields read from JSON are never null.
            if (peek == JsonToken.NULL) {
                in.nextNull();
                return "";
            }

            if (peek == JsonToken.BOOLEAN) {
                // A boolean becomes "true" or "false" rather than failing.
                return Boolean.toString(in.nextBoolean());
            }

            // Objects, names and arrays are consumed whole and produce "", which keeps the reader
            // aligned for the next field.
            if (in.peek() == JsonToken.BEGIN_OBJECT) {
                skipObject(in);
                return "";
            }

            if (in.peek() == JsonToken.NAME) {
                in.nextName();
                return "";
            }

            if (in.peek() == JsonToken.BEGIN_ARRAY) {
                skipArray(in);
                return "";
            }

            // Plain strings are returned as they are. JsonReader.nextString also returns a number
            // token's text, so 12 becomes "12".
            return in.nextString();
        }

        public void writeString(JsonWriter out, String value) throws IOException {
            out.value(value);
        }
    }
}
