package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.helper.LoginHelper;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.ai.toshiba.data.local.PreferencesManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.schedulers.Schedulers;

/** J35, J40, J42-J44: push messages, feedback, about and terms. */
@RunWith(RobolectricTestRunner.class)
public class PushSupportTest {

    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    private static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    /** Waits on the main looper for what the app's managers answer. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Observable<T> o) {
        AtomicReference<Object> r = new AtomicReference<>();
        o.subscribeOn(Schedulers.io()).subscribe(r::set, r::set);
        for (int i = 0; i < 200 && r.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (r.get() instanceof Throwable) {
            throw new AssertionError((Throwable) r.get());
        }
        return (T) r.get();
    }

    /** Registers an account through the app's managers (reading the e-mailed code), signs in, and starts the app. */
    private static AppHost signedIn(String email) {
        PreferencesManager.getInstance().setParam("hasread", true);
        PreferencesManager.getInstance().setParam("hasagree", true);
        PreferencesManager.getInstance().setParam("upgrade", true);
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            await(UserModelManager.getInstance().getVerifyCode("1", email));
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("verification code for " + Pattern.quote(email) + ": (\\d+)").matcher(mail.toString());
        code.find();
        String verifyId = await(UserModelManager.getInstance().checkVerifyCode("1", code.group(1), email)).getVerifyId();
        await(UserModelManager.getInstance().register(verifyId, "Passw0rd!", email));
        await(LoginHelper.getInstance().doLogin(email, "Passw0rd!", "LoginPage"));
        AppHost host = AppHost.launch(System.out);
        host.waitFor(1.5);
        return host;
    }


    @Test
    public void aboutShowsTheAppVersion() {
        AppHost host = signedIn("h28-about@example.com");
        host.tap("ll_setting_menu");
        host.tap("menu_setting");
        host.tap("\"About this app\"");
        assertEquals("AboutActivity", screen(host));
        assertTrue(host.screen(), host.screen().matches("(?s).*\\n  Ver\\.\\d+\\.\\d+\\.\\d+\\n.*"));
    }

    @Test
    public void theTermsPageOpensFromSettings() {
        AppHost host = signedIn("h28-terms@example.com");
        host.tap("ll_setting_menu");
        host.tap("menu_setting");
        host.tap("\"Terms of use and privacy policy\"");
        assertEquals("PrivacyActivity", screen(host));
    }

    @Test
    public void feedbackIsSentToTheCloud() {
        AppHost host = signedIn("h28-fb@example.com");
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        AppHost fb = AppHost.launch(new android.content.Intent(app,
                com.branoro.ai.toshiba.ui.activity.feedback.FeedBackActivity.class), System.out);
        int before = standin.cloud.CloudStandIn.feedback().size();
        fb.tap("img_next");
        fb.waitFor(1);
        assertEquals("an empty feedback is refused", before, standin.cloud.CloudStandIn.feedback().size());
        fb.type("et_content", "Please add a timer");
        fb.tap("img_next");
        fb.waitFor(1.5);
        assertEquals("Please add a timer", standin.cloud.CloudStandIn.feedback().get(before).get("feedback"));
    }

    private static final String SYSTEM_PUSH =
            "{\"message\":\"system/send/push;1;{\\\"title\\\":\\\"Hello title\\\",\\\"pushId\\\":\\\"77\\\"};0\"}";

    @Test
    public void aSystemMessageIsShownInTheApp() {
        AppHost host = signedIn("h28-push@example.com");
        host.push(SYSTEM_PUSH);
        host.waitFor(1);
        assertTrue(host.screen(), host.screen().contains("Hello title"));
    }

    @Test
    public void aBlockedPushIsDropped() {
        AppHost host = signedIn("h28-block@example.com");
        com.branoro.iot.sdk.utils.ResourcesSpUtil.getInstance().save("sp_key_cease", true);
        try {
            host.push(SYSTEM_PUSH);
            host.waitFor(1);
            assertTrue(host.screen(), !host.screen().contains("Hello title"));
        } finally {
            com.branoro.iot.sdk.utils.ResourcesSpUtil.getInstance().save("sp_key_cease", false);
        }
    }

    @Test
    public void anApplianceAlertIsStored() {
        AppHost host = signedIn("h28-alert@example.com");
        host.push("{\"message\":\"pro2base/msg/push;h28u;{\\\"applianceId\\\":\\\"99\\\",\\\"applianceType\\\":\\\"AC\\\","
                + "\\\"applianceName\\\":\\\"Living AC\\\",\\\"errorCode\\\":\\\"E1\\\",\\\"tips\\\":\\\"Filter check\\\",\\\"pushId\\\":\\\"5\\\"};0\"}");
        host.waitFor(1);
        java.util.List<com.branoro.ai.toshiba.data.db.entities.PushEntity> stored =
                await(com.branoro.ai.toshiba.data.db.access.PushAccess.query("h28u"));
        assertEquals(1, stored.size());
    }
}
