package com.branoro.iot.msmart.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.ai.toshiba.host.BleApplianceStandIn;
import com.branoro.iot.msmart.MSBLEDeviceManager;
import com.branoro.iot.msmart.MSBLEModuleType;
import com.branoro.iot.msmart.MSBleScanCallback;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.config.MSDeviceConfigManager;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSDeviceConfigType;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.RandomCodeGenerator;
import com.branoro.iot.msmart.config.ble.params.MSDeviceBleConfigParams;
import com.branoro.iot.msmart.crypto.CipherUtil;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.model.MSBleScanInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** B9: the msmart SDK finds an appliance over Bluetooth LE and configures it over GATT (the BLE stand-in). */
@RunWith(RobolectricTestRunner.class)
public class BleTest {

    private BleApplianceStandIn appliance;

    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    @Before
    public void applianceInRange() {
        // The regex decides which advertised names the SDK takes up. The appliance's name
        // "iolife_ca_ca01" matches its first alternative.
        MSInterface.setMSNamePrefix("(iolife|toshiba|midea|bugu|robot|net)");
        appliance = BleApplianceStandIn.start();
        // Bluetooth is on before every test; withBluetoothOffNoScanStarts turns it off.
        AppHost.bluetooth(true);
    }

    @After
    public void stopAll() {
        // Stops the task and scan so no callback of one test reaches the next. It clears user and
        // family ids so the key-fetch test starts without them.
        MSDeviceConfigManager.getInstance().stopConfigureDevice();
        MSBLEDeviceManager.getInstance().stopScan();
        BleApplianceStandIn.forgetAdapter();
        SdkContext.getInstance().setUserId("");
        SdkContext.getInstance().setFamilyId("");
    }

    /** A1: the scan the SDK starts on the adapter reports the appliance's advertisement, parsed. */
    @Test
    public void aScanReportsTheAppliancesAdvertisementWithItsParsedInfo() {
        List<MSBleScanInfo> found = new CopyOnWriteArrayList<>();
        // 0: the scan started.
        assertEquals(0, MSBLEDeviceManager.getInstance().startScan(MSBLEModuleType.MS, 10, collect(found)));
        appliance.advertise();
        // The first second covers the advertisement being taken up. Polling then adds up to 100 ×
        // 0.1 s = 10 s.
        pass(1);
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            pass(0.1);
        }

