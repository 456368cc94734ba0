/*
 * Runs demo mode from the login screen of an agreed install: the entrance's demo choice opens
 * DemoMainActivity, whose tiles come from the cloud's demo list. The test waits for the plug-ins
 * to be unpacked under the root path before it opens pages. The host's printed intents are
 * collected in seen through AccountTest.launchAgreed and searched there to tell a dial from a
 * call. Each test starts and ends with the stored user forgotten.
 */
package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/** Demo mode, its appliances and services from the cloud's demo lists and plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    @Before
    @After
    public void forgetStoredUser() {
        AccountTest.forgetEverything();
    }

    private static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    /** What the app and the host printed (the host names the intents it hands to other apps). */
    private final ByteArrayOutputStream seen = new ByteArrayOutputStream();

    /** From the login screen of an agreed install to the entrance, and "Try the demo"; the host's log is kept. */
    private AppHost startDemo() {
        AppHost host = AccountTest.launchAgreed(seen);
        AccountTest.walk(host, "tap tv_goto_register; tap tv_entrance_login; wait 3");
        // the demo's appliances come from the cloud's demo list
        host.waitUntil(10, () -> screen(host).equals("DemoMainActivity") && host.screen().contains("Refrigerator"));
        assertEquals("DemoMainActivity", screen(host));
        return host;
    }

    /**
     * The plug-in downloader and the app keep what they fetched in this process's memory, and each test gets new
     * storage: one test a class fetches plug-ins, so the branches of the job are taken in it too.
     */
    @Test
    public void theDemoListsTheCloudsDemoAppliancesFetchesTheirPlugInsAndOpensTheirPages() {
        AppHost host = startDemo();
        host.find("\"Air conditioner\"");
        host.find("\"Refrigerator\"");
        String root = MainApplication.getInstance().getRootPath();
        assertTrue("the demo plug-in is unpacked under the root path", AccountTest.waitForFile(host, new File(root, "virtual0xAC/weex.js")));
        assertTrue("so are the demo services'", AccountTest.waitForFile(host, new File(root, "virtual0xFoodManagement/weex.js")));
        host.waitFor(0.5);
        // The services row's version flag is polled on its own for up to 10 seconds, after the
        // unpack has been seen.
        host.waitUntil(10, () -> "1".equals(ResourcesSpUtil.getInstance().getString("demo_food_management", "")));
        assertEquals("the services row marks the fetched version", "1",
                ResourcesSpUtil.getInstance().getString("demo_food_management", ""));

        AccountTest.walk(host, "tap \"Air conditioner\"");
        assertEquals("WXEntryActivity", screen(host));
        // The demo page is opened with the ISDEMO extra set to true; the default of false makes
        // the assertion fail if the extra is missing.
        assertTrue(host.current().getIntent().getBooleanExtra("ISDEMO", false));
        // Calls getDeviceInfo on the demo page; its reply is not checked.
        AccountTest.walk(host, "weex bridgeModule getDeviceInfo [\"cb\"]");

        // the page's callTel asks first, then dials (with the call permission, calls).
        String callTel = "weex bridgeModule commandInterface [\"{\\\"operation\\\":\\\"callTel\\\",\\\"tel\\\":\\\"0120123456\\\","
                + "\\\"title\\\":\\\"Service centre\\\",\\\"desc\\\":\\\"Call the service centre?\\\"}\",\"called\",\"failed\"]";
        AccountTest.walk(host, callTel);
        host.find("\"Call the service centre?\"");
        // Checked before button1, the dialog's positive button, is tapped, because that tap is
        // what lets the dial go out.
        assertTrue("nothing is dialled before the person agrees", !seen.toString().contains("act=android.intent.action.DIAL"));
        AccountTest.walk(host, "tap button1");
        assertTrue(seen.toString().contains("[host] intent for another app: Intent { act=android.intent.action.DIAL dat=tel:"));
        // With the phone permission granted, the same request yields a CALL intent instead of a
        // DIAL.
        AppHost.allow("phone");
        AccountTest.walk(host, callTel + "; tap button1");
        assertTrue(seen.toString().contains("[host] intent for another app: Intent { act=android.intent.action.CALL dat=tel:"));
        AccountTest.walk(host, "back");
        assertEquals("DemoMainActivity", screen(host));

        File fridge = new File(root, "virtual0xCA/weex.js");
        // Deletes the unpacked refrigerator bundle and then its folder; && stops at the first step
        // that fails, so the assertion holds only if the plug-in is really gone from storage.
        assertTrue(AccountTest.waitForFile(host, fridge) && fridge.delete() && fridge.getParentFile().delete());
        AccountTest.walk(host, "tap \"Refrigerator\"");
        assertEquals("a tile whose plug-in is not on storage stays", "DemoMainActivity", screen(host));
        // The toast must be the app's plugin_is_not_exist text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.plugin_is_not_exist), AccountTest.toast());

        AccountTest.walk(host, "tap btn_exit");
        assertEquals("EntranceActivity", screen(host));
    }
}
