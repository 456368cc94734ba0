/*
 * Covers push messages, the support links and feedback, and the about, introduction and terms
 * screens, each reached by walking the settings menus on an AppHost. Pushes are built as the push
 * service's data messages and fed to the host. Results are then read from the screen, from
 * Robolectric's notification manager, from the push store, or from CloudStandIn's record of what
 * the cloud received. Several tests open pages in a browser activity that installBrowser
 * registers. The tray tests first stop the top screen with home(), and may also plant a running
 * task with appTaskRunning(), to decide where a notification tap leads. Each test starts and ends
 * with no stored user.
 */
package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.data.db.access.PushAccess;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.ai.toshiba.push.MyFcmServiceListener;
import com.branoro.ai.toshiba.service.TimeService;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppTask;

import standin.cloud.CloudStandIn;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.schedulers.Schedulers;

/** Push messages, support, feedback, introduction, about, licences and terms. */
@RunWith(RobolectricTestRunner.class)
public class PushSupportTest {

    /**
     * Runs once before the class's tests; peers are shared by all of them.
     */
    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    /** A test starts as a new install and leaves no stored user behind (see AccountTest). */
    @Before
    @After
    public void forgetStoredUser() {
        AccountTest.forgetEverything();
    }

    private static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    /**
     * Looks up an app string so tests compare against the resource text and not a copy.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits on the main looper for what the app's managers answer. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Observable<T> o) {
        // Holds either the emitted item or the error, whichever comes first.
        AtomicReference<Object> r = new AtomicReference<>();
        // Both the item and the error go into the same reference. An item of null cannot be told
        // apart from no answer at all.
        o.subscribeOn(Schedulers.io()).subscribe(r::set, r::set);
        // At most 200 rounds of idling the main looper and sleeping 50 ms, about 10 seconds in
        // all. Idling runs anything the managers posted to the main thread.
        for (int i = 0; i < 200 && r.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // An error is rethrown as an AssertionError with the cause attached, so the test fails and
        // shows the cause.
        if (r.get() instanceof Throwable) {
            throw new AssertionError((Throwable) r.get());
        }
        // Returns null if nothing arrived within the 200 rounds.
        return (T) r.get();
    }

    /** A new account registered and signed in through the app's screens; ends on the main screen. */
    private static AppHost signedIn(String who) {
        return AccountTest.registerAndLogIn(AccountTest.launchAgreed(), AccountTest.newEmail(who), "Secret123");
    }

    /** The push service's data message: type;userId;content;expireTime. */
    private static String push(String type, String content) {
        // Uses "1" as the user id.
        return push(type, "1", content);
    }

    private static String push(String type, String userId, String content) {
        // For example, push("a", "1", "{\"x\":1}") gives {"message":"a;1;{\"x\":1};0"}: inner
        // quotes are escaped so the content fits inside the outer JSON string, and the expire time
        // is 0.
        return "{\"message\":\"" + type + ";" + userId + ";" + content.replace("\"", "\\\"") + ";0\"}";
    }

