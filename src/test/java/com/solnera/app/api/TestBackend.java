package com.solnera.app.api;

import com.solnera.backend.Backend;

import java.io.IOException;

/**
 * One backend stand-in per test JVM sandbox, with the settings pointed at it before the first
 * ApiFactory call (HttpManager keeps the first base URL of each service).
 */
public final class TestBackend {
    private static Backend backend;

    public static synchronized Backend get() {
        if (backend == null) {
            try {
                backend = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("solnera.api.baseUrl", backend.baseUrl());
            System.setProperty("solnera.wanandroid.baseUrl", backend.baseUrl());
        }
        return backend;
    }
}