        assertFalse("the advertisement was reported", found.isEmpty());
        MSBleScanInfo info = found.get(0);
        assertTrue(info.isMSDevice());
        assertEquals("iolife_ca_ca01", info.getName());
        assertEquals("CA", info.getDeviceType());
        assertEquals(1, info.getProVersion());
        // sn8 is the serial's characters at positions 9 to 16, eight in all.
        assertEquals(BleApplianceStandIn.SN.substring(9, 17), info.getSn8());
        assertEquals(BleApplianceStandIn.MAC, info.getMac());
        // Both MACs come out as the same BLE address.
        assertEquals(BleApplianceStandIn.MAC, info.getWifiMac());
    }

    /** The parser's rules: the maker's mark (A8 06) makes a maker's device; a name alone does not. */
    @Test
    public void anAdvertisementOfAnotherMakerIsNoMakersDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // AD structures, each length, type, data. Flags 0x06, a complete local name (0x09) of six
        // characters, and maker data (0xFF) whose first two bytes are not A8 06.
        byte[] other = {2, 0x01, 0x06, 7, 0x09, 'I', 'o', 'L', 'I', 'F', 'E', 7, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15, 0x01, 0x02};
        MSBleScanInfo otherInfo = BleScanInfoParser.parseScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), -60, other);
        assertFalse(otherInfo.isMSDevice());
        assertNull(otherInfo.getDeviceType());
        // The name is still read from the 0x09 structure though the device is not recognised.
        assertEquals("IoLIFE", otherInfo.getName());

        MSBleScanInfo ours = BleScanInfoParser.parseScanResult(adapter.getRemoteDevice(BleApplianceStandIn.MAC), -60,
                BleApplianceStandIn.advertisement());
        assertTrue(ours.isMSDevice());
        assertEquals("CA", ours.getDeviceType());
    }

    /** isBleEnable follows the adapter; with Bluetooth off a scan does not start (code 3). */
    @Test
    public void withBluetoothOffNoScanStarts() {
        assertTrue(MSBLEDeviceManager.getInstance().isBleEnable());
        // isBleEnable reads the adapter each time, so flipping the shadow is enough.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertFalse(MSBLEDeviceManager.getInstance().isBleEnable());
        // 3 means Bluetooth is off, where 0 is a started scan.
        assertEquals(3, MSBLEDeviceManager.getInstance().startScan(MSBLEModuleType.ALL, 10, collect(new CopyOnWriteArrayList<>())));
    }

    /**
     * With the keys the cloud's key fetch stores (the BLE key and the family key), the config task connects to the
     * appliance's GATT peer, turns on its notifications and starts the key exchange; the peer answers with its public
     * key, and the SDK fails on that answer: its own answer carries a check made by ScrambleCodec, whose key is hidden
     * (an empty key), so the session is never agreed and the router's Wi-Fi settings never go over (an open router, no
     * password, so that the random code's hidden digest, next test, is not met first).
     */
    @Test
    public void theConfigTaskExchangesKeysWithThePeerAndStopsAtTheHiddenKey() {
        // Both ids set as 16 hex characters, so the task skips the cloud key fetch.
        SdkContext.getInstance().setUserId("0123456789abcdef");
        SdkContext.getInstance().setFamilyId("fedcba9876543210");
        List<String> progress = configure(scanned(), "");
        // Waits up to 50 × 0.1 s = 5 s for the appliance to record the app's failure.
        for (int i = 0; i < 50 && appliance.appFailure() == null; i++) {
            pass(0.1);
        }
        // Printed so a failing run shows what each side saw.
        System.out.println("progress: " + progress + "\nthe appliance heard: " + appliance.heard());

        List<String> heard = appliance.heard();
        // Order heard: the GATT connection, a type 1 message starting 01, then the failure.
        assertEquals("connected", heard.get(0));
        assertTrue(heard.get(1), heard.get(1).startsWith("type 1 01"));
        assertTrue(heard.toString(), heard.get(2).startsWith("the app failed"));
        Throwable failure = appliance.appFailure();
        assertEquals(IllegalStateException.class, failure.getClass());
        // The top frame lies in CipherUtil, and the cause says "Empty key".
        assertEquals(CipherUtil.class.getName(), failure.getStackTrace()[0].getClassName());
        assertEquals("Empty key", failure.getCause().getMessage());
        assertNull("the Wi-Fi settings never went over", appliance.routerSsid());
    }

    /**
     * With a router password the add stops before the appliance: the Wi-Fi settings' random code is made through
     * CryptoUtils.digest, whose algorithm name is hidden (MessageDigest.getInstance("")); it gets none, and the
     * generator fails on it as the task starts (the same stop as the AP add's).
     */
    @Test
    public void withARouterPasswordTheAddStopsAtTheHiddenDigestOfItsRandomCode() {
        SdkContext.getInstance().setUserId("0123456789abcdef");
        SdkContext.getInstance().setFamilyId("fedcba9876543210");
        MSBleScanInfo info = scanned();
        try {
            configure(info, "router-pass");
            fail("the random code was made");
        } catch (NullPointerException e) {
            assertEquals(RandomCodeGenerator.class.getName(), e.getStackTrace()[0].getClassName());
            assertEquals("generateRandomArray", e.getStackTrace()[0].getMethodName());
        }
        // Half a second to show nothing reaches the appliance afterwards.
        pass(0.5);
        assertTrue(appliance.heard().isEmpty());
    }

    /**
     * Without those keys the task first fetches them from the cloud, with the access token the app sets after its
     * login (the overseas OEM mode signs the request with the token and takes the session key and IV from its
     * SHA-256); the cloud's values decrypt with that key and IV into the BLE key and the family key, and the task
     * goes on to the appliance.
     */
    @Test
    public void withoutTheCloudsKeysTheTaskFetchesThemWithTheAccessTokenAndGoesOnToTheAppliance() {
        MSInterface.getInstance().setAccessToken("0123456789abcdef0123456789abcdef");
        // Empty ids make the task fetch both keys from the cloud first.
        SdkContext.getInstance().setUserId("");
        SdkContext.getInstance().setFamilyId("");
        List<String> progress = configure(scanned(), "");
        for (int i = 0; i < 50 && appliance.heard().isEmpty(); i++) {
            pass(0.1);
        }
        // Neither completion nor error has been reported yet; the task is still under way.
        assertEquals("[]", progress.toString());
        // The fetched keys are stored as 16 lowercase hex characters.
        assertTrue(SdkContext.getInstance().getUserId(), SdkContext.getInstance().getUserId().matches("[0-9a-f]{16}"));
        assertTrue(SdkContext.getInstance().getFamilyId(), SdkContext.getInstance().getFamilyId().matches("[0-9a-f]{16}"));
        assertEquals("connected", appliance.heard().get(0));
    }

    private MSBleScanInfo scanned() {
        List<MSBleScanInfo> found = new CopyOnWriteArrayList<>();
        MSBLEDeviceManager.getInstance().startScan(MSBLEModuleType.MS, 10, collect(found));
        appliance.advertise();
        pass(1);
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            pass(0.1);
        }
        // Stopped before the task starts, so scan callbacks don't run during the add.
        MSBLEDeviceManager.getInstance().stopScan();
        assertFalse(found.isEmpty());
        return found.get(0);
    }

    /** Starts the add as ConfigureDevicePresenter2.blueToothStartConfigureDevice does; the list gets what it reports. */
    private static List<String> configure(MSBleScanInfo info, String routerPassword) {
        MSDeviceBleConfigParams params = new MSDeviceBleConfigParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setMsBleScanInfo(info).setRouterSSID("home-net").setRouterPassword(routerPassword)
                .setRouterBSSID("02:00:00:00:00:01").setRouterSecurityParams("[WPA2-PSK-CCMP][ESS]");
        List<String> progress = new CopyOnWriteArrayList<>();
        MSDeviceConfigManager.getInstance().startConfigureDevice(params, MSDeviceConfigType.MSDeviceConfigBluetooth,
                new MSProgressCallback<MSDevice, MSDeviceConfigStep>() {
                    @Override
                    public void onProgressUpdate(MSDeviceConfigStep step) {
                    }

                    @Override
                    public void onComplete(MSDevice device) {
                        progress.add("complete");
                    }

                    @Override
                    public void onError(MSErrorMessage error) {
                        progress.add("error " + error.getErrorCode());
                    }
                });
        return progress;
    }

    private static MSBleScanCallback collect(List<MSBleScanInfo> found) {
        return new MSBleScanCallback() {
            @Override
            public void onComplete(MSBleScanInfo info) {
                found.add(info);
            }

            @Override
            public void onError(MSErrorMessage error) {
            }
        };
    }

    /** Lets time pass: the SDK's threads run for real, the clock of the loopers moves with them. */
    private static void pass(double seconds) {
        // Wall-clock deadline. The do loop runs at least once, even for 0 seconds.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            // Each pass moves the looper 50 ms while sleeping 20 ms, so looper time runs ahead of
            // real time about 2.5 times.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        // A final idle runs whatever is due at the last clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
