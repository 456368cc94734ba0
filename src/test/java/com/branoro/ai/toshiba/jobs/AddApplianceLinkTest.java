/*
 * Covers two appliance flows on a signed-in user. The first is the access point add, driven from
 * the Wi-Fi list and guide steps up to the point where it throws, which the test checks by the top
 * stack frame. The second relinks an appliance bound directly through the SDK. It reuses
 * AccountTest and AddApplianceTest helpers for launching, signing in and walking screens.
 * Host-wide settings (permissions, location, Wi-Fi router) are made before the app is driven.
 * startPeers is called again inside the tests to reach the appliance peer's access point name and
 * serial.
 */
package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.ai.toshiba.data.manager.DataManager;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Adding an appliance through its access point (as far as it runs) and relinking a bound appliance. */
@RunWith(RobolectricTestRunner.class)
public class AddApplianceLinkTest {

    @BeforeClass
    public static void startPeers() throws IOException {
        // Starts the peers before any test of this class runs.
        AppHost.startPeers();
    }

    @Before
    @After
    public void forgetStoredUser() {
        // Uses AccountTest's reset, so each test starts as a new install.
        AccountTest.forgetEverything();
    }

    // ------------------------------------------------------------------ access point add

    /**
     * The router from the Wi-Fi list with its password (once left empty), the guide steps, the phone joining the
     * appliance's access point; the add then stops where ConfigureDevicePresenter2 builds the SDK's parameters: the
     * router's BSSID goes through RandomCodeGenerator, whose digest asks MessageDigest for a hidden (blank) algorithm
     * name, and generateRandomArray then fails on the missing digest.
     */
    @Test
    public void theApAddTakesTheRouterAndItsPasswordAndStopsAtTheHiddenDigest() throws IOException {
        // Permission, location and the router listed by the Wi-Fi scan are set on the host before
        // the app is started.
        AppHost.allow("location");
        AppHost.locationOn();
        AppHost.wifiRouter("HomeRouter");
        AppHost host = AddApplianceTest.signedInAtTheCategories();
        AddApplianceTest.modelByQrCode(host, "Air conditioner", AddApplianceTest.AC_QR);
        // The step names are used as the layouts spell them, img_nex included.
        AccountTest.walk(host, "tap img_next; type et_product_name Study AC; type et_product_address_name Study; tap img_nex; "
                + "tap btn_action; tap img_yes; tap btn_next; tap \"Connect by entering the network name and password\"; wait 1");
        assertEquals("SelectWlanActivity", AddApplianceTest.screen(host));
        host.find("\"HomeRouter\"");

        // With the password still empty, Next shows the warning dialog. The router's SSID has
        // already been stored, while routePassword is not yet set.
        AccountTest.walk(host, "tap btn_next");
        host.find("\"" + RuntimeEnvironment.getApplication().getString(com.branoro.ai.toshiba.R.string.dialog_msg_warning_midea) + "\"");
        assertEquals("an empty password keeps only the router", "HomeRouter", PreferencesManager.getRouterInfo().get("routeSSID"));
        // Accepting the dialog leads back to the password, which is then typed and stored.
        AccountTest.walk(host, "tap button1; type et_pwd router-pass-1; tap btn_next; wait 1");
        assertEquals("ProcessStep1Activity", AddApplianceTest.screen(host));
        assertEquals("router-pass-1", PreferencesManager.getRouterInfo().get("routePassword"));
        AccountTest.walk(host, "tap btn_next; wait 1; tap btn_next; wait 1; tap \"The lamp is on or off\"; wait 1");
        assertEquals("ApProcess1Activity", AddApplianceTest.screen(host));

        // The host's Wi-Fi joins the appliance's access point, and the app then comes back to the
        // front.
        AccountTest.walk(host, "wifi join " + AppHost.startPeers().getApSsid() + "; wifi back");
        assertEquals("ApProcess2Activity", AddApplianceTest.screen(host));
        try {
            // If the tap returns normally, the AssertionError below is not a NullPointerException,
            // so it escapes the catch and fails the test.
            AccountTest.walk(host, "tap \"Next\"");
            throw new AssertionError("the AP add went past the digest");
        } catch (NullPointerException e) {
            // Only a NullPointerException whose top frame is generateRandomArray in
            // RandomCodeGenerator passes; any other one fails these asserts.
            StackTraceElement at = e.getStackTrace()[0];
            assertEquals("com.branoro.iot.msmart.config.RandomCodeGenerator", at.getClassName());
            assertEquals("generateRandomArray", at.getMethodName());
            System.out.println("[test] the AP add stops: " + e + " at " + at);
        }
    }

