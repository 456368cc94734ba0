/*
 * Exercises the old device SDK directly, through the managers MSmartSDK hands out by name, with
 * the cloud and appliance peers answering. Each SDK call goes through answer or await, which pass
 * a callback, run the main looper until it fires and return its data or error. runUntil keeps the
 * looper's clock in step with real time so delayed work falls due. Tests that bind the appliance
 * log in, bind it by serial and unbind it in finally, because one appliance serves every test.
 */
package com.branoro.iot.interface_sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;

import com.branoro.iot.interface_sdk.openapi.MSmartRequestManager;
import com.branoro.iot.interface_sdk.openapi.MSmartSDK;
import com.branoro.iot.interface_sdk.openapi.MSmartUserDeviceManager;
import com.branoro.iot.interface_sdk.openapi.MSmartUserManager;
import com.branoro.iot.apnetworksdk.common.MSmartDeviceConfigStep;
import com.branoro.iot.apnetworksdk.local.DeviceChannel;
import com.branoro.iot.apnetworksdk.manager.DevicePoolManager;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.access.protocol.lua.LuaManager;
import com.branoro.iot.sdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;
import com.branoro.iot.sdk.common.MSmartDeviceState;
import com.branoro.iot.sdk.common.smart.MSmartCallback;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.common.smart.MSmartStepDataCallback;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.utils.SecurityUtils;

