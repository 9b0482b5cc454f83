/*
 * Base class for presenter tests. Before each test it registers a new numbered account on the
 * backend, logs it in through LoginPresenter2 with a view that stores the LoginBean, and waits for
 * that bean. TestApp takes the token from AppUtils.getAccessToken, so later requests carry this
 * user's token. Subclasses use RecordingView to see view calls, requests() to filter the backend's
 * log by path and by this user's token, await to run the main looper until a condition holds, and
 * pass to move the looper's clock.
 */
package com.solnera.app.mvp.presenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solnera.app.api.TestBackend;
import com.solnera.app.device.AppUtils;
import com.solnera.app.mvp.contract.LoginContract;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.backend.Backend;
import com.solnera.common.app.BaseApp;
import com.solnera.common.mvp.BaseView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Presenters against the backend stand-in, through their models, each test as a freshly
 * registered and logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PresenterTest.TestApp.class, instrumentedPackages = "com.blankj.utilcode.util")
public abstract class PresenterTest {

    /** The app's token source without the app's SDK start-up. */
    public static class TestApp extends BaseApp {
        @Override
        public String getToken() {
            return AppUtils.getAccessToken();
        }
    }

    /** Records every view call as "name" or "name arg". */
    public static class RecordingView implements BaseView {
        /**
         * A copy-on-write list, because callbacks may record calls on another thread while the
         * test reads the list.
         */
        public final List<String> calls = new CopyOnWriteArrayList<>();

        protected void record(String call) {
            calls.add(call);
        }

        public void hideLoading() { record("hideLoading"); }
        public void showLoading() { record("showLoading"); }
        public void showContent() { record("showContent"); }
        public void showLoadingView() { record("showLoadingView"); }
        public void showMessage(String msg) { record("showMessage " + msg); }
        public void showToast(String msg) { record("showToast " + msg); }
        public void showErrorView() { record("showErrorView"); }
    }

    private static final AtomicInteger users = new AtomicInteger();

    protected Backend backend;
    protected String account;
    protected volatile LoginBean login;

    @Before
    public void logIn() {
        backend = TestBackend.get();
        account = "user" + users.incrementAndGet() + "@example.com";
        backend.addAccount(account, "password1", "User", "US");
        // Writes the volatile login field, which the await below polls.
        class LoginView extends RecordingView implements LoginContract.View2 {
            @Override
            public void onLogin(LoginBean bean) {
                login = bean;
            }
        }
        LoginPresenter2 presenter = new LoginPresenter2();
        presenter.attachView(new LoginView());
        presenter.login(account, "password1");
        await(() -> login != null);
    }

    /** This user's requests to a path. */
    protected List<Backend.Request> requests(String path) {
        List<Backend.Request> out = new ArrayList<>();
        for (Backend.Request r : backend.requests()) {
            // Matching the token as well as the path keeps out requests sent by other accounts on
            // the same backend; login must already be set, so this only works after logIn.
            if (r.path.equals(path) && ("bearer " + login.getAccessToken()).equals(r.headers.get("blade-auth"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Runs the main looper, without moving its clock, until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) {
        // A wall-clock deadline is used because idle() runs only the tasks already due and never
        // moves the looper's clock, so delayed retries do not fire here. Thread.yield lets
        // background threads post their results.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void pass(long millis) {
        // Advances the paused clock and runs every task that falls due in that span; for example,
        // pass(3000) fires a retry scheduled 3000 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
