/*
 * Drives app model methods against the Backend from TestBackend.get() and checks two things for
 * each call: the bean handed to the callback, and the last request the backend recorded (method,
 * path, query, headers and body). Before each test, logIn sets the package versionName and, while
 * no token is held, registers OWNER and logs in. It keeps the access token in TestApp's static
 * field, which getToken returns for later requests. Await turns the asynchronous callbacks into
 * blocking results through a latch. ShadowApp turns App.loginOut into a latch so the 401 test can
 * observe the logout. Tests read last(), so each check must follow the awaited call it inspects.
 */
package com.solnera.app.mvp.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solnera.app.api.TestBackend;
import com.solnera.app.api.callback.BaseCallback;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.api.response.ErrorBean;
import com.solnera.app.app.App;
import com.solnera.app.mvp.model.bean.EnergyPlanBean;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.app.mvp.model.bean.ProductListBean;
import com.solnera.app.mvp.model.bean.RegisterParamBean;
import com.solnera.app.mvp.model.bean.UploadFileBean;
import com.solnera.app.mvp.model.bean.WanAndroidLoginBean;
import com.solnera.app.mvp.model.device.EnergyPlanModel;
import com.solnera.app.mvp.model.helper.AccountModel;
import com.solnera.app.mvp.model.helper.DeviceShareModel;
import com.solnera.app.mvp.model.helper.FileUploadModel;
import com.solnera.app.mvp.model.helper.LoginModel;
import com.solnera.app.mvp.model.helper.ProductListModel;
import com.solnera.app.network.api.ApiService;
import com.solnera.app.network.api.WanAndroidApi;
import com.solnera.backend.Backend;
import com.solnera.common.app.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Model calls of each kind, through ApiFactory and HttpManager, against the backend stand-in. */
@Config(application = ModelCallsTest.TestApp.class, shadows = ModelCallsTest.ShadowApp.class,
        instrumentedPackages = {"com.solnera.app.app", "com.blankj.utilcode.util"})
@RunWith(RobolectricTestRunner.class)
public class ModelCallsTest {

    // The application Robolectric starts here; getToken returns whatever the static field holds,
    // so a test can swap in another value (as the 401 test does with "stale") and restore it.
    public static class TestApp extends BaseApp {
        /**
         * Volatile because request code that reads it may run on a different thread from the test
         * that writes it.
         */
        static volatile String token;

        @Override
        public String getToken() {
            return token;
        }
    }

    // Replaces App.loginOut during these tests: instead of logging out it counts down a latch that
    // staleTokenGets401AndLogsOut waits on. The latch starts at 1 and nothing resets it, so it
    // opens once.
    @Implements(App.class)
    public static class ShadowApp {
        static final CountDownLatch loginOut = new CountDownLatch(1);

        @Implementation
        protected static void loginOut() {
            loginOut.countDown();
        }
    }

    // A LoginAwareCallback that keeps the success bean or an error string and releases a one-shot
    // latch on whichever comes first. get() waits up to 10 seconds, fails the test if no answer
    // came or onError ran, and otherwise returns the bean; an instance serves one call only, since
    // the latch cannot be reset.
    static class Await<T> extends LoginAwareCallback<T> {
        private final CountDownLatch done = new CountDownLatch(1);
        private T bean;
        private String error;

        @Override
        protected void onSuccess(T bean) {
            this.bean = bean;
            done.countDown();
        }

        @Override
        protected void onError(String code, String errorMsg) {
            // Code and message are joined so that a failing get() shows both as the unexpected
            // value.
            error = code + " " + errorMsg;
            done.countDown();
        }

