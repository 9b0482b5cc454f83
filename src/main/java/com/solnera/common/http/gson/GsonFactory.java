/*
 * Builds a Gson instance with lenient adapters for String, five numeric types, entities and
 * collections. It reflectively reads GsonBuilder's private instanceCreators map, so the
 * ConstructorConstructors given to the entity and collection factories share the creators
 * registered on the builder. If any reflective step throws, the exception is printed and create
 * still returns a Gson built from whatever factories were registered before the failure.
 * HttpManager uses the result as Retrofit's converter.
 */
package com.solnera.common.http.gson;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.TypeAdapters;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * @description: 创建带容错解析的 Gson 实例
 */
public class GsonFactory {

    public static Gson create(){
        GsonBuilder builder = new GsonBuilder();

        Class localClass = builder.getClass();

        Map<Type, InstanceCreator<?>> instanceCreators;
        try {
            // Depends on GsonBuilder having a declared field with this exact name. If it does not,
            // the lookup throws and none of the custom factories are registered.
            Field field = localClass.getDeclaredField("instanceCreators");
            field.setAccessible(true);
            instanceCreators = (Map)field.get(builder);
            // String 类型
            TypeAdapterFactory functionTypeAdapterFactory = TypeAdapters.newFactory(String.class, JsonUtils.stringAdapter());
            builder.registerTypeAdapterFactory(functionTypeAdapterFactory);
            // The NumberTypeAdapter codes follow these lines: 0 is int, 1 short, 2 long, 3 double
            // and 4 float. Each factory covers the primitive and its boxed class.
            builder.registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, new NumberTypeAdapter(0)));
            builder.registerTypeAdapterFactory(TypeAdapters.newFactory(short.class, Short.class, new NumberTypeAdapter(1)));
            builder.registerTypeAdapterFactory(TypeAdapters.newFactory(long.class, Long.class, new NumberTypeAdapter(2)));
            builder.registerTypeAdapterFactory(TypeAdapters.newFactory(double.class, Double.class, new NumberTypeAdapter(3)));
            builder.registerTypeAdapterFactory(TypeAdapters.newFactory(float.class, Float.class, new NumberTypeAdapter(4)));

            // Entity classes are read by the package's ReflectiveTypeAdapterFactory. Field names
            // map to JSON keys unchanged, and Gson's default exclusions apply.
            TypeAdapterFactory standardEntityTypeAdapterFactory = new ReflectiveTypeAdapterFactory(new ConstructorConstructor(instanceCreators, true), FieldNamingPolicy.IDENTITY, Excluder.DEFAULT);
            builder.registerTypeAdapterFactory(standardEntityTypeAdapterFactory);

            // 全局的集合类型
            CollectionTypeAdapterFactory collectionTypeAdapterFactory = new CollectionTypeAdapterFactory(new ConstructorConstructor(instanceCreators, true));
            builder.registerTypeAdapterFactory(collectionTypeAdapterFactory);
        }catch (Exception e){
            e.printStackTrace();
        }

        Gson gson = builder.create();

            return  gson;
    }
}
