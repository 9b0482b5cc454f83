package com.solnera.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.Ble;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.solnera.app.api.TestBackend;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.app.mvp.model.helper.LoginModel;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.backend.Backend;
import com.solnera.common.http.HttpManager;
import com.solnera.common.socket.SocketClient;
import com.solnera.common.util.AccountUtils;
import com.solnera.common.util.ClickUtils;
import com.solnera.common.util.SpUtils;
import com.solnera.rxmqtt.LocalBroker;
import com.solnera.rxmqtt.MqttManager;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.internal.ClientComms;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/**
 * Base of the job tests: the backend stand-in and the MQTT broker on 127.0.0.1, started before the
 * app of the first test (once per Robolectric sandbox, i.e. per @Config: a subclass that adds
 * shadows gets its own), the app's static state reset per test, and helpers that drive screens as
 * a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobTest.ShadowRetrofitPlatform.class, instrumentedPackages = "com.blankj.utilcode.util")
public abstract class JobTest {
    public static final String PASSWORD = "password1";
    private static final AtomicInteger users = new AtomicInteger();
    protected static Backend backend;
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /** CacheInterceptor asks before every call; the real check reaches outside hosts. All tests have it (robolectric.properties); a test may go offline. */
    @Implements(NetworkUtils.class)
    public static class ShadowNetworkUtils {
        public static boolean available = true;

        @Implementation
        protected static boolean isAvailable() {
            return available;
        }
    }

    /** On Android Retrofit answers on the main thread, as the screens expect; on the JVM, on OkHttp's threads. */
    @Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
    public static class ShadowRetrofitPlatform {
        @Implementation
        protected Executor defaultCallbackExecutor() {
            return new Handler(Looper.getMainLooper())::post;
        }
    }

    /** Runs in the sandbox before the app is created, so the app's first calls reach the stand-ins. */
    @BeforeClass
    public static void startHosts() throws IOException {
        backend = TestBackend.get();
        LocalBroker.start();
    }

    /** Statics that outlive a test's Application: blankj's app and network listeners, SpUtils' open stores, the ping and access-point hosts, the double-click guard, EventBus, the MQTT client id. */
    @Before
    public void resetApp() throws ReflectiveOperationException {
        Utils.init(RuntimeEnvironment.getApplication());
        ((Map<?, ?>) field(SpUtils.class, "stores").get(null)).clear();
        AccountUtils.pingHost = "127.0.0.1";
        SocketClient.apAddress = InetSocketAddress.createUnresolved("127.0.0.1", 1);
        field(ClickUtils.class, "lastClickTime").set(null, 0L);
        // blankj's network receiver keeps the listeners of earlier tests' screens and then never registers with this app.
        Object receiver = field(Class.forName("com.blankj.utilcode.util.NetworkUtils$NetworkChangedReceiver$LazyHolder"), "INSTANCE").get(null);
        ((Set<?>) field(receiver.getClass(), "mListeners").get(receiver)).clear();
        // A new bus: the old one keeps earlier screens, and a main-thread delivery that the looper's reset dropped stalls it for good.
        field(EventBus.class, "defaultInstance").set(null, null);
        // Each test's app is a new install with its own MQTT client id: a reused one meets the last test's session at the broker.
        MqttHelper.connectCommand.setClientId("app_" + AppUtils.getClientId());
    }

    /**
     * Launched screens would stay registered on the app's singletons across tests, and work still in flight would
     * answer in the next test (a late 401 logs it out). The BLE stand-in's scan timers go with the looper's reset (a
     * scan left on ignores the next one); the next test's app starts with no MQTT connection.
     */
    @After
    public void closeScreens() throws Exception {
        for (ActivityController<?> controller : launched) {
            controller.close();
        }
        launched.clear();
        settle();
        Ble.getInstance().stopScan();
        Ble.getInstance().disconnectAll();
        Object mqtt = field(MqttManager.class, "client").get(MqttManager.getInstance());
        if (mqtt != null) {
            ClientComms comms = (ClientComms) field(MqttAsyncClient.class, "comms").get(mqtt);
            await(() -> !comms.isConnecting());
            MqttHelper.disconnect();
            await(comms::isDisconnected);
        }
        // EventBus deliveries still queued: the looper's reset would drop them and stall EventBus's main poster.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app's HTTP calls and blankj's pool are done and what they posted has run. */
    protected static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadUtils.getCachedPool();
        await(() -> httpCalls() == 0 && pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static int httpCalls() {
        try {
            OkHttpClient http = (OkHttpClient) field(HttpManager.class, "client").get(HttpManager.getInstance());
            return http == null ? 0 : http.dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** A new account at the backend, with {@link #PASSWORD}. */
    protected static String newAccount() {
        String account = "user" + users.incrementAndGet() + "@example.com";
        backend.addAccount(account, PASSWORD, "User", "US");
        return account;
    }

    /** Logs in through the app's LoginModel and stores login_info as LoginPresenter2 does. */
    protected static LoginBean logIn(String account) {
        AtomicReference<LoginBean> login = new AtomicReference<>();
        new LoginModel().login(account, PASSWORD, new LoginAwareCallback<BaseBean<LoginBean>>() {
            @Override
            protected void onSuccess(BaseBean<LoginBean> bean) {
                login.set(bean.getData());
            }

            @Override
            protected void onError(String code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        await(() -> login.get() != null);
        SpUtils.getInstance().put("login_info", login.get());
        return login.get();
    }

    /** The main screen once it has connected to MQTT, subscribed the user's topics and loaded what that began (as a user waits for Home). */
    protected static MainActivity launchHome() {
        MainActivity main = launch(MainActivity.class);
        await(() -> LocalBroker.isSubscribed("/server/app/" + AppUtils.getUserId() + "/#"));
        settle();
        return main;
    }

    /** Creates, starts and resumes an activity, then waits as a user would until what its start began has answered. Closed after the test. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        launched.add(controller);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started (in the order started), or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Launches the activity the app started next, as the system would; fails if there is none. */
    @SuppressWarnings("unchecked")
    protected static Activity follow() {
        Intent next = nextStarted();
        assertNotNull("no activity started", next);
        try {
            return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, without moving its clock, until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <V extends View> V find(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    protected static <V extends View> V find(View root, int id) {
        V view = root.findViewById(id);
        assertNotNull(root.getResources().getResourceEntryName(id), view);
        return view;
    }

    /** The first view under root whose text is the given one, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The top view of the last dialog shown (popups and the app's dialogs), or null. */
    protected static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    /** Clicks, then runs the main looper: the app's reply, and the debounce that allows the next click. */
    protected static void click(View view) {
        assertTrue("not clickable: " + view, view.isShown() && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(TextView field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    /** The text of the last toast (blankj's toasts carry it in their own view), or null. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = first(toast.getView(), TextView.class);
        if (text != null) {
            return text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view of this type under root (root included), or null. */
    protected static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row holding this view. */
    protected static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
