package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.ai.toshiba.host.BleApplianceStandIn;
import com.branoro.ai.toshiba.ui.activity.config.configure.ApConfigureDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.setting_ble.SettingBleActivity;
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

/** J25: adding an appliance over Bluetooth LE, from the Bluetooth settings check to the add. */
@RunWith(RobolectricTestRunner.class)
public class BleAddTest {

    private BleApplianceStandIn appliance;

    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    @Before
    public void bluetoothOnAndAllowed() {
        AccountTest.forgetEverything();
        appliance = BleApplianceStandIn.start();
        AppHost.allow("bluetooth", "location");
        AppHost.locationOn();
        // the phone is on the home router's 2.4 GHz Wi-Fi, the one the appliance is to join
        AppHost.wifiRouter("home-net");
    }

    @After
    public void stop() {
        MSDeviceConfigManager.getInstance().stopConfigureDevice();
        appliance.stop();
        BleApplianceStandIn.forgetAdapter();
        AccountTest.forgetEverything();
    }

    /** With Bluetooth off, the settings check marks it and Next stays on the check. */
    @Test
    public void withBluetoothOffNextStaysOnTheSettingsCheck() {
        AppHost.bluetooth(false);
        AppHost host = AccountTest.launchAgreed();
        openSettingsCheck(host);
        AccountTest.walk(host, "tap btn_next");
        assertEquals("SettingBleActivity", screen(host));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sure),
                String.valueOf(((TextView) host.find("tv_ble_off_on_label")).getText()));
    }

    /** What the details screen of a BLE model does (EditDeviceInfoShowActivity.modify): the Bluetooth settings check. */
    private static void openSettingsCheck(AppHost host) {
        DeviceTypeBean model = new DeviceTypeBean();
        model.setApplianceType("0xAC");
        model.setType("0xAC");
        model.setModuleType("1");
        model.setModel("AC");
        model.setId("1");
        model.setCategoryId("1");
        model.setCategory("Air conditioner");
        model.setName("Air conditioner");
        model.setBluetoothPic(guide("bluetoothPic"));
        model.setApPersonalisePic(guide("apPersonalisePic"));
        model.setWpsPersonalisePic(guide("wpsPersonalisePic"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingBleActivity.class)
                .putExtra("is_ble_type", true).putExtra("ui_data", model).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RuntimeEnvironment.getApplication().startActivity(intent);
        host.settle();
        System.out.println(host.screen());
    }

    /** The pictures of a connection guide's steps, as the model's guide from the cloud lists them. */
    private static String guide(String pic) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 11; i++) {
            sb.append(i > 1 ? ";" : "").append(System.getProperty("cloud.url")).append("/guide/image/AC_").append(pic)
                    .append('_').append(i).append(".png");
        }
        return sb.toString();
    }

    private static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    /**
     * J25 from the app's start: signed in (the login hands msmart the session as its access token; msmart fetches the
     * cloud's keys with it and decrypts them with the key and IV it derives from the token), with an air conditioner
     * chosen (the category step stores its type), the details screen of a BLE model opens the Bluetooth settings
     * check; with Bluetooth, location and their permissions on, Next leads through the 2.4 GHz question, the router's
     * Wi-Fi and the guide's steps to the add, whose scan finds the stand-in's advertisement and starts the add over
     * BLE. The add stops as its task starts, before the appliance: the Wi-Fi settings' random code is made through
     * CryptoUtils.digest, whose algorithm name is hidden (MessageDigest.getInstance("")); it gets none, and the
     * generator's NullPointerException escapes the scan's callback on the main thread (the app would crash there).
     */
    @Test
    public void theAddStartsWithTheCloudsKeysAndStopsAtTheHiddenDigestOfItsRandomCode() {
        SdkContext.getInstance().setUserId("");
        SdkContext.getInstance().setFamilyId("");
        AppHost host = AccountTest.registerAndLogIn(AccountTest.launchAgreed(), AccountTest.newEmail("ble"), "Passw0rd!");
        for (int i = 0; i < 50 && !SdkContext.getInstance().hasUserAndFamily(); i++) {
            host.waitFor(0.1);
        }
        assertTrue("the login's token fetched the cloud's keys", SdkContext.getInstance().hasUserAndFamily());
        ResourcesSpUtil.getInstance().save("applianceType", "0xAC");
        openSettingsCheck(host);
        assertEquals("SettingBleActivity", screen(host));
        AccountTest.walk(host, "tap btn_next");
        assertEquals("CheckWlanActivity", screen(host));
        AccountTest.walk(host, "tap img_yes; tap btn_next; type et_pwd router-pass; tap btn_next");
        AccountTest.walk(host, "wait 1.5; tap btn_next; wait 1.5; tap btn_next; wait 1.5; tap \"The lamp is on or off\"");
        assertEquals("ApConfigureDeviceActivity", screen(host));
        appliance.advertise();
        try {
            AccountTest.walk(host, "wait 3");
            // the scan's find ends the add here: it stays on this screen until then
            host.waitUntil(15, () -> !screen(host).equals("ApConfigureDeviceActivity"));
            fail("the add went past its random code");
        } catch (NullPointerException e) {
            assertEquals(RandomCodeGenerator.class.getName(), e.getStackTrace()[0].getClassName());
            assertEquals("generateRandomArray", e.getStackTrace()[0].getMethodName());
            assertTrue("the scan's find started the add", Arrays.stream(e.getStackTrace()).anyMatch(f ->
                    f.getClassName().equals(ApConfigureDeviceActivity.class.getName()) && f.getMethodName().equals("scanBleSuccess")));
        }
        System.out.println("the appliance heard: " + appliance.heard());
        assertEquals("ApConfigureDeviceActivity", screen(host));
        assertTrue("the add stopped before the appliance", appliance.heard().isEmpty());
    }
}
