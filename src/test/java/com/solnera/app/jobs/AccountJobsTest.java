package com.solnera.app.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solnera.app.JobTest;
import com.solnera.app.R;
import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.device.AppUtils;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.app.mvp.model.bean.UserInfoBean;
import com.solnera.app.mvp.model.helper.LoginModel;
import com.solnera.app.mvp.model.helper.ProfileModel;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.activity.ucenter.ForgotPasswordActivity;
import com.solnera.app.mvp.ui.activity.ucenter.LinkMiddleAppActivity;
import com.solnera.app.mvp.ui.activity.ucenter.LoginActivity;
import com.solnera.app.mvp.ui.activity.ucenter.PersonalSettingActivity;
import com.solnera.app.mvp.ui.activity.ucenter.RegisterActivity;
import com.solnera.app.mvp.ui.activity.ucenter.SelectRegionActivity;
import com.solnera.app.mvp.ui.activity.ucenter.SelectTimeZoneActivity;
import com.solnera.app.mvp.ui.activity.ucenter.ServiceAuthorizeActivity;
import com.solnera.app.mvp.ui.activity.ucenter.SettingActivity;
import com.solnera.backend.Backend;
import com.solnera.common.widget.SettingBar;
import com.solnera.rxmqtt.LocalBroker;
import com.solnera.rxmqtt.MqttManager;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class AccountJobsTest extends JobTest {
    /**
     * Static, so it outlives a single test instance. Once the first offerAlexa call sets it, later
     * calls within the same loaded class skip adding the service entry again.
     */
    private static boolean alexaOffered;
    /**
     * Set by openMine or by a test. It is the account the verify-code and password checks are made
     * for.
     */
    private String account;
    /**
     * The main screen opened by openMine. personalSettings clicks on it, and the log-out test
     * checks that it finishes.
     */
    private MainActivity main;

    // Log in (a wrong password is refused)
    @Test
    public void logInWithTheRightPasswordOpensMain() {
        account = newAccount();
        LoginActivity login = launch(LoginActivity.class);
        type(find(login, R.id.et_username), account);
        // The wrong password comes first, so the refusal is seen before the real login.
        type(find(login, R.id.et_password), "wrong-password");
        click(find(login, R.id.cb_protocol));
        click(find(login, R.id.btn_login));
        // The answer arrives asynchronously, so the toast is awaited. A refused login keeps the
        // screen open and leaves the stored token empty.
        await(() -> "Wrong account or password".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertEquals("", AppUtils.getAccessToken());

        type(find(login, R.id.et_password), PASSWORD);
        click(find(login, R.id.btn_login));
        await(login::isFinishing);
        assertFalse(AppUtils.getAccessToken().isEmpty());
        // After a successful login the screen finishes, a token is stored, and the next started
        // activity is MainActivity.
        assertTrue(follow() instanceof MainActivity);
    }

    // Register with a verify code (a wrong code is refused); location, denied once before, is asked for again and sent
    @Test
    public void registerWithTheSentCodeCreatesTheAccount() {
        // Reporting that a rationale should be shown stands for an earlier denial, so the app is
        // expected to ask for location again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.5);
        here.setLongitude(13.25);
        // A fixed location that the register request must later carry.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        backend.addRegion(9001, "DE", "Germany", "Europe/Berlin");
        // nanoTime keeps the address unique within the run.
        account = "new" + System.nanoTime() + "@example.com";
        LoginActivity login = launch(LoginActivity.class);
        click(find(login, R.id.tv_sign_up));
        RegisterActivity register = (RegisterActivity) follow();
        // PermissionUtils' screen: Android wants a rationale, the app's handler lets the request go on; the user grants.
        Activity ask = follow();
        ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        assertNotNull("location is not asked for", asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        click(find(register, R.id.ll_select_region));
        // The region list is launched by hand from the intent RegisterActivity started. Its result
        // is fed back with receiveResult, since Robolectric does not return it on its own.
        Intent request = nextStarted();
        SelectRegionActivity regions = launch(SelectRegionActivity.class, request);
        await(() -> withText(regions.getWindow().getDecorView(), "Germany") != null);
        clickRow(regions.getWindow().getDecorView(), "Germany");
        assertTrue(regions.isFinishing());
        shadowOf(register).receiveResult(request, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        assertEquals("Germany", text(register.getWindow().getDecorView(), R.id.tv_select_region));

        type(find(register, R.id.et_email_phone), account);
        click(find(register, R.id.cv_get_verify_code));
        // The countdown starts once the app has the answer, so its toast can't follow the submit's.
        await(() -> !register.findViewById(R.id.cv_get_verify_code).isEnabled());
        type(find(register, R.id.et_username), "Newcomer");
        type(find(register, R.id.et_password), PASSWORD);
        type(find(register, R.id.et_password2), PASSWORD);
        String code = backend.verifyCode(account);
        // Makes a wrong code by changing the first digit: 123456 becomes 923456, and a code
        // starting with 9 gets a 0 instead.
        type(find(register, R.id.et_verified_code), (code.startsWith("9") ? "0" : "9") + code.substring(1));
        click(find(register, R.id.cb_protocol));
        click(find(register, R.id.btn_submit));
        await(() -> "Wrong verify code".equals(lastToast()));
        assertFalse(register.isFinishing());

        type(find(register, R.id.et_verified_code), code);
        click(find(register, R.id.btn_submit));
        await(register::isFinishing);
        // The register body carries the simulated latitude, as the string "52.5".
        assertTrue(last("consumerModule/consumer/mobile/register").body.contains("\"latitude\":\"52.5\""));
        // Logging in with the new account returns the chosen region's country code, DE.
        assertEquals("DE", logIn(account).getCountryCode());
    }

    // Reset a forgotten password
    @Test
    public void resetPasswordWithTheSentCodeChangesIt() {
        account = newAccount();
        LoginActivity login = launch(LoginActivity.class);
        click(find(login, R.id.tv_forgot_password));
        ForgotPasswordActivity forgot = (ForgotPasswordActivity) follow();
        type(find(forgot, R.id.et_email_phone), account);
        click(find(forgot, R.id.cv_get_verify_code));
        // Waits until the backend holds a code for the account, so the request has been sent.
        await(() -> backend.verifyCode(account) != null);
        type(find(forgot, R.id.et_password), "password2");
        type(find(forgot, R.id.et_password2), "password2");
        type(find(forgot, R.id.et_verified_code), backend.verifyCode(account));
        click(find(forgot, R.id.btn_reset_password));
        await(forgot::isFinishing);
        // The new password now logs in.
        assertTrue(accepts(account, "password2"));
    }

    // Change language, on the login screen and in the settings
    @Test
    public void languageChosenOnLoginAndInSettingsApplies() {
        LoginActivity login = launch(LoginActivity.class);
        click(find(login, R.id.tv_switch_language));
        // Picking a language finishes the login screen. The next started screen shows the choice.
        clickRow(dialogView(), "Japanese");
        assertTrue(login.isFinishing());
        Activity again = follow();
        assertEquals("Japanese", text(again.getWindow().getDecorView(), R.id.tv_switch_language));

        logIn(newAccount());
        SettingActivity settings = launch(SettingActivity.class);
        click(find(settings, R.id.sb_language));
        clickRow(dialogView(), "English");
        await(settings::isFinishing);
        Backend.Request sent = last("consumerModule/consumer/switchLanguage");
        // The switchLanguage body carries "03602", and the accept-language header changes to en-US
        // for that request.
        assertTrue(sent.body.contains("\"03602\""));
        assertEquals("en-US", sent.headers.get("accept-language"));
        assertTrue(follow() instanceof MainActivity);
    }

    // Read terms/privacy
    @Test
    public void agreementLinkOpensTheTermsPage() {
        LoginActivity login = launch(LoginActivity.class);
        TextView protocol = find(login, R.id.tv_protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        Activity terms = follow();
        // The page's WebView loaded the terms page for the English locale, and its title is shown.
        assertEquals("https://docs.example/terms_en_US.html", shadowOf(webView(terms.getWindow().getDecorView())).getLastLoadedUrl());
        assertNotNull(withText(terms.getWindow().getDecorView(), "User Agreement"));
    }

    // Profile and more services on the Mine tab
    @Test
    public void mineTabShowsTheProfileAndMoreServices() {
        // Called before openMine, so the list the Mine tab loads includes the service.
        offerAlexa();
        View mine = openMine();
        assertEquals("User", text(mine, R.id.tv_name));
        await(() -> withText(mine, "Alexa") != null);
        assertTrue(find(mine, R.id.ll_more_services).isShown());
    }

    // Change nickname
    @Test
    public void nicknameChangeReachesTheBackendAndTheLabels() {
        View mine = openMine();
        Activity personal = personalSettings();
        click(find(personal, R.id.sb_name));
        Activity modify = follow();
        type(find(modify, R.id.et_username), "Renamed");
        click(find(modify, R.id.btn_complete));
        await(modify::isFinishing);
        // The new name shows in three places: the settings row, the Mine tab and the backend's
        // profile.
        assertEquals("Renamed", right(personal, R.id.sb_name));
        assertEquals("Renamed", text(mine, R.id.tv_name));
        assertEquals("Renamed", profile().getName());
    }

    // Change avatar
    @Test
    public void pickedAvatarIsUploadedAndBecomesTheProfilePicture() throws Exception {
        // JPEG start (FF D8) and end (FF D9) markers around three bytes. The file fetched back
        // from the returned link must match byte for byte.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        String link = pickAvatar(".jpg", bytes);
        assertTrue(link, link.startsWith(backend.baseUrl() + "files/avatar/"));
        try (InputStream in = new URL(link).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    // Change avatar with a picture whose name has no extension
    @Test
    public void pickedAvatarWithoutExtensionIsUploaded() throws Exception {
        // An empty suffix gives a temporary file name with no extension.
        String link = pickAvatar("", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        assertTrue(link, link.startsWith(backend.baseUrl() + "files/avatar/"));
    }

    /** Picks a picture file with that suffix and content as the avatar; returns the profile's new link. */
    private String pickAvatar(String suffix, byte[] bytes) throws Exception {
        openMine();
        Activity personal = personalSettings();
        // The temporary picture is removed when the JVM exits.
        File picture = File.createTempFile("avatar", suffix);
        picture.deleteOnExit();
        Files.write(picture.toPath(), bytes);
        click(find(personal, R.id.ll_avatar));
        click(find(dialogView(), R.id.tv_picture));
        // The picture selector's start is only checked, not run. Its result is handed in through
        // the static listener below.
        assertEquals(PictureSelectorActivity.class.getName(), nextStarted().getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setAndroidQToPath(picture.getPath());
        media.setMimeType("image/jpeg");
        // The count is taken beforehand, so the wait ends on this upload and not on an earlier
        // one.
        long updates = count("consumerModule/consumer/updateProfilePicture");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        await(() -> count("consumerModule/consumer/updateProfilePicture") > updates);
        return profile().getNewAvatar();
    }

    // Bind or change e-mail and phone with verify codes
    @Test
    public void emailIsChangedAndPhoneBoundWithCodes() {
        openMine();
        Activity personal = personalSettings();
        click(find(personal, R.id.sb_email));
        Activity verify = follow();
        click(find(verify, R.id.btn_verify_email));
        // The code screen starts only after an answer arrives, so the start is awaited before
        // following it.
        Activity fill = followWhenStarted();
        ViewGroup boxes = find(fill, R.id.verificationcodeview);
        String code = backend.verifyCode(account);
        for (int i = 0; i < code.length(); i++) {
            // Each child box takes one digit of the code.
            type((TextView) boxes.getChildAt(i), code.substring(i, i + 1));
        }
        click(find(fill, R.id.btn_confirm));
        await(fill::isFinishing);
        String email = "moved-" + account;
        Activity modify = follow();
        codeAndComplete(modify, email);
        assertEquals(email, right(personal, R.id.sb_email));
        // The verify screen has finished as well.
        assertTrue(verify.isFinishing());

        click(find(personal, R.id.sb_phone));
        // A 1 followed by up to ten digits from nanoTime: 123456789012345 % 10_000_000_000 =
        // 6789012345 gives 16789012345. Leading zeros of the remainder drop, which shortens the
        // number.
        String phone = "1" + (System.nanoTime() % 10_000_000_000L);
        codeAndComplete(follow(), phone);
        assertEquals(phone, right(personal, R.id.sb_phone));
        UserInfoBean info = profile();
        assertEquals(email, info.getEmail());
        assertEquals(phone, info.getPhone());
    }

    // Change password (a short one is refused with the length it needs)
    @Test
    public void passwordChangeReplacesTheOldOne() {
        openMine();
        Activity personal = personalSettings();
        click(find(personal, R.id.sb_modify_password));
        Activity modify = follow();
        type(find(modify, R.id.et_old_password), PASSWORD);
        type(find(modify, R.id.et_new_password), "pass123");
        type(find(modify, R.id.et_new_password2), "pass123");
        click(find(modify, R.id.btn_complete));
        // pass123 has 7 characters and is refused with a toast naming 8. This is checked without
        // waiting, so no request is involved.
        assertEquals("The password must be at least 8 characters", lastToast());
        type(find(modify, R.id.et_new_password), "password2");
        type(find(modify, R.id.et_new_password2), "password2");
        click(find(modify, R.id.btn_complete));
        await(modify::isFinishing);
        assertTrue(accepts(account, "password2"));
        // The old password no longer logs in.
        assertFalse(accepts(account, PASSWORD));
    }

    // Push notifications on/off
    @Test
    public void pushSwitchTurnsNotificationsOff() {
        View mine = openMine();
        click(find(mine, R.id.sb_setting));
        Activity settings = follow();
        Switch notice = find(settings, R.id.switch_notice);
        assertTrue(notice.isChecked());
        // The click is made with the switch in the pressed state, as a touch would leave it.
        notice.setPressed(true);
        click(notice);
        await(() -> count("consumerModule/consumer/setPushSwitch") > 0);
        // After the request goes out, settle lets its answer be handled before the profile is
        // read.
        settle();
        assertFalse(profile().isPushMobMessage());
        click(find(mine, R.id.sb_setting));
        // Settings reopened from the Mine tab show the switch off.
        assertFalse(((Switch) find(follow(), R.id.switch_notice)).isChecked());
    }

    // Change time zone
    @Test
    public void chosenTimeZoneIsSavedAndShown() {
        View mine = openMine();
        click(find(mine, R.id.sb_setting));
        Activity settings = follow();
        click(find(settings, R.id.sb_utc));
        Intent request = nextStarted();
        Activity zones = launch(SelectTimeZoneActivity.class, request);
        // The search text narrows the zone list until the Tokyo row appears.
        type(find(zones, R.id.et_search), "tokyo");
        await(() -> withText(zones.getWindow().getDecorView(), "Asia/Tokyo") != null);
        clickRow(zones.getWindow().getDecorView(), "Asia/Tokyo");
        // The zone list's result is returned to settings by hand, as with the region list.
        shadowOf(settings).receiveResult(request, shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());
        await(() -> "Asia/Tokyo".equals(right(settings, R.id.sb_utc)));
        assertEquals("Asia/Tokyo", profile().getZone());
    }

    // Change region: backing out of the list sends nothing; a picked region is saved, shown and given at the next login
    @Test
    public void pickedRegionIsSavedAndShown() {
        backend.addRegion(9002, "FR", "France", "Europe/Paris");
        View mine = openMine();
        click(find(mine, R.id.sb_setting));
        Activity settings = follow();
        String before = right(settings, R.id.sb_region);
        click(find(settings, R.id.sb_region));
        Intent request = nextStarted();
        SelectRegionActivity regions = launch(SelectRegionActivity.class, request);
        // Request count before the cancelled result, for comparison.
        int sent = backend.requests().size();
        shadowOf(settings).receiveResult(request, Activity.RESULT_CANCELED, null);
        settle();
        // A cancelled result with no intent sends no request and leaves the label unchanged.
        assertEquals(sent, backend.requests().size());
        assertEquals(before, right(settings, R.id.sb_region));

        // The same region screen is reused for a second result, which is accepted.
        clickRow(regions.getWindow().getDecorView(), "France");
        shadowOf(settings).receiveResult(request, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        await(() -> "France".equals(right(settings, R.id.sb_region)));
        assertEquals("France", profile().getCountryAlias());
        // The next login returns the new region's country code.
        assertEquals("FR", logIn(account).getCountryCode());
    }

    // Log out
    @Test
    public void logOutClearsTheSessionAndShowsLogin() {
        openMine();
        Activity personal = personalSettings();
        click(find(personal, R.id.btn_login_out));
        click(find(dialogView(), R.id.tv_ui_confirm));
        await(personal::isFinishing);
        // Logging out also finishes the main screen behind it.
        assertTrue(main.isFinishing());
        assertEquals("", AppUtils.getAccessToken());
        // The MQTT connection ends as well, asynchronously.
        await(() -> !MqttManager.getInstance().isConnect());
        assertTrue(follow() instanceof LoginActivity);
    }

    // Log out, leaving the screen before the answer: the session still ends
    @Test
    public void logOutEndsTheSessionAlsoWhenTheScreenIsLeft() {
        openMine();
        click(find(main, R.id.tv_name));
        // Built by hand from the intent MainActivity started, so its lifecycle can be driven step
        // by step below.
        ActivityController<PersonalSettingActivity> personal = Robolectric.buildActivity(PersonalSettingActivity.class, nextStarted()).setup();
        settle();
        click(find(personal.get(), R.id.btn_login_out));
        // The answer reaches the app only when the main looper runs, after the screen is gone.
        find(dialogView(), R.id.tv_ui_confirm).performClick();
        // The screen is destroyed before settle runs the looper that delivers the answer.
        personal.pause().stop().destroy();
        settle();
        // The token is cleared even though the screen was gone when the answer came.
        assertEquals("", AppUtils.getAccessToken());
    }

    // Delete the account
    @Test
    public void deletedAccountCanNoLongerLogIn() {
        openMine();
        Activity personal = personalSettings();
        TextView link = find(personal, R.id.tv_log_out);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Activity delete = follow();
        // Deletion needs both the button and the confirm in the dialog.
        click(find(delete, R.id.btn_confirm_log_out));
        click(find(dialogView(), R.id.tv_ui_confirm));
        await(delete::isFinishing);
        assertEquals("", AppUtils.getAccessToken());
        assertTrue(follow() instanceof LoginActivity);
        // The deleted account's password no longer logs in.
        assertFalse(accepts(account, PASSWORD));
    }

    // Forced sign-out: another phone logs in (MQTT)
    @Test
    public void loginOnAnotherPhoneSignsOut() throws Exception {
        LoginBean login = logIn(newAccount());
        MainActivity main = launch(MainActivity.class);
        String topic = "/server/app/" + login.getUserId() + "/loginOut/force";
        // Connects to the local broker as a second client with its own client id.
        MqttClient server = new MqttClient(LocalBroker.start(), "server-" + login.getUserId(), new MemoryPersistence());
        server.connect();
        // Retained at QoS 1, so the app gets the message even if it subscribes after the publish.
        server.publish(topic, "another-phone-token".getBytes(StandardCharsets.UTF_8), 1, true);
        await(main::isFinishing);
        // A zero-length retained publish clears the retained message on the broker, so later
        // subscribers to the topic do not receive it.
        server.publish(topic, new byte[0], 1, true);
        server.disconnect();
        // toasted accepts both plain text toasts and toasts that show their text in a custom view.
        assertTrue(toasted(main.getString(R.string.other_device_login)));
        assertEquals("", AppUtils.getAccessToken());
        assertTrue(loginStarted());
    }

    // Forced sign-out: the session ends at the backend (401)
    @Test
    public void endedSessionSignsOut() throws Exception {
        logIn(newAccount());
        // Ends the session at the backend synchronously before MainActivity launches, so its first
        // calls meet a 401.
        ApiFactory.solneraApi().logoutAuth().execute();
        MainActivity main = launch(MainActivity.class);
        await(main::isFinishing);
        assertTrue(toasted(main.getString(R.string.login_invadate)));
        assertEquals("", AppUtils.getAccessToken());
        assertTrue(loginStarted());
    }

    // Link Alexa through the authorization page
    @Test
    public void alexaIsLinkedWithTheCodeThePageReturns() {
        offerAlexa();
        View mine = openMine();
        await(() -> withText(mine, "Alexa") != null);
        clickRow(mine, "Alexa");
        Activity authorize = follow();
        assertTrue(find(authorize, R.id.ll_no_connect).isShown());
        click(find(authorize, R.id.btn_connect));
        Activity page = follow();
        WebView web = webView(page.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://lwa.example/ap/oa?client_id=solnera&state="));
        // The state from the loaded page is needed for the redirect below to be accepted.
        String state = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("state");
        // A page start on the authorization host itself does not finish the page.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://lwa.example/ap/oa?client_id=solnera&response_type=code", null);
        assertFalse(page.isFinishing());
        // A redirect with a code and the matching state finishes the page.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://app.example/alexa?code=c0de&state=" + state, null);
        assertTrue(page.isFinishing());
        // Counts list requests beforehand, so the wait below needs a fresh list fetch after
        // linking.
        long lists = count("auth/app/list");
        // a code whose state this screen did not send is not linked
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(authorize,
                new Intent().putExtra("code", "f0rged").putExtra("state", "s1"));
        // The intent the page started is delivered back to the screen as a new intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(authorize, nextStarted());
        await(() -> find(authorize, R.id.ll_connected).isShown() && count("auth/app/list") > lists);
        assertTrue(last("auth/app/alexa/token").body.contains("\"c0de\""));
        // Exactly one token request, carrying c0de: the forged intent sent none.
        assertEquals(1, count("auth/app/alexa/token"));
    }

    // With the Alexa app installed: it opens the app, whose redirect comes back through the deep link
    @Test
    public void alexaAppIsOpenedAndItsRedirectCarriesTheCode() {
        offerAlexa();
        // A fake installed package for the service's app makes connect open it with ACTION_VIEW
        // instead of the web page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(new PackageInfo() {{
            packageName = "com.amazon.dee.app";
        }});
        View mine = openMine();
        await(() -> withText(mine, "Alexa") != null);
        clickRow(mine, "Alexa");
        click(find(follow(), R.id.btn_connect));
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().startsWith("https://alexa.example/link?client=solnera&state="));

        // The deep link lands in LinkMiddleAppActivity. It finishes and forwards the code to
        // ServiceAuthorizeActivity.
        Activity redirect = launch(LinkMiddleAppActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("solnera://link?code=c0de&state=s1")));
        assertTrue(redirect.isFinishing());
        Intent back = nextStarted();
        assertEquals(ServiceAuthorizeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("c0de", back.getStringExtra("code"));
    }

    /** Whether the app started the login screen, among all it started so far. */
    private static boolean loginStarted() {
        boolean login = false;
        // Drains the whole started-activity queue, so nothing is left for a later follow().
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            login |= next.getComponent().getClassName().equals(LoginActivity.class.getName());
        }
        return login;
    }

    private static boolean toasted(String text) {
        // showedToast covers text toasts. The stream covers toasts whose text sits inside a custom
        // view.
        return ShadowToast.showedToast(text) || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> t.getView() != null && withText(t.getView(), text) != null);
    }

    private static void clickRow(View root, String text) {
        // Clicks what row() returns for the view showing the text.
        click(row(withText(root, text)));
    }

    private static WebView webView(View root) {
        return first(root, WebView.class);
    }

    private static Backend.Request last(String path) {
        List<Backend.Request> requests = backend.requests();
        // Searches from the newest, so the latest request to the path is returned. It throws
        // AssertionError if there is none.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        throw new AssertionError("no request to " + path);
    }

    /** Asks a code for the address on ModifyEmailActivity, enters it and completes. */
    private static void codeAndComplete(Activity modify, String address) {
        type(find(modify, R.id.et_email), address);
        click(find(modify, R.id.cv_get_verify_code));
        await(() -> backend.verifyCode(address) != null);
        type(find(modify, R.id.et_verified_code), backend.verifyCode(address));
        click(find(modify, R.id.btn_complete));
        await(modify::isFinishing);
    }

    private static void offerAlexa() {
        if (!alexaOffered) {
            // Registers the service with its icon, app link and web authorization address.
            backend.addMoreService("alexa", "Alexa", "https://assets.example/alexa.png",
                    "https://alexa.example/link?client=solnera", "https://lwa.example/ap/oa?client_id=solnera");
            alexaOffered = true;
        }
    }

    /** Logs a new account in and opens the Mine tab; returns the main screen's root. What the main screen started is dropped. */
    private View openMine() {
        account = newAccount();
        logIn(account);
        main = launchHome();
        View root = main.getWindow().getDecorView();
        click(find(root, R.id.rb_my));
        // Waits until the Mine tab shows the account's address, meaning the profile has loaded.
        await(() -> account.contentEquals(text(root, R.id.tv_email)));
        // Drops every queued start, so later follow() calls see only what the test triggers.
        while (nextStarted() != null) {
        }
        return root;
    }

    private static Activity followWhenStarted() {
        // Waits for a start that comes after an asynchronous answer, then follows it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow();
    }

    private Activity personalSettings() {
        click(find(main, R.id.tv_name));
        return follow();
    }

    private static String text(View root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static String right(Activity activity, int id) {
        // Reads a SettingBar's right-hand text, where the current value is shown.
        return ((SettingBar) find(activity, id)).getRightView().getText().toString();
    }

    private static long count(String path) {
        return backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** The profile as the backend now has it. */
    private static UserInfoBean profile() {
        // The answer arrives asynchronously. The reference stays null until onSuccess sets it, and
        // await polls it.
        AtomicReference<UserInfoBean> info = new AtomicReference<>();
        new ProfileModel().getUserProfile(new LoginAwareCallback<BaseBean<UserInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserInfoBean> bean) {
                info.set(bean.getData());
            }

            @Override
            protected void onError(String code, String message) {
                // An error answer becomes an AssertionError thrown inside the callback.
                throw new AssertionError(code + " " + message);
            }
        });
        await(() -> info.get() != null);
        return info.get();
    }

    private static boolean accepts(String account, String password) {
        // Null means no answer yet. It becomes true on success and false on any onError.
        AtomicReference<Boolean> ok = new AtomicReference<>();
        new LoginModel().login(account, password, new LoginAwareCallback<BaseBean<LoginBean>>() {
            @Override
            protected void onSuccess(BaseBean<LoginBean> bean) {
                ok.set(true);
            }

            @Override
            protected void onError(String code, String message) {
                ok.set(false);
            }
        });
        await(() -> ok.get() != null);
        return ok.get();
    }
}
