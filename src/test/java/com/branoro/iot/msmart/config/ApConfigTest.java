package com.branoro.iot.msmart.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.iot.msmart.config.accesspoint.MSDeviceApConfigParams;
import com.branoro.iot.msmart.crypto.CryptoUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import standin.appliance.ApplianceStandIn;

/** B8: an AP add through MSDeviceConfigManager.startConfigureDevice, as ConfigureDevicePresenter2 starts it. */
@RunWith(RobolectricTestRunner.class)
public class ApConfigTest {

    /**
     * Started once for the whole class; the test reads only the appliance's AP SSID from it.
     */
    private static ApplianceStandIn appliance;

    @BeforeClass
    public static void startPeers() throws IOException {
        appliance = AppHost.startPeers();
    }

    /**
     * The AP add's parameters, set as ConfigureDevicePresenter2.startAPConfigureDevice sets them, stop at the router
     * BSSID: it seeds the random code of the add's datagrams, whose digest (CryptoUtils.digest) asks
     * MessageDigest.getInstance("") for a hidden algorithm name, gets none and hands back null; the generator then
     * fails on it before startConfigureDevice is reached, so no SDK error code is given.
     */
    @Test
    public void theApAddStopsAtTheHiddenDigestOfItsRandomCode() {
        // Checks the digest's null result by itself first, so the exception below can be laid on
        // it.
        assertNull(CryptoUtils.digest(new byte[]{1, 2, 3}));
        MSDeviceApConfigParams params = new MSDeviceApConfigParams(RuntimeEnvironment.getApplication());
        params.setDeviceSSID(appliance.getApSsid());
        params.setDevicePassword("12345678");
        try {
            // Setting the BSSID generates the random code, so the exception must come from this
            // call and not from the setters above.
            params.setRouterBSSID("02:00:00:00:00:01");
            fail("the random code was made");
        } catch (NullPointerException e) {
            // Only the top frame is checked: generateRandomArray itself must be the method that
            // uses the null digest.
            assertEquals(RandomCodeGenerator.class.getName(), e.getStackTrace()[0].getClassName());
            assertEquals("generateRandomArray", e.getStackTrace()[0].getMethodName());
        }
    }
}
