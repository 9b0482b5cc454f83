/*
 * Checks the H5 pages the app hosts and the JavaScript bridge between them and the app. Pages are
 * opened through the common web screen, the community tab, the help entry and the about screen.
 * The tests read the URL the shadow WebView last loaded, fire the page-load callbacks through
 * loaded, and call the bridge object named android by reflection through callPage. After a load,
 * the app evaluates a getHeader script carrying the session's access token, and bridge calls drive
 * sharing, closing the screen, hiding the tab bar and opening links. A last test covers the
 * example screen and the fragment it hosts.
 */
package com.solnera.app.jobs;

import static com.solnera.app.jobs.HomeScreenTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnera.app.JobTest;
import com.solnera.app.R;
import com.solnera.app.device.ShareHelper;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.activity.example.CommonExampleActivity;
import com.solnera.app.mvp.ui.activity.ucenter.AboutActivity;
import com.solnera.app.mvp.ui.activity.ucenter.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebPagesTest extends JobTest {

    @Before
    public void permitted() {
        HomeScreenTest.permitted();
    }

    // Share an H5 page: the page's showAppShare call, and the record of a completed share
    @Test
    public void pageShareGoesToTheShareServiceAndACompletedShareIsRecorded() throws Exception {
        logIn(newAccount());
        Intent page = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("web_url", "https://web.vendor.example/h5#/pages/index");
        CommonWebActivity web = launch(CommonWebActivity.class, page);
        ShadowWebView view = shadowOf(webView(web));
        // The count of share records before the test, so only records added here are compared.
        int shares = backend.appShares().size();

        callPage(view, "showAppShare", "{\"type\":\"whatsapp\",\"shareLink\":\"https://web.vendor.example/s/1\"}");
        // The first share type ends at the download_whatsapp toast.
        assertEquals(web.getString(R.string.download_whatsapp), lastToast());
        callPage(view, "showAppShare", "{\"type\":\"facebook\",\"shareLink\":\"https://web.vendor.example/s/1\"}");
        // The second share type, started from the page, adds no record within 500 ms, so starting
        // a share alone records nothing.
        pass(500);
        assertEquals(shares, backend.appShares().size());

        AtomicBoolean recorded = new AtomicBoolean();
        // Records a completed share directly and waits for its callback; the new record sits at
        // index shares, the old count.
        ShareHelper.addShareRecord("Facebook", () -> recorded.set(true));
        await(recorded::get);
        JsonObject share = backend.appShares().get(shares);
        assertEquals("Facebook", share.get("platform").getAsString());
        // The share code is exactly 14 digits.
        assertTrue(share.get("shareCode").getAsString().matches("\\d{14}"));

        // backToController closes the web screen.
        callPage(view, "backToController");
        assertTrue(web.isFinishing());
    }

    // Community page, hidden for CN accounts
    @Test
    public void communityTabIsHiddenForChinaAndItsPageDrivesTheApp() throws Exception {
        // An account in region CN gets no community tab.
        backend.addAccount("community-cn@example.com", PASSWORD, "CN user", "CN");
        logIn("community-cn@example.com");
        assertFalse(find(launch(MainActivity.class), R.id.rb_community).isShown());

        LoginBean login = logIn(newAccount());
        MainActivity main = launch(MainActivity.class);
        click(find(main, R.id.rb_community));
        WebView community = webView(find(main, R.id.container));
        ShadowWebView page = shadowOf(community);
        assertEquals("https://app.vendor.example/h5#/pages/community/index", page.getLastLoadedUrl());
        loaded(community);
        // When the page finishes loading, the app evaluates a getHeader call that carries this
        // login's access token.
        assertTrue(page.getLastEvaluatedJavascript().startsWith("getHeader("));
        assertTrue(page.getLastEvaluatedJavascript().contains(login.getAccessToken()));

        // isShowTab with showTab false hides the bottom bar once the main looper has been idled.
        callPage(page, "isShowTab", "{\"showTab\":false}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(find(main, R.id.rg_bottom_bar).isShown());
        // jumpLink starts a new screen with the given URL as its web_url extra.
        callPage(page, "jumpLink", "{\"url\":\"https://app.vendor.example/h5#/pages/post/9\"}");
        Intent link = nextStarted();
        assertEquals("https://app.vendor.example/h5#/pages/post/9", link.getStringExtra("web_url"));
    }

    // Help and feedback page
    @Test
    public void helpAndFeedbackOpensTheHelpCenterWithTheSession() {
        LoginBean login = logIn(newAccount());
        MainActivity main = launch(MainActivity.class);
        click(find(main, R.id.rb_my));
        click(find(main, R.id.sb_help_and_feedback));
        Activity help = follow();
        ShadowWebView page = shadowOf(webView(help));
        assertEquals("https://app.vendor.example/h5#/pages/help-center/index", page.getLastLoadedUrl());
        loaded(webView(help));
        // The help center receives the session token the same way, through the script run after
        // the load.
        assertTrue(page.getLastEvaluatedJavascript().contains(login.getAccessToken()));
    }

    // About: version and terms link
    @Test
    public void aboutShowsTheVersionAndOpensTheTerms() {
        logIn(newAccount());
        MainActivity main = launch(MainActivity.class);
        click(find(main, R.id.rb_my));
        click(find(main, R.id.sb_about));
        Activity about = follow();
        assertTrue(about instanceof AboutActivity);
        assertEquals(about.getString(R.string.software_version, "1.0.0"), ((TextView) find(about, R.id.tv_version)).getText().toString());
        // The terms link is the first clickable span in the protocol text; tapping it opens the
        // English terms page with user_protocol as its title.
        TextView protocol = find(about, R.id.tv_protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        Intent terms = nextStarted();
        assertEquals("https://docs.example/terms_en_US.html", terms.getStringExtra("web_url"));
        assertEquals(about.getString(R.string.user_protocol), terms.getStringExtra("title"));
    }

    // The example screen and the fragment it hosts: each one's button shows its message on the other
    @Test
    public void commonExampleAndItsFragmentShowEachOthersMessage() {
        CommonExampleActivity example = launch(CommonExampleActivity.class);
        TextView fragmentResult = find(example, R.id.tv_result_fragment);
        // The activity sends an empty Content: the fragment's text is replaced by it.
        fragmentResult.setText("before");
        // The send goes from the activity's button to the fragment's text, and the next click goes
        // the other way.
        click(find(example, R.id.btn_send_to_fragment));
        assertEquals("", fragmentResult.getText().toString());
        click(find(example, R.id.btn_send_to_activity));
        assertEquals("message_fragment", ((TextView) find(example, R.id.tv_result_activity)).getText().toString());
    }

    /** The page finished loading, as the WebView reports it to the app's client. */
    private static void loaded(WebView view) {
        // Robolectric's WebView does not run page loads, so the test calls the installed client's
        // callbacks in the order a real load would: started, then finished.
        shadowOf(view).getWebViewClient().onPageStarted(view, view.getUrl(), null);
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
    }

    /** Calls the page's bridge object "android" as the page's script would. */
    private static void callPage(ShadowWebView page, String method, String... args) throws Exception {
        // The bridge method is looked up with one String parameter per argument, so a call with no
        // arguments finds a no-argument method and one JSON string finds a one-String method.
        // setAccessible lets invoke proceed even when the bridge's class is not public.
        Object bridge = page.getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }
}
