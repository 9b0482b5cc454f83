/*
 * Checks the two ways the splash screen can start. Without a stored agreement, it shows the
 * agreement popup after its delay, and confirming stores is_agree_protocol and opens the login
 * screen. With the agreement and a login already stored, it shows no popup and opens the main
 * screen.
 */
package com.solnera.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.activity.SplashActivity;
import com.solnera.app.mvp.ui.activity.ucenter.LoginActivity;
import com.solnera.common.util.SpUtils;

import org.junit.Test;

/** Issue 10: the first start as a user sees it. */
public class FirstStartTest extends JobTest {

    @Test
    public void freshInstallAsksForTheAgreementAndAgreeingOpensLogin() {
        SplashActivity splash = launch(SplashActivity.class);
        // Right after launch there is no dialog, because the popup only appears once 1500 ms of
        // looper time have passed.
        assertNull(dialogView());
        pass(1500);
        View popup = dialogView();
        assertNotNull("agreement popup", popup);
        assertEquals(splash.getString(R.string.splash_protocol1), ((TextView) find(popup, R.id.tv_title)).getText().toString());
        assertFalse(SpUtils.getDefaultStore().getBoolean("is_agree_protocol"));

        click(find(popup, R.id.tv_confirm));

        assertTrue(SpUtils.getDefaultStore().getBoolean("is_agree_protocol"));
        assertTrue(splash.isFinishing());
        Activity login = follow();
        assertTrue(login instanceof LoginActivity);
        assertTrue(find(login, R.id.et_username).isShown());
    }

    @Test
    public void storedLoginOpensTheMainScreen() {
        // The agreement flag and the stored login are both set before the splash screen launches,
        // as they would be for a returning user.
        SpUtils.getDefaultStore().put("is_agree_protocol", true);
        logIn(newAccount());

        launch(SplashActivity.class);
        pass(1500);

        assertNull(dialogView());
        Activity main = follow();
        assertTrue(main instanceof MainActivity);
        assertTrue(find(main, R.id.rg_bottom_bar).isShown());
    }
}