    /** The person leaves the app with the home button: its screen is stopped, the app runs on in the background. */
    @SuppressWarnings("unchecked")
    private static void home(AppHost host) {
        try {
            // AppHost keeps its activity controllers in a private field named "stack". The last
            // entry is the screen on top.
            java.lang.reflect.Field f = AppHost.class.getDeclaredField("stack");
            f.setAccessible(true);
            List<ActivityController<? extends Activity>> stack = (List<ActivityController<? extends Activity>>) f.get(host);
            // Pauses before stopping, the order Android uses when a screen leaves the foreground.
            stack.get(stack.size() - 1).pause().stop();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs whatever the stop posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Android's task list, which the host does not keep: the app's task, with the main screen on top. */
    private static void appTaskRunning() {
        Context app = RuntimeEnvironment.getApplication();
        // A task built through Robolectric's shadow, whose info names MainFragmentActivity as its
        // top activity.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.topActivity = new ComponentName(app, MainFragmentActivity.class);
        ((ShadowAppTask) Shadow.extract(task)).setTaskInfo(info);
        // Makes the activity manager report this task as the app's only one. Without it, a tap
        // starts WelcomeActivity, as in the cold-start test.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
    }

    /** The notification in the tray under the id the app gives it (the message's pushId). */
    private static Notification notification(int id) {
        // Fails the test with the id in the message when nothing is posted under it.
        Notification n = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        assertNotNull("notification " + id, n);
        return n;
    }

    /** Whether the tray holds a notification under the id. */
    private static boolean posted(int id) {
        // Unlike notification(), this does not assert, so it can be polled by waitUntil.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id) != null;
    }

    /** What tapping the notification starts. */
    private static Intent tapIntent(Notification n) {
        // The intent saved in the notification's PendingIntent is what a tap would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** The phone's web browser, which the host lacks: an activity that shows the address it was asked to open. */
    public static class Browser extends Activity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView address = new TextView(this);
            // Showing the address as text lets tests find it with host.find on the quoted address.
            address.setText(String.valueOf(getIntent().getData()));
            setContentView(address);
        }
    }

    /** Installs {@link Browser} for https addresses (also used by UpdateLogTest). */
    static void installBrowser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName(app.getPackageName(), Browser.class.getName());
        // The activity must be known to the package manager before a filter can be attached to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        // Only VIEW intents with DEFAULT and BROWSABLE categories and an https address resolve
        // here.
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /** The address shown in {@link Browser} is one only the browser takes: the app's own link filter leaves it alone. */
    static void onlyTheBrowserTakes(AppHost host) {
        // Copies the intent that opened the current screen and drops its component, so it is
        // resolved by action and data as Android would.
        Intent sent = new Intent(host.current().getIntent()).setComponent(null);
        // MATCH_DEFAULT_ONLY counts only filters with CATEGORY_DEFAULT, which Browser's has. A
        // count of 1 means no activity of the app matches too.
        assertEquals("the activities that take " + sent.getData(), 1, RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(sent, PackageManager.MATCH_DEFAULT_ONLY).size());
    }

    // ------------------------------------------------------------------ introduction, about, terms

    @Test
    public void aboutShowsTheAppVersion() {
        AppHost host = signedIn("about");
        AccountTest.walk(host, "tap ll_setting_menu; tap menu_setting; tap \"About this app\"");
        assertEquals("AboutActivity", screen(host));
        // (?s) lets .* span lines. The version must sit on its own line as two spaces, "Ver." and
        // three dotted numbers, such as "  Ver.1.2.3".
        assertTrue(host.screen(), host.screen().matches("(?s).*\\n  Ver\\.\\d+\\.\\d+\\.\\d+\\n.*"));
    }

    @Test
    public void aboutOpensTheLicenceTextsAndTheLicencePdf() throws Exception {
        installBrowser();
        AppHost host = signedIn("licence");
        AccountTest.walk(host, "tap ll_setting_menu; tap menu_setting; tap \"About this app\"; tap version_info");
        assertEquals("AboutTipsActivity", screen(host));
        host.find("\"" + string(R.string.licenses_oss_value) + "\"");
        AccountTest.walk(host, "back; tap version_info1");
        host.find("\"" + string(R.string.licenses_cymchad_value) + "\"");
        AccountTest.walk(host, "back");

        // this phone has a browser but no PDF viewer: Android refuses the PDF intent, the app falls back to the address
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TextView link = (TextView) host.find("license_mod01");
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        // Lets the started activity come up before the screen is checked.
        host.settle();
        assertEquals("Browser", screen(host));
        host.find("\"https://www.vendor-home.example/jp/iolife-media/doc/license_mod01.pdf\"");
        onlyTheBrowserTakes(host);
    }

    @Test
    public void theIntroductionOpensAgainFromSettings() {
        AppHost host = signedIn("intro");
        AccountTest.walk(host, "tap ll_setting_menu; tap menu_setting; tap \"What this app can do\"");
        assertEquals("IntroductionActivity", screen(host));
        // The page counter shows the introduction's first of six pages; a swipe should move it to
        // the second.
        host.find("\"1 / 6\"");
        AccountTest.walk(host, "swipe vp_introduction_guide");
        host.find("\"2 / 6\"");
        AccountTest.walk(host, "back");
        assertEquals("SettingsActivity", screen(host));
    }

    @Test
    public void theTermsPageOpensFromSettings() {
        AppHost host = signedIn("terms");
        AccountTest.walk(host, "tap ll_setting_menu; tap menu_setting; tap \"Terms of use and privacy policy\"");
        assertEquals("PrivacyActivity", screen(host));
    }

    // ------------------------------------------------------------------ support, feedback

    @Test
    public void contactAndFaqOpenTheSupportPortal() throws Exception {
        installBrowser();
        AppHost host = signedIn("support");
        AccountTest.walk(host, "tap ic_setting; tap \"Contact support\"");
        host.find("\"https://www.support-portal.example/jp/support/\"");
        onlyTheBrowserTakes(host);
        AccountTest.walk(host, "back; tap \"Frequently asked questions\"");
        host.find("\"https://www.support-portal.example/jp/app/faq.html\"");
        onlyTheBrowserTakes(host);
    }

    @Test
    public void feedbackIsSentToTheCloud() {
        AppHost host = signedIn("fb");
        AccountTest.walk(host, "tap ll_setting_menu; tap ic_setting; tap \"Comments and requests\"");
        // The count before is kept so the empty send can be shown to add nothing.
        int before = CloudStandIn.feedback().size();
        AccountTest.walk(host, "tap img_next; wait 1");
        assertEquals("an empty feedback is refused", before, CloudStandIn.feedback().size());
        AccountTest.walk(host, "type et_content Please add a timer; tap img_next; wait 1.5");
        host.waitUntil(10, () -> CloudStandIn.feedback().size() > before);
        // The first entry added after the count taken earlier is this test's feedback.
        assertEquals("Please add a timer", CloudStandIn.feedback().get(before).get("feedback"));
        // "#button1" in the screen text marks the dialog's button that ends the flow.
        host.waitUntil(10, () -> host.screen().contains("#button1"));
        AccountTest.walk(host, "tap button1");
        // The loading text must no longer be on screen after the dialog is dismissed.
        assertFalse("the finished screen's windows are gone", host.screen().contains(string(R.string.loading)));
    }

    // ------------------------------------------------------------------ push messages

    private static final String SYSTEM_PUSH = push("system/send/push", "{\"title\":\"Hello title\",\"pushId\":\"77\"}");

    @Test
    public void aSystemMessageIsShownInTheApp() {
        AppHost host = signedIn("push");
        host.push(SYSTEM_PUSH);
        host.waitFor(1);
        host.waitUntil(10, () -> host.screen().contains("Hello title"));
        assertTrue(host.screen(), host.screen().contains("Hello title"));
    }

    @Test
    public void aBlockedPushIsDropped() {
        AppHost host = signedIn("block");
        // While "sp_key_cease" is true the message should not show. The finally block resets it,
        // so later tests receive pushes again.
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
        AppHost host = signedIn("alert");
        // Addressed to the fixed user id "h28u", which is the id the store is queried for below.
        host.push("{\"message\":\"pro2base/msg/push;h28u;{\\\"applianceId\\\":\\\"99\\\",\\\"applianceType\\\":\\\"AC\\\","
                + "\\\"applianceName\\\":\\\"Living AC\\\",\\\"errorCode\\\":\\\"E1\\\",\\\"tips\\\":\\\"Filter check\\\",\\\"pushId\\\":\\\"5\\\"};0\"}");
        host.waitFor(1);
        // Polls until the store has something, then await reads it once more to check there is
        // exactly one notice.
        host.waitUntil(10, () -> !PushAccess.query("h28u").toBlocking().single().isEmpty());
        java.util.List<com.branoro.ai.toshiba.data.db.entities.PushEntity> stored =
                await(com.branoro.ai.toshiba.data.db.access.PushAccess.query("h28u"));
        assertEquals(1, stored.size());
    }

    @Test
    public void aSignInElsewhereSendsThePersonBackToLogIn() {
        AppHost host = signedIn("elsewhere");
        // the app honours this push only once it has run for a while (TimeService's count)
        host.waitUntil(30, () -> TimeService.getStartTimes() > TimeService.MIN_START_TIME);
        // addressed to the signed-in user (the SDK drops a sign-in push for another)
        host.push(push("user/login", UserInfoManager.getInstance().getUserId(), "{\"tips\":\"Your account was signed in on another phone.\",\"pushId\":\"11\"}"));
        host.waitFor(1);
        host.waitUntil(10, () -> host.screen().contains("Your account was signed in on another phone."));
        host.find("\"Your account was signed in on another phone.\"");
        AccountTest.walk(host, "tap button1");
        host.waitUntil(10, () -> screen(host).equals("LoginActivity"));
        assertEquals("LoginActivity", screen(host));
    }

    @Test
    public void aNotificationTapOpensThePageItsTypeRoutesTo() {
        AppHost host = signedIn("tray");
        // Stopping the screen and planting a running task puts the app in the background. A tap
        // then opens the page directly, not the welcome screen.
        home(host);
        appTaskRunning();
        host.push(SYSTEM_PUSH);
        host.waitFor(1);
        host.waitUntil(10, () -> posted(77));
        Notification n = notification(77);
        // The title is the app string the notification uses, and the text is the message's title
        // field.
        assertEquals(string(R.string.IoLIFE_affairs_bureau), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello title", n.extras.getString(Notification.EXTRA_TEXT));
        Intent notice = tapIntent(n);
        // Drops everything up to the last dot, so only the activity's class name is compared.
        assertEquals("WXEntryActivity", notice.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The notice page's path carries the whole message URL-encoded. "system/send/push;"
        // appears as system%2Fsend%2Fpush%3B.
        assertTrue(notice.getStringExtra("notify_path"),
                notice.getStringExtra("notify_path").contains("/T0xNotify/notification.js?data=system%2Fsend%2Fpush%3B"));

        host.push(push("appliance/user/share/response", "{\"applianceId\":\"7\",\"applianceName\":\"Living AC\","
                + "\"tips\":\"Your share was accepted\",\"pushId\":\"12\"}"));
        host.waitFor(1);
        host.waitUntil(10, () -> posted(12));
        // A share answer routes to the main screen, not to a plug-in page.
        assertEquals("MainFragmentActivity", tapIntent(notification(12)).getComponent().getShortClassName().replaceAll(".*\\.", ""));

        host.push(push("device/update/request", "{\"applianceName\":\"Living AC\",\"tips\":\"A firmware update is ready\",\"pushId\":\"13\"}"));
        host.waitFor(1);
        host.waitUntil(10, () -> posted(13));
        n = notification(13);
        // For an update request, the text is the appliance name and the tips joined by a newline.
        assertEquals("Living AC\nA firmware update is ready", n.extras.getString(Notification.EXTRA_TEXT));
        // A new host is launched from the tap intent, as Android would start it.
        AppHost tapped = AppHost.launch(tapIntent(n), System.out);
        tapped.waitFor(1);
        assertEquals("UpgradeActivity", screen(tapped));
    }

    @Test
    public void aTapWhileTheAppIsNotRunningStartsItAndOpensTheNotice() {
        AppHost host = signedIn("cold");
        home(host);
        host.push(SYSTEM_PUSH);
        host.waitFor(1);
        host.waitUntil(10, () -> posted(77));
        Intent launch = tapIntent(notification(77));
        // Without a running task, the tap starts the app from its welcome screen, which then goes
        // on to the notice page.
        assertEquals("WelcomeActivity", launch.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        AppHost tapped = AppHost.launch(launch, System.out);
        // The welcome screen needs time to pass the tap on, hence the longer wait before polling.
        tapped.waitFor(3);
        tapped.waitUntil(10, () -> screen(tapped).equals("WXEntryActivity"));
        assertEquals("WXEntryActivity", screen(tapped));
        assertTrue(tapped.current().getIntent().getStringExtra("notify_path").contains("/T0xNotify/notification.js?data="));
    }

    @Test
    public void aNewTokenIsSentToTheCloudOnlyWhileSignedIn() {
        String email = AccountTest.newEmail("token");
        AppHost host = AccountTest.registerAndLogIn(AccountTest.launchAgreed(), email, "Secret123");
        // The service is created through Robolectric, and onNewToken is called on it directly, as
        // the push SDK would.
        MyFcmServiceListener fcm = Robolectric.buildService(MyFcmServiceListener.class).create().get();
        fcm.onNewToken("token-1");
        host.waitFor(1);
        host.waitUntil(10, () -> "token-1".equals(CloudStandIn.pushToken(email)));
        assertEquals("token-1", CloudStandIn.pushToken(email));

        AccountTest.walk(host, "tap ll_setting_menu; tap menu_account; tap \"Log out\"; wait 0.5");
        host.waitUntil(10, () -> screen(host).equals("LoginActivity"));
        assertEquals("LoginActivity", screen(host));
        // Sent while signed out, so the cloud should keep the earlier token.
        fcm.onNewToken("token-2");
        host.waitFor(1);
        assertEquals("not sent while signed out", "token-1", CloudStandIn.pushToken(email));
        AccountTest.logIn(host, email, "Secret123");
        // The token received while signed out is kept and sent with the next login, replacing
        // "token-1".
        assertEquals("the kept token goes with the next login", "token-2", CloudStandIn.pushToken(email));
    }

    /** The notice page a tap opens shows no appliance; when it asks for the appliance's info, it still hears back. */
    @Test
    public void theNoticePagesAskForTheApplianceInfoIsAnswered() {
        AppHost host = signedIn("asks");
        home(host);
        appTaskRunning();
        host.push(SYSTEM_PUSH);
        host.waitFor(1);
        host.waitUntil(10, () -> posted(77));
        // The new host prints into its own stream, separate from the first host's output.
        java.io.ByteArrayOutputStream seen = new java.io.ByteArrayOutputStream();
        AppHost tapped = AppHost.launch(tapIntent(notification(77)), new java.io.PrintStream(seen, true));
        tapped.waitFor(1);
        assertEquals("WXEntryActivity", screen(tapped));
        // The tapped notice page has no appliance, yet the device info request should still get a
        // callback.
        AccountTest.walk(tapped, "weex bridgeModule getDeviceInfo [\"info\"]");
        assertTrue("the page hears back", seen.toString().contains("[page] callback [\"info\","));
    }

    @Test
    public void anAnswerToAShareIsShownInTheApp() {
        AppHost host = signedIn("answer");
        // Addressed to the signed-in user's id, not the default "1" used by the shorter push().
        host.push(push("appliance/user/share/response", UserInfoManager.getInstance().getUserId(), "{\"applianceId\":\"7\","
                + "\"applianceName\":\"Living AC\",\"tips\":\"Your share was accepted\",\"pushId\":\"14\"}"));
        host.waitFor(1);
        host.waitUntil(10, () -> host.screen().contains("Your share was accepted"));
        assertTrue(host.screen(), host.screen().contains("Your share was accepted"));
    }
}
