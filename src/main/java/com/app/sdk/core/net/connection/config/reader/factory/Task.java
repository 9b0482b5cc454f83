package com.app.sdk.core.net.connection.config.reader.factory;

/**
 * 工作任务
 */
public interface Task {
    /**
     * 执行任务
     */
    void execute();
}
