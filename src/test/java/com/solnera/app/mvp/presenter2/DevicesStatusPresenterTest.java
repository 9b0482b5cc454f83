/*
 * Checks how DevicesStatusPresenter maps status polls and bind checks to view calls. Each test
 * fetches a network configuration token through ConfigNetTokenPresenter, and pollAroundActivation
 * starts polling, lets two polls pass without an outcome, activates the device on the backend, and
 * waits one more 2000 ms poll. StatusView keeps only the latest outcome, as "flag <boolean>" or
 * "code <id>". Expected outcomes: a new device or one of this user's own gives its id; a device
 * bound to another account gives flag true; backend results 1, 2, 4 and 5 give flag false.
 */
package com.solnera.app.mvp.presenter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solnera.app.mvp.contract2.ConfigNetTokenContract;
import com.solnera.app.mvp.contract2.StatusContract;
import com.solnera.app.mvp.model.bean.ConfigNetTokenBean;
import com.solnera.app.mvp.presenter.PresenterTest;

import org.junit.Test;

import java.time.Duration;

public class DevicesStatusPresenterTest extends PresenterTest {

    private static class StatusView extends RecordingView implements StatusContract.View2 {
        /**
         * Volatile because presenter callbacks write it while await reads it.
         */
        volatile String outcome;

        @Override
        public void showStatusFlag(boolean refresh) {
            outcome = "flag " + refresh;
        }

        @Override
        public void showStatusCode(int code) {
            outcome = "code " + code;
        }
    }

    private final StatusView view = new StatusView();
    private final DevicesStatusPresenter presenter = new DevicesStatusPresenter();

    /**
     * Blocks until showNetToken delivers a token for 71, the product id given to the devices in
     * these tests.
     */
    private String netToken() {
        class TokenView extends RecordingView implements ConfigNetTokenContract.View2 {
            volatile String token;

            @Override
            public void showNetToken(ConfigNetTokenBean data) {
                token = data.getToken();
            }
        }
        TokenView tokenView = new TokenView();
        ConfigNetTokenPresenter tokens = new ConfigNetTokenPresenter();
        tokens.attachView(tokenView);
        tokens.loadConfigNetToken(71);
        await(() -> tokenView.token != null);
        return tokenView.token;
    }

    /** Waits for this poll's answer: an outcome, or the next poll scheduled. */
    private void answered() {
        // Duration.ZERO is taken to mean nothing is queued, so a nonzero next task time shows the
        // presenter has scheduled its next poll.
        await(() -> view.outcome != null || !Duration.ZERO.equals(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()));
    }

    /** Polls twice with no outcome, lets the device reach the cloud, and returns the outcome. */
    private String pollAroundActivation(String sn, String token, boolean isActivation) {
        presenter.attachView(view);
        // One poll now, one after the first 2000 ms, and one after activation: three
        // checkDeviceStatus requests, which newDevicePollsUntilActivated counts.
        presenter.pollDeviceStatus(token, login.getUserId(), isActivation);
        answered();
        pass(2000);
        answered();
        // Neither poll before activation may produce an outcome.
        assertNull(view.outcome);
        backend.activate(sn, token);
        pass(2000);
        answered();
        return view.outcome;
    }

    @Test
    public void newDevicePollsUntilActivated() {
        int id = backend.addDevice("SBP0001", "dk-1", "pk-sbp", 71, "7", "SuperBase Pro");
        String token = netToken();
        assertEquals("code " + id, pollAroundActivation("SBP0001", token, false));
        assertEquals(3, requests("device/network/checkDeviceStatus").size());
    }

    @Test
    public void deviceOfAnotherAccountIsResult6() {
        int id = backend.addDevice("SBP0002", "dk-2", "pk-sbp", 71, "7", "SuperBase Pro");
        backend.addAccount("other-" + account, "password1", "Other", "US");
        backend.bind(id, "other-" + account);
        assertEquals("flag true", pollAroundActivation("SBP0002", netToken(), false));
    }

    @Test
    public void failedResultsMapToFlagFalse() {
        // Each result gets its own device, for example SBP0011 for result 1, with that status
        // forced. The view and presenter are reused, so the outcome is cleared before each round.
        for (int result : new int[]{1, 2, 4, 5}) {
            backend.addDevice("SBP001" + result, "dk-1" + result, "pk-sbp", 71, "7", "SuperBase Pro");
            backend.setStatusResult("SBP001" + result, result);
            view.outcome = null;
            assertEquals("result " + result, "flag false", pollAroundActivation("SBP001" + result, netToken(), false));
        }
    }

    @Test
    public void reconfiguredDevicePollsUntilActivated() {
        int id = backend.addDevice("SBP0003", "dk-3", "pk-sbp", 71, "7", "SuperBase Pro");
        backend.bind(id, account);
        assertEquals("code " + id, pollAroundActivation("SBP0003", netToken(), true));
    }

    /**
     * Calls checkDeviceStatus directly, without polling: this user's device gives its code, a
     * device bound to the other account gives flag true, and the unknown id 999_999 gives flag
     * false.
     */
    @Test
    public void bindErrorsMapToTheFlag() {
        int mine = backend.addDevice("SBP0004", "dk-4", "pk-sbp", 71, "1", "SuperBase Pro");
        int taken = backend.addDevice("SBP0005", "dk-5", "pk-sbp", 71, "1", "SuperBase Pro");
        backend.addAccount("other-" + account, "password1", "Other", "US");
        backend.bind(taken, "other-" + account);
        presenter.attachView(view);
        String[] outcomes = new String[3];
        int[] ids = {mine, taken, 999_999};
        for (int i = 0; i < ids.length; i++) {
            view.outcome = null;
            presenter.checkDeviceStatus(ids[i], "imei-" + i, "");
            await(() -> view.outcome != null);
            outcomes[i] = view.outcome;
        }
        assertEquals("code " + mine + ", flag true, flag false", String.join(", ", outcomes));
    }
}
