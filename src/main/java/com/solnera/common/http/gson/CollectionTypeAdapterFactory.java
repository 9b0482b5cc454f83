/*
 * Gson factory that reads Collection types leniently. A JSON array is read element by element into
 * a new collection. Any other JSON value is consumed and produces an empty collection, never null.
 * create declines by returning null for a fixed list of scalar and JDK value types, for Java
 * arrays and for any type that is not a Collection, so other adapters handle those. GsonFactory
 * registers it with a ConstructorConstructor that shares the builder's instance creators. Writing
 * emits a JSON array, or JSON null for a null collection.
 */
package com.solnera.common.http.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * @description: 容错的集合类型解析，非数组数据返回空集合
 */
class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Supplies the object that builds a new, empty collection of the requested type each time a
     * value is read.
     */
    private final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();

        Class<? super T> rawType = typeToken.getRawType();

        // The list is rebuilt on every create call. A raw type that appears in it makes the
        // factory return null, which tells Gson to look for another adapter.
        List<Class<?>> filterList = new ArrayList<>();
        filterList.add(String.class);
        filterList.add(Integer.class);
        filterList.add(Boolean.class);
        filterList.add(Byte.class);
        filterList.add(Short.class);
        filterList.add(Long.class);
        filterList.add(Double.class);
        filterList.add(Float.class);
        filterList.add(Number.class);
        filterList.add(AtomicInteger.class);
        filterList.add(AtomicBoolean.class);
        filterList.add(AtomicLong.class);
        filterList.add(AtomicLongArray.class);
        filterList.add(AtomicIntegerArray.class);
        filterList.add(Character.class);
        filterList.add(StringBuilder.class);
        filterList.add(StringBuffer.class);
        filterList.add(BigDecimal.class);
        filterList.add(BigInteger.class);
        filterList.add(URL.class);
        filterList.add(URI.class);
        filterList.add(UUID.class);
        filterList.add(Currency.class);
        filterList.add(Locale.class);
        filterList.add(InetAddress.class);
        filterList.add(BitSet.class);
        filterList.add(Date.class);
        filterList.add(GregorianCalendar.class);
        filterList.add(Calendar.class);
        filterList.add(Time.class);
        filterList.add(java.sql.Date.class);
        filterList.add(Timestamp.class);
        filterList.add(Class.class);
        if (filterList.contains(rawType)) {
            return null;
        }

        Type fType = typeToken.getType();
        // 判断是否为数组
        if (fType instanceof GenericArrayType || (fType instanceof Class && ((Class<?>) fType).isArray())) {
            return null;
        }

        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        // For List<User> the element type is User. For a raw List it is Object.
        Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
        // The element adapter comes from the same Gson instance, so elements get the other lenient
        // adapters, for example "" in place of a null String.
        TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
        // Picks how to instantiate the declared type. For an interface such as List, Gson's
        // default constructors supply an ArrayList.
        ObjectConstructor<T> constructor = (ObjectConstructor<T>) constructorConstructor.get(typeToken);

        Adapter adapter = new Adapter(gson, elementType, elementTypeAdapter, constructor);
        return adapter;
    }

    /**
     * Reads and writes one collection type. Elements pass through the wrapped element adapter, and
     * the constructor makes a new collection on each read.
     */
    private static final class Adapter<E> extends TypeAdapter<Collection<E>> {
        private final TypeAdapter<E> elementAdapter;
        private final ObjectConstructor<? extends Collection<E>> constructor;

        public Adapter(Gson context, Type elementType,
                       TypeAdapter<E> elementAdapter,
                       ObjectConstructor<? extends Collection<E>> constructor) {
            this.elementAdapter =
                    new TypeAdapterRuntimeTypeWrapper<>(context, elementAdapter, elementType);
            this.constructor = constructor;
        }

        @Override
        public Collection<E> read(JsonReader in) throws IOException {
            return readCollection(in);
        }

        @Override
        public void write(JsonWriter out, Collection<E> value) throws IOException {
            writeCollection(out, value);
        }

        public Collection<E> readCollection(JsonReader in) throws IOException {
            // A JSON null becomes an empty collection, so {"items":null} gives an empty list
            // rather than null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return constructor.construct();
            }

            // The whole object, nested values included, is consumed so the reader is left just
            // after it and parsing continues with the next field.
            if (in.peek() == JsonToken.BEGIN_OBJECT) {
                JsonUtils.skipObject(in);
                return constructor.construct();
            }

            // Each scalar branch reads and discards the token. For example, "items":5 or
            // "items":"x" produces an empty collection.
            if (in.peek() == JsonToken.NUMBER) {
                in.nextDouble();
                return constructor.construct();
            }

            if (in.peek() == JsonToken.STRING) {
                in.nextString();
                return constructor.construct();
            }

            if (in.peek() == JsonToken.NAME) {
                in.nextName();
                return constructor.construct();
            }

            if (in.peek() == JsonToken.BOOLEAN) {
                in.nextBoolean();
                return constructor.construct();
            }

            // Only an array reaches here. Each element is read until the closing bracket, so [1,2]
            // gives a collection of two elements.
            Collection<E> collection = constructor.construct();
            in.beginArray();
            while (in.hasNext()) {
                E instance = elementAdapter.read(in);
                collection.add(instance);
            }
            in.endArray();
            return collection;
        }

        /**
         * 写入Collection
         *
         * @param out        JsonWriter
         * @param collection 写入的集合
         * @throws IOException 异常
         */
        public void writeCollection(JsonWriter out, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null, not as an empty array, although reading
            // null yields an empty collection.
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (E element : collection) {
                elementAdapter.write(out, element);
            }
            out.endArray();
        }
    }
}
