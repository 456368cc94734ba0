/*
 * Drives the app end to end under Robolectric against peers started once for the class, covering
 * the appliance firmware update from the menu, the app-update dialog and in-app APK download, and
 * the zipped log upload. Each test makes its own account through AccountTest helpers, steers the
 * UI with the script strings of AccountTest.walk, and then waits on screen text, the current
 * activity or the cloud's recorded state with AppHost.waitUntil. The reset that runs before and
 * after every test keeps stored users and the published app version from leaking between tests.
 * The androidState and installStore helpers add platform pieces the host lacks, so they must run
 * before the app first needs them.
 */
package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.data.manager.DownloadManager;
import com.branoro.ai.toshiba.data.manager.PluginInfoManager;
import com.branoro.ai.toshiba.host.AppHost;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudStandIn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Appliance firmware update, app update, log upload. */
@RunWith(RobolectricTestRunner.class)
public class UpdateLogTest {

    @BeforeClass
    public static void startPeers() throws IOException {
        // Runs once before any test, so every launch below can already reach the peers.
        AppHost.startPeers();
    }

    /** A test starts as a new install, with no newer app published, and leaves no stored user behind. */
    @Before
    @After
    public void forgetStoredUser() {
        // Because the reset also runs as @After, a test that fails midway still leaves no stored
        // user for the next one.
        AccountTest.forgetEverything();
        // A null version with 0, false and no message is the "nothing newer published" state; any
        // test that wants an update dialog has to call cloudApp itself after this reset.
        AppHost.cloudApp(null, 0, false, null);
    }

    /**
     * Android's part the host does not play yet (as in HomeTest): the network is up and the downloader's service
     * (FileDownloader binds it; it fetches the update screens' pictures and the app's APK) answers.
     */
    private static void androidState() {
        Application app = RuntimeEnvironment.getApplication();
        // A sticky broadcast is also delivered to receivers that register later, so code that
        // checks connectivity after this line still sees the connectivity change.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Class<? extends Service> cls = FileDownloadService.SeparateProcessService.class;
        // Robolectric does not start the separate-process service by itself; building and creating
        // it here gives a live binder to hand out.
        Service service = Robolectric.buildService(cls).create().get();
        // Registers that binder for the service's component, so FileDownloader's bindService
        // connects to this instance instead of getting no connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), service.onBind(new Intent(app, cls)));
    }

    /** Signs a new account in with two appliances of its own, and opens the menu's appliance update list. */
    private static AppHost updateList() throws IOException {
        androidState();
        AppHost host = AccountTest.registerAndLogIn(AccountTest.launchAgreed(), AccountTest.newEmail("ota"), "Secret123");
        // serial numbers no other test binds (the cloud stand-in keeps its appliances for the whole run)
        String n = String.format("%06d", (System.nanoTime() / 1000) % 1000000);
        // The two serials share the run's suffix and differ only in their prefix and last two
        // digits, so they never collide with each other.
        AddApplianceLinkTest.bind(host, "0000AC111000000000000000" + n + "01", "0xAC", "Living AC");
        AddApplianceLinkTest.bind(host, "0000CA111000000000000000" + n + "02", "0xCA", "Kitchen fridge");
        AccountTest.walk(host, "tap ll_setting_menu; tap ll_menu_upgrade; wait 1");
        // Returns only once both names are listed, so callers can tap either appliance without
        // waiting again.
        host.waitUntil(10, () -> host.screen().contains("Living AC") && host.screen().contains("Kitchen fridge"));
        return host;
    }

    private static String screen(AppHost host) {
        // The simple class name of the foreground activity, compared below with names such as
        // "UpgradeActivity".
        return host.current().getClass().getSimpleName();
    }