        T get() throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            // Asserting that no error arrived before returning means callers need no error branch
            // of their own.
            assertEquals(null, error);
            return bean;
        }
    }

    // The account logIn creates; the energy-plan test binds its device to it, and the form-login
    // test expects it back as the username.
    private static final String OWNER = "owner@example.com";
    private Backend backend;

    // Runs before each test: sets versionName, which the appVersion header reports as "2.1.0",
    // then fetches the backend and logs in only when no token is held yet.
    @Before
    public void logIn() throws InterruptedException {
        // The manifest names no version; the appVersion header carries it.
        shadowOf(BaseApp.getInstance().getPackageManager())
                .getInternalMutablePackageInfo(BaseApp.getInstance().getPackageName()).versionName = "2.1.0";
        backend = TestBackend.get();
        // The token field is static, so once it is set, addAccount and the login are skipped for
        // every later test that still sees that value.
        if (TestApp.token == null) {
            backend.addAccount(OWNER, "password1", "Owner", "US");
            Await<BaseBean<LoginBean>> login = new Await<>();
            new LoginModel().login(OWNER, "password1", login);
            TestApp.token = login.get().getData().getAccessToken();
        }
    }

    // The newest recorded request; the list must not be empty, or get(-1) throws.
    private Backend.Request last() {
        List<Backend.Request> all = backend.requests();
        return all.get(all.size() - 1);
    }

    // Requests a registration code, checks the exact POST path and JSON body, registers in region
    // 7 with the code the backend generated, then logs in and expects that region's "DE" back,
    // which shows the region id given at registration reaches the login answer.
    @Test
    public void postWithBodyRegistersWithTheSentCode() throws InterruptedException {
        backend.addRegion(7, "DE", "Germany", "Europe/Berlin");
        Await<BaseBean> sent = new Await<>();
        new AccountModel().getVerifyCode("new@example.com", false, sent);
        sent.get();
        // last() is read twice, but both reads see the same request because nothing is sent
        // between them.
        assertEquals("POST consumerModule/verifyCode/mobile/generateByEmailForRegister", last().method + " " + last().path);
        assertEquals("{\"email\":\"new@example.com\",\"verifyType\":\"03301\"}", last().body);

        RegisterParamBean param = new RegisterParamBean();
        param.setRegion(7);
        param.setEmail("new@example.com");
        param.setName("New");
        param.setPassword("secret123");
        param.setVerifyCode(backend.verifyCode("new@example.com"));
        Await<BaseBean> registered = new Await<>();
        new AccountModel().register(param, registered);
        registered.get();

        Await<BaseBean<LoginBean>> login = new Await<>();
        new LoginModel().login("new@example.com", "secret123", login);
        assertEquals("DE", login.get().getData().getCountryCode());
        // After login.get() has returned, the newest request is the login itself, whose JSON must
        // carry the password grant type and the Android app type.
        assertTrue(last().body.contains("\"grantType\":\"password\""));
        assertTrue(last().body.contains("\"appType\":\"Android\""));
    }

    // A paged GET whose query must carry current=1 and size=100. Header keys are looked up in
    // lower case, so appVersion is read as "appversion", and the token must be prefixed with
    // "bearer ".
    @Test
    public void getWithQueryCarriesTheHeaders() throws InterruptedException {
        backend.addProduct(31, "SuperBase V", "3", "https://assets.example/sbv.png", "V1");
        Await<BaseBean<ProductListBean>> products = new Await<>();
        new ProductListModel().getProductList(1, 100, products);
        assertEquals("SuperBase V", products.get().getData().getRecords().get(0).getName());
        Backend.Request r = last();
        assertEquals("GET product/productModel/pageQueryDeviceProductModel", r.method + " " + r.path);
        assertEquals("1", r.query.get("current"));
        assertEquals("100", r.query.get("size"));
        assertEquals("bearer " + TestApp.token, r.headers.get("blade-auth"));
        assertEquals("en-US", r.headers.get("accept-language"));
        assertEquals("2.1.0", r.headers.get("appversion"));
    }

    // Writes the bytes to a temporary file and uploads it to bucket "avatar" as multipart form
    // data. It then downloads the returned link and compares bytes, which shows the backend stored
    // exactly what was sent.
    @Test
    public void multipartUploadStoresTheFile() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        byte[] content = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};
        Files.write(file.toPath(), content);
        Await<BaseBean<UploadFileBean>> upload = new Await<>();
        new FileUploadModel().uploadFile(file.getPath(), "image/png", "avatar", upload);
        String link = upload.get().getData().getLink();
        Backend.Request r = last();
        assertEquals("POST resource/s3/endpoint/put-file", r.method + " " + r.path);
        assertEquals("avatar", r.query.get("bucket"));
        assertTrue(r.headers.get("content-type").startsWith("multipart/form-data"));
        // (?s) lets .* run across the multipart body's line breaks. \d+ requires the sent filename
        // to be digits plus .png rather than the temporary file's own name.
        assertTrue(r.body.matches("(?s).*name=\"file\"; filename=\"\\d+\\.png\".*"));
        try (InputStream in = new URL(link).openStream()) {
            assertArrayEquals(content, readAll(in));
        }
    }

    // Binds a new device to OWNER, loads its two plans, sets the first plan's lowerLevel to 20,
    // saves the whole list as a JSON array, and reloads it to see that the 20 persisted.
    @Test
    public void rawJsonBodySavesTheEnergyPlans() throws InterruptedException {
        int id = backend.addDevice("SBV0001", "dk-sbv-1", "pk-sbv", 31, "3", "SuperBase V");
        backend.bind(id, OWNER);
        Await<BaseBean<List<EnergyPlanBean>>> plans = new Await<>();
        new EnergyPlanModel().getEnergyPlans(id, plans);
        List<EnergyPlanBean> list = plans.get().getData();
        assertEquals(2, list.size());
        list.get(0).setLowerLevel(20);

        Await<BaseBean> saved = new Await<>();
        new EnergyPlanModel().saveEnergyPlans(list, saved);
        saved.get();
        Backend.Request r = last();
        assertEquals("POST product/components/add", r.method + " " + r.path);
        assertTrue(r.headers.get("content-type").startsWith("application/json"));
        assertTrue(r.body.startsWith("[{") && r.body.contains("\"lowerLevel\":20"));

        Await<BaseBean<List<EnergyPlanBean>>> again = new Await<>();
        new EnergyPlanModel().getEnergyPlans(id, again);
        assertEquals(20, again.get().getData().get(0).getLowerLevel());
    }

    // validateEagerly makes create() parse every method's annotations at once, so any method
    // Retrofit rejects throws here instead of on its first call.
    @Test
    public void everyServiceMethodIsAValidRetrofitMethod() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(backend.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).validateEagerly(true).build();
        retrofit.create(ApiService.class);
        retrofit.create(WanAndroidApi.class);
    }

    // Uses the account package's LoginModel with a plain BaseCallback. onError also counts down,
    // so a failure shows as a null username rather than a timeout. The body check shows form
    // encoding, where "@" becomes %40.
    @Test
    public void formLoginGoesThroughBaseCallback() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        String[] user = new String[1];
        new com.solnera.app.mvp.model.account.LoginModel().login(OWNER, "password1", new BaseCallback<ErrorBean<WanAndroidLoginBean>>() {
            @Override
            protected void onSuccess(ErrorBean<WanAndroidLoginBean> bean) {
                user[0] = bean.getData().getUsername();
                done.countDown();
            }

            @Override
            protected void onError(String code, String errorMsg) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(OWNER, user[0]);
        assertEquals("username=owner%40example.com&password=password1", last().body);
    }

    // With "stale" as the token, a device share list request must lead to App.loginOut, seen
    // through ShadowApp's latch. The Await is never read, and the finally block restores the token
    // so later tests still authenticate.
    @Test
    public void staleTokenGets401AndLogsOut() throws InterruptedException {
        String token = TestApp.token;
        TestApp.token = "stale";
        try {
            new DeviceShareModel().getDeviceShareList(new Await<>());
            assertTrue(ShadowApp.loginOut.await(10, TimeUnit.SECONDS));
        } finally {
            TestApp.token = token;
        }
    }

    // Copies the stream in 1 KB chunks until read returns 0 or -1 (end of stream).
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
