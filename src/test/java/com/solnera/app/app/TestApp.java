package com.solnera.app.app;

/**
 * App as every test that runs it gets it (Robolectric takes "Test" + the manifest's application
 * class when there is one): App.onCreate's first call goes to 127.0.0.1, not to the app's default
 * host, also where no test has started the backend stand-in.
 */
public class TestApp extends App {
    static {
        if (System.getProperty("solnera.api.baseUrl") == null) {
            System.setProperty("solnera.api.baseUrl", "http://127.0.0.1:9/");
        }
    }
}