    // ------------------------------------------------------------------ relink

    @Test
    public void aBoundApplianceIsRelinkedBySimpleLinkAndShownOnline() {
        AppHost.allow("camera");
        AppHost host = AccountTest.launchAgreed();
        AccountTest.registerAndLogIn(host, AccountTest.newEmail("relink"), "Secret123");
        String serial = null;
        try {
            // startPeers declares IOException, which this test does not, so the exception is
            // wrapped.
            serial = AppHost.startPeers().getSerial();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Both appliances are bound directly through the SDK, so the add screens are not needed to
        // set up the relink list.
        bind(host, serial, "0xAC", "Living AC");
        bind(host, "0000CA11100000000000000000000003", "0xCA", "Fridge");

        AccountTest.walk(host, "wait 1; tap iv_add; tap \"Reconnect the appliance\"; wait 2");
        // Waits both for the name and for two items, since the list fills from the cloud.
        host.waitUntil(10, () -> host.screen().contains("Living AC")
                && ((androidx.recyclerview.widget.RecyclerView) host.find("myDevices")).getAdapter().getItemCount() == 2);
        assertEquals("RelinkDeviceListActivity", AddApplianceTest.screen(host));
        host.find("\"Living AC\"");
        assertEquals("both bound appliances are listed", 2,
                ((androidx.recyclerview.widget.RecyclerView) host.find("myDevices")).getAdapter().getItemCount());
        AccountTest.walk(host, "tap \"Living AC\"; tap btn_next; wait 1");
        host.waitUntil(10, () -> AddApplianceTest.screen(host).equals("EditDeviceInfoShowActivity"));
        assertEquals("EditDeviceInfoShowActivity", AddApplianceTest.screen(host));
        // The same guide steps as simpleLinkSteps, ending with the lamp state.
        AccountTest.walk(host, "tap btn_action; tap img_yes; tap btn_next; tap \"Connect with the wireless LAN button\"; "
                + "tap \"Next\"; wait 1; tap btn_next; wait 1; tap btn_next; wait 1; tap \"The lamp is on or off\"; wait 2");
        host.waitUntil(10, () -> host.screen().contains(RuntimeEnvironment.getApplication().getString(com.branoro.ai.toshiba.R.string.config_success)));
        assertEquals("SearchDeviceActivity", AddApplianceTest.screen(host));
        host.find("\"" + RuntimeEnvironment.getApplication().getString(com.branoro.ai.toshiba.R.string.config_success) + "\"");
        AccountTest.walk(host, "tap btn_action; wait 1");
        // Finishing the relink returns to the list, which still shows the appliance.
        host.waitUntil(10, () -> AddApplianceTest.screen(host).equals("RelinkDeviceListActivity") && host.screen().contains("Living AC"));
        assertEquals("RelinkDeviceListActivity", AddApplianceTest.screen(host));
        host.find("\"Living AC\"");
    }

    /** Binds an appliance to the signed-in user through the SDK call the add job ends with (appliance/user/bind). */
    static void bind(AppHost host, String sn, String type, String name) {
        // A one-element array, because the anonymous callback cannot assign a local variable.
        final boolean[] done = {false};
        DataManager.getInstance().getSLKManager().getMSmartRequestManager().activeDeviceBySN(sn, type, "", name, null,
                new MSmartDataCallback<Bundle>() {
                    @Override
                    public void onComplete(Bundle result) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(MSmartErrorMessage error) {
                        // An error raises an AssertionError from the callback, and done stays
                        // false, so the wait below times out and the assert fails.
                        throw new AssertionError("bind " + sn + ": " + error.getErrorMessage());
                    }
                });
        // Polls for up to 10 seconds for the callback.
        host.waitUntil(10, () -> done[0]);
        assertTrue("bound " + sn, done[0]);
    }
}
