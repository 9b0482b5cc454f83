/*
 * Feeds hand-built Retrofit responses and failures straight into small subclasses of
 * LoginAwareCallback and BaseCallback. Each subclass records the hook it reached as an "ok data"
 * or "code message" string. App.loginOut is replaced by a counting shadow, so a stale-session
 * answer can be observed without the real sign-out running; its static counter is reset before
 * every test. The two callback kinds read different body fields: code and msg for BaseBean,
 * errorCode and errorMsg for ErrorBean.
 */
package com.solnera.app.api.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnera.app.R;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.api.response.ErrorBean;
import com.solnera.app.app.App;
import com.solnera.common.app.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Response;

/** How LoginAwareCallback and BaseCallback route each kind of answer. */
@Config(application = CallbacksTest.TestApp.class, shadows = CallbacksTest.ShadowApp.class,
        instrumentedPackages = "com.solnera.app.app")
@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {

    /**
     * A plain BaseApp subclass is the application here, so BaseApp.getInstance() and its string
     * resources work while App itself is not the running application.
     */
    public static class TestApp extends BaseApp {
    }

    /**
     * Counts calls to the static App.loginOut instead of running it. App's package is listed in
     * instrumentedPackages so Robolectric can apply this shadow.
     */
    @Implements(App.class)
    public static class ShadowApp {
        static volatile int loginOuts;

        @Implementation
        protected static void loginOut() {
            loginOuts++;
        }
    }

    private static class LoginAware extends LoginAwareCallback<BaseBean<String>> {
        /**
         * Holds the last hook reached. It stays null when neither hook runs, which the 401 test
         * relies on.
         */
        String result;

        @Override
        protected void onSuccess(BaseBean<String> bean) {
            result = "ok " + bean.getData();
        }

        @Override
        protected void onError(String code, String errorMsg) {
            result = code + " " + errorMsg;
        }
    }

    private static class Plain extends BaseCallback<ErrorBean<String>> {
        String result;

        @Override
        protected void onSuccess(ErrorBean<String> bean) {
            result = "ok " + bean.getData();
        }

        @Override
        protected void onError(String code, String errorMsg) {
            result = code + " " + errorMsg;
        }
    }

    @Before
    public void reset() {
        ShadowApp.loginOuts = 0;
    }

    /**
     * Gson fills the raw class it is given, so the generic data field holds whatever the JSON has;
     * for "data":"x" that is the string x. The cast to Response<T> is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static <T> Response<T> ok(String json, Class<?> type) {
        return Response.success((T) new Gson().fromJson(json, type));
    }

    private static <T> Response<T> httpError(String body) {
        // The status is 500 and the given text is the error body. Code and message must therefore
        // come from parsing that body, since no decoded bean exists.
        return Response.error(500, ResponseBody.create(MediaType.get("application/json"), body));
    }

    private static <T> void deliver(Callback<T> cb, Response<T> response) {
        // No Call object is passed; only the response reaches the callback.
        cb.onResponse(null, response);
    }

    @Test
    public void loginAwareCode200GoesToOnSuccess() {
        LoginAware cb = new LoginAware();
        deliver(cb, ok("{\"code\":200,\"msg\":\"fine\",\"data\":\"x\"}", BaseBean.class));
        assertEquals("ok x", cb.result);
    }

    @Test
    public void loginAware401InABodyLogsOutWithoutCallingBack() {
        LoginAware cb = new LoginAware();
        deliver(cb, ok("{\"code\":401,\"msg\":\"stale\"}", BaseBean.class));
        // Runs the main looper so that work the callback queued there, such as showing the toast,
        // has happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cb.result);
        // A 401 inside a successful body signs out exactly once and reaches neither onSuccess nor
        // onError.
        assertEquals(1, ShadowApp.loginOuts);
        // ToastUtils shows its text in a custom view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(BaseApp.getInstance().getString(R.string.login_invadate), toast.getText().toString());
    }

    @Test
    public void loginAwareOtherCodeGoesToOnError() {
        LoginAware cb = new LoginAware();
        // A code other than 200 or 401 goes to onError with the body's code and msg, here 101, and
        // does not sign out.
        deliver(cb, ok("{\"code\":101,\"msg\":\"already bound\"}", BaseBean.class));
        assertEquals("101 already bound", cb.result);
        assertEquals(0, ShadowApp.loginOuts);
    }

    @Test
    public void loginAwareErrorBodyIsParsedAndUnparseableIs1000() {
        LoginAware cb = new LoginAware();
        // A 401 carried in an HTTP error body goes to onError as "401 no auth" and does not sign
        // out, unlike the same code in a successful body.
        deliver(cb, httpError("{\"code\":401,\"msg\":\"no auth\"}"));
        assertEquals("401 no auth", cb.result);
        assertEquals(0, ShadowApp.loginOuts);
        // A body that is not JSON gives code 1000 with the unknown_error text.
        deliver(cb, httpError("<html>"));
        assertEquals("1000 " + BaseApp.getInstance().getString(R.string.unknown_error), cb.result);
    }

    @Test
    public void transportFailureIs1000() {
        LoginAware aware = new LoginAware();
        // onFailure is called directly. Both callback kinds are expected to map a ConnectException
        // to code 1000 with the network_connection_exception text.
        aware.onFailure(null, new ConnectException("refused"));
        Plain plain = new Plain();
        plain.onFailure(null, new ConnectException("refused"));
        String expected = "1000 " + BaseApp.getInstance().getString(R.string.network_connection_exception);
        assertEquals(expected, aware.result);
        assertEquals(expected, plain.result);
    }

    @Test
    public void baseCallbackReadsErrorCode() {
        Plain cb = new Plain();
        // For ErrorBean, success is read from errorCode 200. Code -1 goes to onError with
        // errorMsg, and an HTTP 500 error body is parsed the same way, giving "500 down".
        deliver(cb, ok("{\"errorCode\":200,\"data\":\"y\"}", ErrorBean.class));
        assertEquals("ok y", cb.result);
        deliver(cb, ok("{\"errorCode\":-1,\"errorMsg\":\"wrong password\"}", ErrorBean.class));
        assertEquals("-1 wrong password", cb.result);
        deliver(cb, httpError("{\"errorCode\":500,\"errorMsg\":\"down\"}"));
        assertEquals("500 down", cb.result);
    }
}
