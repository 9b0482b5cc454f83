/*
 * Makes real Retrofit calls built by HttpManager against a local HttpServer to check what its
 * interceptors do. They add auth and language headers, apply a per-method @Timeout without
 * touching other calls, and strip a cache marker header whose responses can then be served from
 * cache offline. The server records the last request headers and numbers each echo response, which
 * is how a test tells a cached body from a fresh one. Offline mode is switched through the static
 * flag on ShadowNetworkUtils.
 */
package com.solnera.common.http.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.solnera.app.JobTest.ShadowNetworkUtils;
import com.solnera.common.app.BaseApp;
import com.solnera.common.http.HttpManager;
import com.solnera.common.http.Timeout;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

/** The interceptors HttpManager installs, on real calls to a server on 127.0.0.1. */
@Config(application = InterceptorsTest.TestApp.class, instrumentedPackages = "com.blankj.utilcode.util")
@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {

    /**
     * Supplies a fixed token so the Blade-Auth value can be asserted exactly.
     */
    public static class TestApp extends BaseApp {
        @Override
        public String getToken() {
            return "t0k";
        }
    }

    interface Api {
        @GET("echo")
        Call<ResponseBody> echo(@Header("cache") String cacheMarker);

        @GET("slow")
        Call<ResponseBody> slow();

        /**
         * 300 ms is well under the 800 ms the /slow handler sleeps, so this call must time out.
         */
        @Timeout(value = 300, unit = TimeUnit.MILLISECONDS)
        @GET("slow")
        Call<ResponseBody> slowWithTimeout();
    }

    private static HttpServer server;
    /**
     * Both are written on server threads and read on the test thread, hence the atomic counter and
     * the volatile field.
     */
    private static final AtomicInteger hits = new AtomicInteger();
    private static volatile Headers lastHeaders;

    @BeforeClass
    public static void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A thread pool keeps one sleeping /slow request from blocking the others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/echo", exchange -> {
            lastHeaders = exchange.getRequestHeaders();
            // max-age=0 makes the response stale at once, so getting it back later from cache
            // cannot come from ordinary freshness.
            exchange.getResponseHeaders().add("Cache-Control", "max-age=0");
            reply(exchange, "hit " + hits.incrementAndGet());
        });
        server.createContext("/slow", exchange -> {
            try {
                Thread.sleep(800);
            } catch (InterruptedException ignored) {
            }
            reply(exchange, "slow");
        });
        server.start();
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        exchange.sendResponseHeaders(200, body.length());
        exchange.getResponseBody().write(body.getBytes());
        exchange.close();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static Api api() {
        // Port 0 was bound at start, so the real port is read back here; the trailing slash lets
        // Retrofit resolve the relative paths under it.
        return HttpManager.getInstance().getService("http://127.0.0.1:" + server.getAddress().getPort() + "/", Api.class);
    }

    @Test
    public void headersCarryTokenAndLanguage() throws IOException {
        // A null @Header argument makes Retrofit leave that header out.
        api().echo(null).execute();
        assertEquals("bearer t0k", lastHeaders.getFirst("Blade-Auth"));
        assertEquals("en-US", lastHeaders.getFirst("Accept-Language"));
    }

    @Test
    public void timeoutAnnotationShortensOnlyItsOwnCall() throws IOException {
        try {
            api().slowWithTimeout().execute();
            fail();
        } catch (SocketTimeoutException expected) {
        }
        // The unannotated call outlasts the 800 ms sleep, showing the shortened timeout did not
        // stick to the shared client.
        assertEquals("slow", api().slow().execute().body().string());
    }

    @Test
    public void cacheMarkerIsStrippedAndServesTheCacheOffline() throws IOException {
        String online = api().echo("1").execute().body().string();
        assertNull(lastHeaders.getFirst("cache"));
        ShadowNetworkUtils.available = false;
        try {
            // Matching the online body means this marked call was served from cache; a server hit
            // would have returned the next number.
            assertEquals(online, api().echo("1").execute().body().string());
            // The expected text is built before the call runs, so it names the next counter value:
            // an unmarked request still reaches the server while offline.
            assertEquals("hit " + (hits.get() + 1), api().echo(null).execute().body().string());
        } finally {
            // Reset in finally so later tests see the network as available.
            ShadowNetworkUtils.available = true;
        }
    }
}
