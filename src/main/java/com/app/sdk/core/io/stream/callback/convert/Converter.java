/*
 * Turns a T into an E, with one method per direction.
 */
package com.app.sdk.core.io.stream.callback.convert;

public interface Converter<T,E> {
    //从设备读出的数据-》格式化后的数组数据
    E convert(T t);
    //格式后的数组数据-》写入设备数据
    E convertBack(T t);

}
