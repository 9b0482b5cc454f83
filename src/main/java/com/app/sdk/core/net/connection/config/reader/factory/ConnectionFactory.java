/*
 * Builds a Reader from a given Config and exposes a Config of its own.
 */
package com.app.sdk.core.net.connection.config.reader.factory;

import com.app.sdk.core.net.connection.config.reader.Reader;
import com.app.sdk.core.net.connection.config.Config;

public interface ConnectionFactory {
    //通过配置，创建一个 `Reader` 对象
    Reader createReader(Config config);
    //获取配置对象
    Config getConfig();
}
