/*
 * Wraps Gson's built-in reflective factory. create first declines filtered types by returning
 * null, so Gson asks its next factory. Otherwise it builds the stock reflective adapter and wraps
 * it: writing passes straight through, and reading checks the next token before anything reaches
 * the stock adapter. It only takes effect if Gson consults it before its own reflective factory.
 */
package com.solnera.common.http.gson;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.JsonAdapterAnnotationTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Gson's reflective binding for the app's own beans only, made lenient: a bean field that holds
 * anything but an object (a string, number, array, ...) is skipped and read as null. Platform
 * types, collections, maps and arrays are left to the other factories.
 */
class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    private final TypeAdapterFactory delegate;

    ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor, FieldNamingPolicy policy, Excluder excluder) {
        // Built with a JsonAdapter annotation factory so @JsonAdapter fields are handled as in
        // stock Gson.
        delegate = new com.google.gson.internal.bind.ReflectiveTypeAdapterFactory(constructorConstructor, policy,
                excluder, new JsonAdapterAnnotationTypeAdapterFactory(constructorConstructor));
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        String name = raw.getName();
        // Returning null means this factory does not handle the type. For example, a List or a
        // String goes to Gson's collection or string adapter.
        if (raw.isPrimitive() || raw.isArray() || raw.isEnum() || Collection.class.isAssignableFrom(raw)
                || Map.class.isAssignableFrom(raw) || JsonElement.class.isAssignableFrom(raw)
                || name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
            return null;
        }
        TypeAdapter<T> adapter = delegate.create(gson, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                adapter.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // For example, "data": "" where a bean is expected is consumed by skipValue and
                // read as null, instead of failing with Expected BEGIN_OBJECT. A JSON null or a
                // whole array is skipped the same way.
                if (in.peek() != JsonToken.BEGIN_OBJECT) {
                    in.skipValue();
                    return null;
                }
                return adapter.read(in);
            }
        };
    }
}