    private static String string(int id) {
        // Resolving the resource keeps assertions on the app's own text whatever the string
        // resources hold.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Starts the app with what it prints (the host's "[host] intent for another app") kept as well, and waits a
     * little for the update check's answer to show its dialog.
     */
    private static AppHost launchSeen(ByteArrayOutputStream seen) {
        PrintStream out = System.out;
        // Copies every byte to both the real console and the caller's buffer; the PrintStream's
        // true flag flushes on each println.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                seen.write(b);
            }
        }, true));
        try {
            AppHost host = AccountTest.launchAgreed();
            // The host's screen text contains "a window over it" while a dialog covers the
            // activity; this waits for the update check's dialog to appear.
            host.waitUntil(10, () -> host.screen().contains("a window over it"));
            return host;
        } finally {
            // Restores the real System.out even when the launch or the wait throws.
            System.setOut(out);
        }
    }

    /** The phone's Play Store app, which the host lacks: an app that opens market:// addresses. */
    private static void installStore() throws Exception {
        // The component name is only registered with the package manager; no activity class is
        // started here.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        // Without this filter a VIEW intent with a market: address resolves to no activity, and
        // the app takes the web-listing path instead, as the optional-update test shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, filter);
    }

    // ------------------------------------------------------------------ appliance firmware update

    @Test
    public void anApplianceFirmwareIsUpdatedFromTheMenu() throws IOException {
        AppHost host = updateList();
        assertEquals("UpgradeActivity", screen(host));
        // Used as a presence check that the second appliance is also listed.
        host.find("\"Kitchen fridge\"");
        AccountTest.walk(host, "tap \"Living AC\"");
        assertEquals("UpgradeDetailActivity", screen(host));
        // The detail screen fills in the versions later, so the test waits for the target version
        // before reading either one.
        host.waitUntil(10, () -> host.screen().contains("Version 1.1"));
        host.find("\"Version 1.0\"");
        host.find("\"Version 1.1\"");
        AccountTest.walk(host, "tap btn_begin_upgrade; wait 1");
        host.waitUntil(10, () -> screen(host).equals("UpgradeGuideActivity"));
        assertEquals("UpgradeGuideActivity", screen(host));
        AccountTest.walk(host, "tap btn_begin_upgrade; wait 2");
        host.waitUntil(10, () -> screen(host).equals("UpgradeLoadingActivity"));
        assertEquals("UpgradeLoadingActivity", screen(host));
        assertTrue("the updating pictures", host.find("ll_loading").isShown());
        // The loading activity puts the cloud's result into its own intent extra "issue_result";
        // the test waits until that extra reads SUCCESS.
        host.waitUntil(15, () -> "SUCCESS".equals(host.current().getIntent().getStringExtra("issue_result")));
        assertEquals("polled until the cloud reports it done", "SUCCESS", host.current().getIntent().getStringExtra("issue_result"));
        // Gives the screen a second to switch from the updating pictures to the finished view
        // before that view is checked.
        host.waitFor(1);
        host.waitUntil(10, () -> host.current().findViewById(R.id.img_upgrade_loading_success_title) != null
                && host.current().findViewById(R.id.img_upgrade_loading_success_title).isShown());
        assertTrue("the finished screen", host.find("img_upgrade_loading_success_title").isShown());
        // On the finished screen the same button id leaves for the main screen.
        AccountTest.walk(host, "tap btn_begin_upgrade");
        assertEquals("MainFragmentActivity", screen(host));
        // Two appliances were bound and only Living AC was updated, so the device tab's badge
        // reads 1.
        assertEquals("the device tab counts the one update still pending", "1", AddApplianceTest.text(host, "tv_upgrade_num"));

        AccountTest.walk(host, "tap ll_setting_menu; tap ll_menu_upgrade; wait 1");
        host.waitUntil(10, () -> host.screen().contains("Living AC"));
        AccountTest.walk(host, "tap \"Living AC\"");
        host.waitUntil(10, () -> host.screen().contains("Version"));
        // Reopening the detail from a fresh list shows that the old version is gone, not just
        // cached on the previous screen.
        assertFalse("the appliance now runs the new firmware", host.screen().contains("Version 1.0"));
    }

    @Test
    public void leavingDuringTheUpdateStopsPollingAndTheFeedbackPushTellsTheResult() throws IOException {
        AppHost host = updateList();
        AccountTest.walk(host, "tap \"Living AC\"; tap btn_begin_upgrade; wait 1");
        host.waitUntil(10, () -> screen(host).equals("UpgradeGuideActivity"));
        AccountTest.walk(host, "tap btn_begin_upgrade; wait 2");
        host.waitUntil(10, () -> screen(host).equals("UpgradeLoadingActivity"));
        assertEquals("UpgradeLoadingActivity", screen(host));
        // A null extra means polling has not yet seen a result.
        assertEquals("still updating", null, host.current().getIntent().getStringExtra("issue_result"));
        // On the loading screen this id acts as Close; the seven-second wait outlasts the time the
        // previous test needed for SUCCESS, so polling would have finished had it kept running.
        AccountTest.walk(host, "tap btn_begin_upgrade; wait 7");
        host.waitUntil(10, () -> screen(host).equals("MainFragmentActivity"));
        assertEquals("Close leaves for the main screen", "MainFragmentActivity", screen(host));
        AccountTest.walk(host, "tap ll_setting_menu; tap ll_menu_upgrade; wait 1");
        host.waitUntil(10, () -> host.screen().contains("Living AC"));
        AccountTest.walk(host, "tap \"Living AC\"");
        // The appliance still reports the old firmware, because leaving stopped the polling before
        // the update completed.
        host.waitUntil(10, () -> host.screen().contains("Version 1.0"));
        host.find("\"Version 1.0\"");
        // Backs out of the detail and the list, so the feedback dialog appears over the main
        // screen.
        AccountTest.walk(host, "back; back");

        // The message field holds "device/update/feedback;1;" followed by an escaped JSON object
        // and ";0"; errorCode selects the failure dialog, and pushTips is the text it shows.
        host.push("{\"message\":\"device/update/feedback;1;{\\\"applianceName\\\":\\\"Living AC\\\",\\\"errorCode\\\":"
                + "\\\"device_update_fail\\\",\\\"pushTips\\\":\\\"The update of Living AC failed\\\",\\\"pushId\\\":\\\"31\\\"};0\"}");
        host.waitFor(1);
        host.waitUntil(10, () -> host.screen().contains("The update of Living AC failed"));
        // The dialog's title comes from the fail string resource, while its body is the push's own
        // text.
        host.find("\"" + string(R.string.upgrade_dialog_fail) + "\"");
        host.find("\"The update of Living AC failed\"");
        // Closes the failure dialog first, so the success dialog's title and text are the ones
        // found next.
        AccountTest.walk(host, "tap dialog_confirm");
        // Same form as before, with a new pushId and a success errorCode, which selects the
        // success title.
        host.push("{\"message\":\"device/update/feedback;1;{\\\"applianceName\\\":\\\"Living AC\\\",\\\"errorCode\\\":"
                + "\\\"device_update_success\\\",\\\"pushTips\\\":\\\"Living AC is up to date\\\",\\\"pushId\\\":\\\"32\\\"};0\"}");
        host.waitFor(1);
        host.waitUntil(10, () -> host.screen().contains("Living AC is up to date"));
        host.find("\"" + string(R.string.upgrade_dialog_success) + "\"");
        host.find("\"Living AC is up to date\"");
    }

    // ------------------------------------------------------------------ app update

    @Test
    public void aForcedAppUpdateLeavesOnlyTheWayToTheStore() throws Exception {
        installStore();
        // Publishes 2.1.0 with the true flag that this test relies on for the forced form, along
        // with the message the dialog shows.
        AppHost.cloudApp("2.1.0", 2, true, "Please update the app to use it.");
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        AppHost host = launchSeen(seen);
        assertEquals("LoginActivity", screen(host));
        host.find("\"Please update the app to use it.\"");
        // The forced dialog offers no Cancel.
        assertFalse("no Cancel", host.screen().contains("Cancel"));
        AccountTest.walk(host, "back");
        // Back does not dismiss the forced dialog, so the message is still on screen afterwards.
        assertEquals("Back goes to the dialog, not to the login under it", "LoginActivity", screen(host));
        host.find("\"Please update the app to use it.\"");
        AccountTest.walk(host, "tap dialog_confirm");
        // The (?s) flag lets ".*" cross line breaks in the captured output; the message argument
        // prints everything captured if the match fails.
        assertTrue(seen.toString(), seen.toString().matches(
                "(?s).*intent for another app: Intent \\{ act=android.intent.action.VIEW dat=market:.* pkg=com.android.vending.*"));
    }

    @Test
    public void anOptionalUpdateCanBeDeclinedAndWithoutAStoreTheWebListingOpens() throws Exception {
        // A browser is installed but no store app, which sends the confirm through the web-listing
        // path.
        PushSupportTest.installBrowser();
        AppHost.cloudApp("2.1.0", 2, false, "A new version is out.");
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        AppHost host = launchSeen(seen);
        host.find("\"A new version is out.\"");
        AccountTest.walk(host, "tap dialog_cancel");
        assertFalse(host.screen().contains("A new version is out."));
        assertFalse(seen.toString().contains("intent for another app"));

        // A second launch reuses the same buffer and shows the dialog again, so declining is not
        // remembered across launches.
        AppHost again = launchSeen(seen);
        AccountTest.walk(again, "tap dialog_confirm");
        // With no activity for market: addresses, confirming opens the browser on the listing
        // page.
        assertEquals("no store app on this phone: its browser", "Browser", screen(again));
        again.find("\"https://play.google.com/store/apps/details?id=com.toshiba_lifestyle.apps.iolife\"");
    }

    @Test
    public void noDialogOverTheLoginAndMainScreensWhileTheInstalledAppIsTheNewest() {
        AppHost host = AccountTest.launchAgreed();
        // Gives the update check time to answer; after the reset nothing newer is published, so no
        // dialog may cover the login screen.
        host.waitFor(1.5);
        assertEquals("LoginActivity", screen(host));
        assertFalse(host.screen(), host.screen().contains("a window over it"));
        AccountTest.registerAndLogIn(host, AccountTest.newEmail("newest"), "Secret123");
        host.waitFor(1.5);
        assertFalse(host.screen(), host.screen().contains("a window over it"));
    }

    @Test
    public void theInAppUpdateDownloadsTheApkAndAsksToInstallItThroughTheFileProvider() {
        androidState();
        AppHost.cloudApp("2.1.0", 2, false, "A new version is out.");
        // init starts fetching the plugin list; the loop below polls it every 50 ms for up to 100
        // rounds, which is about 5 s, for an entry of type APP.
        PluginInfoManager.getInstance().init();
        PluginInfo app = null;
        for (int i = 0; i < 100 && app == null; i++) {
            idle(50);
            for (PluginInfo p : PluginInfoManager.getInstance().getDevicesPlugin()) {
                // Keeps the last APP entry of the round, and the outer loop stops as soon as one
                // is found.
                if (p.getPluginType() == PluginInfo.APP) {
                    app = p;
                }
            }
        }
        assertNotNull("the newer app is offered", app);
        assertEquals(string(R.string.main_app_update), app.getTitle());

        // The progress callbacks are left empty; the test waits for the installer intent instead.
        PluginInfoManager.getInstance().startDownloadPlugin(new DownloadManager.ViewHolder() {
            @Override public void updateProgress(int soFarBytes, int totalBytes) { }
            @Override public void updatePending(BaseDownloadTask task) { }
            @Override public void updateConnected(String etag, boolean isContinue, int soFarBytes, int totalBytes) { }
            @Override public void updatePaused(int soFarBytes, int totalBytes) { }
            @Override public void updateCompleted(BaseDownloadTask task) { }
            @Override public void updateError(Throwable e) { }
            @Override public void updateWarn() { }
        }, app);
        Intent install = null;
        // Up to 300 rounds of 50 ms, about 15 s, for the download to finish;
        // getNextStartedActivity returns null until an activity has been started.
        for (int i = 0; i < 300 && install == null; i++) {
            idle(50);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the installer is asked", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.toshiba_lifestyle.apps.iolife.fileProvider", install.getData().getAuthority());
        // The file name carries the published version, 2.1.0.
        assertTrue(install.getData().getPath(), install.getData().getPath().endsWith("/Toshiba/app-2.1.0.apk"));
    }

    /** Lets the app's threads run for the time; the main looper's clock moves with them (the downloader posts late). */
    private static void idle(long ms) {
        // Runs the paused main looper's due tasks while moving its clock forward by ms; the real
        // sleep then gives background threads the same time, so work they post with a delay comes
        // due on the looper.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch would otherwise clear.
            Thread.currentThread().interrupt();
        }
    }

    // ------------------------------------------------------------------ upload logs

    /** A log file of the app, written the given days ago. */
    private static File logFile(String folder, String name, int daysAgo) throws IOException {
        // The folder sits under the app's external files root, where the log upload collects from.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), folder);
        // mkdirs is a no-op when the folder already exists from an earlier test.
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), ("lines of " + name).getBytes(StandardCharsets.UTF_8));
        // The 24L keeps the product in long arithmetic, since in int 25 days (2 160 000 000 ms)
        // would overflow; the extra minute puts the file just past the day mark, e.g. daysAgo 2
        // gives now − 172 800 000 − 60 000 ms.
        f.setLastModified(System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000 - 60_000);
        return f;
    }

    @Test
    public void theLogsAreZippedUploadedAndRecordedOnTheCloud() throws IOException {
        logFile("log", "app.xlog", 0);
        logFile("SLK", "slk.log", 1);
        logFile("crash", "crash.txt", 2);
        logFile("log", "old.xlog", 9);
        // CloudStandIn keeps objects and log records for the whole run, so the counts are taken
        // before the upload and compared afterwards.
        int objects = CloudStandIn.objects().size();
        int logs = CloudStandIn.appLogs().size();
        AppHost host = AccountTest.registerAndLogIn(AccountTest.launchAgreed(), AccountTest.newEmail("log"), "Secret123");
        // "Send log" is tapped twice, and button1 is the positive button of the confirmation
        // dialog.
        AccountTest.walk(host, "tap ic_setting; tap \"Send log\"; tap \"Send log\"; tap button1");
        host.find("pb_progress");
        // The cloud records the upload first; the toast is checked only after that record appears.
        host.waitUntil(10, () -> CloudStandIn.appLogs().size() != logs);
        host.waitFor(0.5);
        host.waitUntil(10, () -> string(R.string.uploader_done).equals(AccountTest.toast()));
        assertEquals(string(R.string.uploader_done), AccountTest.toast());
        assertEquals("SupportActivity", screen(host));

        assertEquals(objects + 1, CloudStandIn.objects().size());
        // The entry at the old count is taken as the one this upload added.
        Map.Entry<String, byte[]> stored = new ArrayList<>(CloudStandIn.objects().entrySet()).get(objects);
        Map<String, String> recorded = CloudStandIn.appLogs().get(logs);
        // The recorded logUrl is the object's key with the bucket prefix removed.
        assertEquals("iolife-prod-applog" + recorded.get("logUrl"), stored.getKey());
        // The key files the zip under a date folder and the recording user's id.
        assertTrue(stored.getKey(), stored.getKey().matches(
                "iolife-prod-applog/iolife-app/log/Android/\\d{4}-\\d\\d-\\d\\d/" + recorded.get("userId") + "/log_[0-9_]+\\.zip"));
        List<String> names = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(stored.getValue()))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                names.add(e.getName());
            }
        }
        // Files from all three folders end up in one zip, listed under their bare names.
        assertTrue(names.toString(), names.contains("crash.txt") && names.contains("app.xlog") && names.contains("slk.log"));
        assertFalse("a file older than eight days is left out", names.contains("old.xlog"));
    }

    @Test
    public void withoutANetworkNothingIsUploaded() {
        AppHost host = AccountTest.registerAndLogIn(AccountTest.launchAgreed(), AccountTest.newEmail("nolog"), "Secret123");
        // Taken after login, so only uploads attempted from here on are counted.
        int objects = CloudStandIn.objects().size();
        // A null active network makes the app's network check fail before any upload starts.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        AccountTest.walk(host, "tap ic_setting; tap \"Send log\"; tap \"Send log\"; tap button1; wait 1");
        assertEquals(string(R.string.not_network), AccountTest.toast());
        // The app stays on the upload screen and shows the not_network toast, and no object is
        // stored.
        assertEquals("UploaderLogActivity", screen(host));
        assertEquals(objects, CloudStandIn.objects().size());
    }
}