import com.branoro.ai.toshiba.host.AppHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.appliance.ApplianceStandIn;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * B7: the old device SDK through its own entry points (MSmartSDK's managers), with the cloud and appliance
 * stand-ins as peers; MainApplication has initialised the SDK from the setting cloud.url.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSdkTest {

    /**
     * The one password the shared account is registered and logged in with.
     */
    private static final String PASSWORD = "secret123";
    private static ApplianceStandIn appliance;
    /**
     * Static, so it is registered on the first login and reused by every later test in the run.
     */
    private static String account;

    @BeforeClass
    public static void startPeers() throws IOException {
        appliance = AppHost.startPeers();
    }

    /** The phone's Wi-Fi is on this machine's loopback network, where the appliance stand-in answers (as AppHost.launch sets). */
    @Before
    public void onLoopbackWifi() {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F;
        dhcp.netmask = 0x000000FF;
        // Set on the WifiManager shadow before each test, so any LAN work the SDK does starts from
        // this address and mask.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    @Test
    public void aLoginAndTheDeviceListAreAnsweredByTheCloud() throws Exception {
        login();
        assertTrue(SDKContext.getInstance().isLogin());
        assertNotNull(userManager().getUserID());
        // Bound after login; the finally unbinds even when an assertion fails, so other tests find
        // the appliance free.
        String deviceId = bind();
        try {
            // The list must hold just the one bound appliance, with its id, serial and type.
            List<Bundle> list = await(cb -> deviceManager().getAllDeviceList(cb, true));
            assertEquals(1, list.size());
            assertEquals(deviceId, list.get(0).getString("deviceID"));
            assertEquals(appliance.getSerial(), list.get(0).getString("deviceSN"));
            assertEquals("0xAC", list.get(0).getString("deviceType"));
        } finally {
            unbind(deviceId);
        }
    }

    @Test
    public void aLanScanFindsTheApplianceOnLoopback() {
        // Scans the LAN for 3000 ms and keeps the entry with the peer's serial; any other entries
        // are ignored.
        List<Bundle> found = await(cb -> deviceManager().startScanLanDevice(3000, cb));
        Bundle ac = null;
        for (Bundle b : found) {
            if (appliance.getSerial().equals(b.getString("deviceSN"))) {
                ac = b;
            }
        }
        assertNotNull("scan found " + found, ac);
        assertEquals("127.0.0.1", ac.getString("deviceIP"));
        assertEquals("0xAC", ac.getString("deviceType"));
    }

    @Test
    public void aQueryAndAControlOverTheLanChangeAndReadBackTheApplianceState() throws Exception {
        login();
        String deviceId = bind();
        try {
            controlAndQuery(deviceId);
        } finally {
            unbind(deviceId);
        }
    }

    private static void controlAndQuery(String deviceId) {
        // The list and the scan come first and the LAN channel is awaited, so the query and
        // control run with the channel open.
        List<Bundle> list = await(cb -> deviceManager().getAllDeviceList(cb, true));
        assertEquals(1, list.size());
        List<Bundle> found = await(cb -> deviceManager().startScanLanDevice(3000, cb));
        assertEquals(1, found.size());
        runUntil(() -> lanChannel() != null && lanChannel().isConnected());
        assertTrue("a LAN channel to the appliance", lanChannel() != null && lanChannel().isConnected());
        // The temperature is compared as a string with the peer's own value.
        MSmartDeviceState before = await(cb -> deviceManager().queryDeviceState(deviceId, new HashMap<>(), true, cb));
        assertEquals(String.valueOf(appliance.getTemperature()), before.getDeviceState("temperature", ""));

        Map<String, Object> control = new HashMap<>();
        control.put("power", "on");
        control.put("mode", "heat");
        control.put("temperature", 23);
        // The reply is the state the appliance answered with, read through the Lua script: mode
        // comes back as "heat" while the peer holds mode 4, and the indoor temperature, which the
        // control did not touch, matches the peer's.
        MSmartDeviceState after = await(cb -> deviceManager().updateDeviceState(deviceId, control, cb));
        assertEquals("on", after.getDeviceState("power", ""));
        assertTrue(appliance.isPowerOn());
        assertEquals(4, appliance.getMode());
        assertEquals(23, appliance.getTemperature());
        assertEquals("the reply read through the script", "heat", after.getDeviceState("mode", ""));
        assertEquals("23", after.getDeviceState("temperature", ""));
        assertEquals(String.valueOf(appliance.getIndoorTemperature()), after.getDeviceState("indoor_temperature", ""));
    }

    // ---------------------------------------------------------------- rules these rest on

    @Test
    public void aLanFrameIsSignedWithTheFrameKeyAndItsBodyEncryptedAndReadBack() throws Exception {
        // The 12-byte body is compared whole after the round trip; it sits at offset 40 in the
        // frame.
        byte[] body = {(byte) 0xAA, 0x0B, (byte) 0xAC, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x03, 0x41, 0x00};
        // Built with message type 0x0020, id 77, a device id string and both flags on; raw is the
        // frame as sent.
        WifiDatagram sent = WifiDatagram.buildDatagram(body, (short) 0x0020, 77, "1099511627775", true, true);
        byte[] raw = sent.toBytes();

        // The signature is the last 16 bytes, the size of an MD5 digest, and must equal MD5 over
        // everything before it followed by the frame key's UTF-8 bytes.
        byte[] unsigned = Arrays.copyOfRange(raw, 0, raw.length - 16);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(unsigned);
        md5.update(EncodeAndDecodeUtils.FRAME_KEY.getBytes(StandardCharsets.UTF_8));
        assertArrayEquals("signature: MD5 of the frame and the key", md5.digest(), Arrays.copyOfRange(raw, raw.length - 16, raw.length));
        assertEquals(0x11, raw[3]);
        // With the flags on, the bytes at offset 40 must differ from the body.
        assertFalse("the body is not sent in the clear",
                Arrays.equals(body, Arrays.copyOfRange(raw, 40, 40 + body.length)));

        // Parsing the sent frame gives back the type, the id and the original body.
        WifiDatagram read = WifiDatagram.parseDataBytes(raw);
        assertEquals(0x0020, read.getMsgType());
        assertEquals(77, read.getMsgID());
        assertArrayEquals(body, read.getBody());

        // With both flags off, the same body is carried as it is at offset 40 and the signature
        // slot is sixteen zero bytes.
        byte[] plain = WifiDatagram.buildDatagram(body, (short) 0x0020, 78, "1", false, false).toBytes();
        assertArrayEquals("an unsigned frame ends in zeros", new byte[16], Arrays.copyOfRange(plain, plain.length - 16, plain.length));
        assertArrayEquals(body, Arrays.copyOfRange(plain, 40, 40 + body.length));
        // With the first byte dropped the frame no longer starts with its header, and parsing
        // returns null instead of throwing.
        assertNull("not a 0x5A5A frame", WifiDatagram.parseDataBytes(Arrays.copyOfRange(raw, 1, raw.length)));
    }

    @Test
    public void theLuaBridgeAnswersNothingWhenTheScriptRefusesOrIsMissing() {
        // The script paths are relative to the working directory, so the test must run from the
        // module's root, where src/main/assets is found.
        LuaManager lua = new LuaManager("appKey");
        String script = "src/main/assets/lua/T_0008_AC_1.lua";
        String good = "{\"deviceinfo\":{\"deviceType\":\"0xAC\"},\"control\":{\"power\":\"on\",\"mode\":\"cool\"},\"status\":{}}";
        // The bridge answers null rather than throwing for a mode the script rejects, for a
        // missing script file, and for decoding text that is not JSON.
        assertNotNull(lua.encodeJsonToBytes(script, good));
        assertNull("a mode the appliance lacks", lua.encodeJsonToBytes(script, good.replace("cool", "turbo")));
        assertNull("no script", lua.encodeJsonToBytes("src/main/assets/lua/none.lua", good));
        assertNull("not JSON", lua.decodeBytesToJson(script, "not json"));
    }

    @Test
    public void cloudFailuresReachTheCallerWithTheirCodes() throws Exception {
        login();
        // Logged in first so the account exists; a wrong password then gets 8196 with sub-code
        // 3105, and an unknown address gets sub-code 3102.
        MSmartErrorMessage refused = loginFails(account, "wrong");
        assertEquals("the cloud answered with an error", 8196, refused.getErrorCode());
        assertEquals(3105, refused.getSubErrorCode());
        assertEquals(3102, loginFails("nobody@example.com", PASSWORD).getSubErrorCode());

        // A local server on a free port (port 0), answering every path with 200 and an HTML page.
        HttpServer page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page.createContext("/", ex -> {
            byte[] html = "<html>maintenance</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, html.length);
            ex.getResponseBody().write(html);
            ex.close();
        });
        page.start();
        int port = page.getAddress().getPort();
        try {
            // Points the SDK at it: a 200 with HTML instead of JSON gives 8195; once the server is
            // stopped nothing answers, and the code is 8193.
            MSmartSDK.getInstance().setServerHost("127.0.0.1:" + port);
            assertEquals("an answer that is no JSON", 8195, loginFails(account, PASSWORD).getErrorCode());
            page.stop(0);
            assertEquals("no cloud", 8193, loginFails(account, PASSWORD).getErrorCode());
        } finally {
            page.stop(0);
            // The host is restored from cloud.url without its scheme in finally, so later tests
            // reach the cloud again.
            MSmartSDK.getInstance().setServerHost(System.getProperty("cloud.url").replace("http://", ""));
        }
    }

    @Test
    public void anApAddStartedOnTheAppliancesAccessPointFindsItThroughTheSsidPattern() throws Exception {
        login();
        // The phone is already on the appliance's access point; the add names the appliance by its SSID pattern.
        WifiInfo onAp = ShadowWifiInfo.newInstance();
        // The phone is put on the appliance's access point by setting the connection's SSID; the
        // scan returns one router on 2437 MHz.
        shadowOf(onAp).setSSID(appliance.getApSsid());
        WifiManager wifi = (WifiManager) SDKContext.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(onAp);
        ScanResult router = new ScanResult();
        router.SSID = "HomeRouter";
        router.capabilities = "[WPA2-PSK-CCMP][ESS]";
        router.frequency = 2437;
        shadowOf(wifi).setScanResults(Arrays.asList(router));
        // Keeps the SSID up to and including its last underscore and appends xxxx; an SSID
        // net_ac_1A2B, for example, gives net_ac_xxxx.
        String pattern = appliance.getApSsid().substring(0, appliance.getApSsid().lastIndexOf('_') + 1) + "xxxx";
        // One-element arrays let the anonymous callback write results that the test then reads.
        int[] step = {-1};
        MSmartErrorMessage[] failed = new MSmartErrorMessage[1];
        deviceManager().startConfigureDevice("HomeRouter", "router-pass", "[WPA2-PSK-CCMP][ESS]", 6101, pattern,
                new MSmartStepDataCallback<Bundle>() {
                    @Override
                    public void onStepChanged(int totalStep, int currentStep, Bundle data) {
                        // Keeps the highest step number reported, so a later, lower report does
                        // not hide progress already made.
                        step[0] = Math.max(step[0], data.getInt("stepName"));
                    }

                    @Override
                    public void onComplete(Bundle data) {
                    }

                    @Override
                    public void onError(MSmartErrorMessage error) {
                        failed[0] = error;
                    }
                });
        try {
            // Done once a step past FIND_DEVICE_IN_AP is reported or an error arrives; the add is
            // stopped in finally whatever the outcome.
            runUntil(() -> step[0] > MSmartDeviceConfigStep.FIND_DEVICE_IN_AP.ordinal() || failed[0] != null);
            assertTrue("the appliance found on its access point (step " + step[0] + ", error " + failed[0] + ")",
                    step[0] > MSmartDeviceConfigStep.FIND_DEVICE_IN_AP.ordinal());
        } finally {
            deviceManager().stopConfigureDevice();
        }
    }

    @Test
    public void anApplianceNamedWithABracketIsListed() throws Exception {
        login();
        // The bracketed name is sent as it is and must come back unchanged in the list.
        Bundle bound = await(cb -> requestManager().activeDeviceBySN(appliance.getSerial(), "0xAC", "", "[1F] Living room",
                null, cb));
        String deviceId = bound.getString("deviceID");
        try {
            List<Bundle> list = await(cb -> deviceManager().getAllDeviceList(cb, true));
            assertEquals(1, list.size());
            assertEquals("[1F] Living room", list.get(0).getString("deviceName"));
        } finally {
            unbind(deviceId);
        }
    }

    @Test
    public void aLoginWhoseExtrasNameNoPageCompletes() throws Exception {
        login();
        // An empty extras Bundle names no page; the login must still complete.
        await((MSmartDataCallback<Object> cb) -> userManager().loginWithAccount(account, PASSWORD, new Bundle(), done(cb)));
        assertTrue(SDKContext.getInstance().isLogin());
    }

    @Test
    public void aLoginThatFailsAfterRegisteringReachesTheCaller() throws Exception {
        login();
        Bundle extra = new Bundle();
        // With RegisterPage named, a wrong password still reaches the callback as the same 3105
        // refusal.
        extra.putString("page", "RegisterPage");
        Object answer = answer((MSmartDataCallback<Object> cb) -> userManager().loginWithAccount(account, "wrong", extra, done(cb)));
        assertEquals(3105, ((MSmartErrorMessage) answer).getSubErrorCode());
    }

    // ---------------------------------------------------------------- helpers

    private static DeviceChannel lanChannel() {
        return DevicePoolManager.getInstance().getDeviceChannelBySN(appliance.getSerial());
    }

    /**
     * Logs in expecting a failure and returns the error; a success fails the test with what came
     * back.
     */
    private static MSmartErrorMessage loginFails(String who, String password) {
        Bundle extra = new Bundle();
        extra.putString("page", "LoginPage");
        Object answer = answer((MSmartDataCallback<Object> cb) -> userManager().loginWithAccount(who, password, extra, done(cb)));
        assertTrue("login should fail: " + answer, answer instanceof MSmartErrorMessage);
        return (MSmartErrorMessage) answer;
    }

    private static MSmartUserManager userManager() {
        return (MSmartUserManager) MSmartSDK.getInstance().getSDKManager("userManager");
    }

    private static MSmartUserDeviceManager deviceManager() {
        return (MSmartUserDeviceManager) MSmartSDK.getInstance().getSDKManager("deviceManager");
    }

    private static MSmartRequestManager requestManager() {
        return (MSmartRequestManager) MSmartSDK.getInstance().getSDKManager("requestManager");
    }

    /** Binds the appliance stand-in to the logged-in account, as the app does after setting it up. */
    private static String bind() {
        // Binds by the peer's serial with type 0xAC and the name Living room; the answer's
        // deviceID is what unbind needs.
        Bundle bound = await(cb -> requestManager().activeDeviceBySN(appliance.getSerial(), "0xAC", "", "Living room",
                null, cb));
        assertNotNull(bound.toString(), bound.getString("deviceID"));
        return bound.getString("deviceID");
    }

    /** Leaves the appliance free for the other tests, which bind it to their own accounts. */
    private static void unbind(String deviceId) {
        await((MSmartDataCallback<Object> cb) -> deviceManager().deleteDevice(deviceId, done(cb)));
    }

    /** Logs in; the account is registered once (the code the cloud e-mails is read from what it prints). */
    private static void login() throws Exception {
        // The account is registered only once; the nanoTime suffix gives each run a new address.
        if (account == null) {
            account = register("h27-" + System.nanoTime() + "@example.com");
        }
        Bundle extra = new Bundle();
        extra.putString("page", "LoginPage");
        await((MSmartDataCallback<Object> cb) -> userManager().loginWithAccount(account, PASSWORD, extra, done(cb)));
    }

    private static String register(String email) throws Exception {
        // System.out is swapped for a buffer while the code is requested, since the cloud prints
        // it, and is put back in finally even if the post fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            post("user/email/verify/get", "email", email, "type", "1");
        } finally {
            System.setOut(out);
        }
        // The address is quoted so its dots match literally; group 1 is the digits after the
        // colon.
        Matcher code = Pattern.compile("verification code for " + Pattern.quote(email) + ": (\\d+)").matcher(printed.toString());
        assertTrue(printed.toString(), code.find());
        // Checking the code returns result.verifyId, which registration needs along with the
        // SHA-256 of the password in lower-case hex.
        String verifyId = new JSONObject(post("user/email/verify/check", "email", email, "type", "1",
                "verifyCode", code.group(1))).getJSONObject("result").getString("verifyId");
        post("user/email/registerWithVerify", "verifyId", verifyId, "email", email,
                "password", SecurityUtils.encodeSHA256(PASSWORD).toLowerCase(), "iampwd", "");
        return email;
    }

    private static String post(String path, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        // keyValues alternates key and value and must have an even count; ("email", e, "type",
        // "1") gives {email=e, type=1}.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return await(cb -> requestManager().submitHttpPostRequest(path, params, cb));
    }

    /**
     * Adapts a callback with no data to the data form that answer expects: completion answers
     * Boolean.TRUE, and an error is passed through.
     */
    private static MSmartCallback done(MSmartDataCallback<Object> cb) {
        return new MSmartCallback() {
            @Override
            public void onComplete() {
                cb.onComplete(Boolean.TRUE);
            }

            @Override
            public void onError(MSmartErrorMessage error) {
                cb.onError(error);
            }
        };
    }

    /** Makes the call and runs the main looper until its callback answers; an error fails the test. */
    private static <T> T await(Consumer<MSmartDataCallback<T>> call) {
        Object answer = answer(call);
        // An error answer fails the test here, with the error in the message.
        if (answer instanceof MSmartErrorMessage) {
            throw new AssertionError("error " + answer);
        }
        @SuppressWarnings("unchecked") T data = (T) answer;
        return data;
    }

    /** The data or the error the call answers with. */
    private static <T> Object answer(Consumer<MSmartDataCallback<T>> call) {
        // One-element arrays, because the anonymous callback can only capture effectively final
        // locals.
        Object[] answer = new Object[1];
        boolean[] answered = new boolean[1];
        call.accept(new MSmartDataCallback<T>() {
            @Override
            public void onComplete(T data) {
                answer[0] = data;
                answered[0] = true;
            }

            @Override
            public void onError(MSmartErrorMessage error) {
                answer[0] = error;
                answered[0] = true;
            }
        });
        // The callback may fire during the call itself or while the looper runs; answered is
        // checked each round either way.
        runUntil(() -> answered[0]);
        // Fails if 20 s pass with no callback.
        assertTrue("no answer", answered[0]);
        return answer[0];
    }

    /** Runs the main looper, its clock moving with the real one, until the condition holds (20 s at most). */
    private static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        long last = System.currentTimeMillis();
        // The condition is checked before each round, so one that already holds returns at once
        // without running the looper.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            long now = System.currentTimeMillis();
            // The looper's clock moves by the real time since the last round, for example 23 ms if
            // the sleep ran long, so posted delays fall due as real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }
}
