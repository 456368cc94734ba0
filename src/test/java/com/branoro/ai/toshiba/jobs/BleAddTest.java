/*
 * Walks the Bluetooth LE add of a refrigerator through the app's screens while a
 * BleApplianceStandIn advertises, from the settings check reached through the details screen to
 * the add's scan. Setup clears any stored user, takes the advertising appliance, and turns on
 * Bluetooth, its permissions, location and the home Wi-Fi; the Bluetooth-off test switches
 * Bluetooth back off before opening the screens. Teardown stops msmart's configuration, drops the
 * adapter and clears the stored user, so an add that has started does not carry on into the next
 * test.
 */
package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.ai.toshiba.host.BleApplianceStandIn;
import com.branoro.ai.toshiba.ui.activity.config.configure.ApConfigureDeviceActivity;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.config.MSDeviceConfigManager;
import com.branoro.iot.msmart.config.RandomCodeGenerator;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;

/** Adding an appliance over Bluetooth LE, from the Bluetooth settings check to the add. */
@RunWith(RobolectricTestRunner.class)
public class BleAddTest {

    /**
     * Taken fresh in each setup; heard() lists what reached it, and the add test expects that list
     * to be empty.
     */
    private BleApplianceStandIn appliance;

    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    @Before
    public void bluetoothOnAndAllowed() {
        AccountTest.forgetEverything();
        appliance = BleApplianceStandIn.start(); // the one startPeers started, advertising
        AppHost.bluetooth(true);
        AppHost.allow("bluetooth", "location");
        AppHost.locationOn();
        // the phone is on the home router's 2.4 GHz Wi-Fi, the one the appliance is to join
        AppHost.wifiRouter("home-net");
    }

    @After
    public void stop() {
        // Stops any configuration the add started, so its work does not outlive the test.
        MSDeviceConfigManager.getInstance().stopConfigureDevice();
        BleApplianceStandIn.forgetAdapter();
        AccountTest.forgetEverything();
    }

    /** With Bluetooth off, the settings check marks it and Next stays on the check. */
    @Test
    public void withBluetoothOffNextStaysOnTheSettingsCheck() {
        // Setup turned Bluetooth on, so switching it off here leaves Bluetooth as the only setting
        // missing when the check runs.
        AppHost.bluetooth(false);
        AppHost host = openSettingsCheck();
        AccountTest.walk(host, "tap btn_next");
        assertEquals("SettingBleActivity", screen(host));
        // The off-state label is compared with the app's own R.string.sure text, so the check
        // holds in any locale.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sure),
                String.valueOf(((TextView) host.find("tv_ble_off_on_label")).getText()));
    }

    /**
     * Signed in, the catalogue's refrigerator (its model has the BLE module) read by its QR label, named and placed:
     * the details screen's Next opens the Bluetooth settings check (EditDeviceInfoShowActivity.modify).
     */
    private static AppHost openSettingsCheck() {
        AppHost host = AddApplianceTest.signedInAtTheCategories();
        AddApplianceTest.modelByQrCode(host, "Refrigerator", "GR-T510FH        _B7654321");
        // Names the appliance and places it, then Next and the action button lead to the Bluetooth
        // settings check.
        AccountTest.walk(host, "tap img_next; type et_product_name Fridge; type et_product_address_name Kitchen; tap img_nex; tap btn_action");
        return host;
    }

    private static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    /**
     * From the app's start: signed in (the login hands msmart the session as its access token; msmart fetches the
     * cloud's keys with it and decrypts them with the key and IV it derives from the token), the catalogue's
     * refrigerator chosen, read and named, the details screen of its BLE model opens the Bluetooth settings check;
     * with Bluetooth, location and their permissions on, Next leads through the 2.4 GHz question, the router's Wi-Fi
     * and the refrigerator's guide (its lamp lit, then on or off: the Bluetooth steps) to the add, whose scan finds
     * the stand-in's advertisement and starts the add over BLE. The add stops as its task starts, before the
     * appliance: the Wi-Fi settings' random code is made through CryptoUtils.digest, whose algorithm name is hidden
     * (MessageDigest.getInstance("")); it gets none, and the generator's NullPointerException escapes the scan's
     * callback on the main thread (the app would crash there).
     */
    @Test
    public void theAddStartsWithTheCloudsKeysAndStopsAtTheHiddenDigestOfItsRandomCode() {
        // Empty ids first, so hasUserAndFamily can only turn true through the login's fetch of the
        // cloud's keys.
        SdkContext.getInstance().setUserId("");
        SdkContext.getInstance().setFamilyId("");
        AppHost host = openSettingsCheck();
        // The key fetch is asynchronous; the test waits for up to 5 seconds before asserting.
        host.waitUntil(5, () -> SdkContext.getInstance().hasUserAndFamily());
        assertTrue("the login's token fetched the cloud's keys", SdkContext.getInstance().hasUserAndFamily());
        // The chosen model's appliance type, 0xCA, is stored for the add.
        assertEquals("0xCA", ResourcesSpUtil.getInstance().getString("applianceType", ""));
        assertEquals("SettingBleActivity", screen(host));
        AccountTest.walk(host, "tap btn_next");
        assertEquals("CheckWlanActivity", screen(host));
        // Answers yes to the 2.4 GHz question, accepts the router and types its password.
        AccountTest.walk(host, "tap img_yes; tap btn_next; type et_pwd router-pass; tap btn_next");
        // The pauses let each guide screen settle before its button is tapped.
        AccountTest.walk(host, "wait 1.5; tap btn_next; wait 1.5; tap btn_next; wait 1.5; tap \"The lamp is lit\"; wait 1.5; "
                + "tap btn_next; wait 1.5; tap \"The lamp is on or off\"; wait 1.5");
        assertEquals("ApProcess2Activity", screen(host));
        // The NullPointerException is thrown out of the walk or the wait; if neither throws, fail
        // raises an AssertionError, which this catch does not swallow.
        try {
            AccountTest.walk(host, "tap \"Next\"; wait 3");
            // the scan's find ends the add here: it stays on this screen until then
            host.waitUntil(15, () -> !screen(host).equals("ApConfigureDeviceActivity"));
            fail("the add did not stop at its random code");
        } catch (NullPointerException e) {
            // The top frame must be generateRandomArray in the generator, and some frame further
            // down must be scanBleSuccess, which ties the failure to the scan's find.
            assertEquals(RandomCodeGenerator.class.getName(), e.getStackTrace()[0].getClassName());
            assertEquals("generateRandomArray", e.getStackTrace()[0].getMethodName());
            assertTrue("the scan's find started the add", Arrays.stream(e.getStackTrace()).anyMatch(f ->
                    f.getClassName().equals(ApConfigureDeviceActivity.class.getName()) && f.getMethodName().equals("scanBleSuccess")));
        }
        // Printed before the assertions, so a failing run's log still shows what the appliance
        // heard.
        System.out.println("the appliance heard: " + appliance.heard());
        assertEquals("ApConfigureDeviceActivity", screen(host));
        assertTrue("the add stopped before the appliance", appliance.heard().isEmpty());
    }
}
