/*
 * Opens an air conditioner's plug-in page in the app and drives it as the page's script would,
 * through weex steps given to the host, then reads the app's answers from what the host prints.
 * System.out is teed into SEEN before each test, so answer can wait for a "[page] callback" line
 * naming a callback id and parse its data. The tests check both the appliance peer's state and the
 * answer itself: over the LAN, through the cloud with the appliance off, for refusals, and for the
 * page's sort and time picker. Each test binds through HomeTest and unbinds afterwards.
 */
package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.iot.apnetworksdk.local.DeviceChannel;
import com.branoro.iot.apnetworksdk.manager.DevicePoolManager;
import com.taobao.weex.WXSDKInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.appliance.ApplianceStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

/**
 * Controlling an appliance through its plug-in page. The page's bundle is played by the start command's
 * weex step (the Weex stand-in runs no JavaScript): it calls BridgeModule as the bundle does.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplianceControlTest {

    /**
     * The appliance peer from AppHost.startPeers, kept to set and read its state and serial.
     */
    private static ApplianceStandIn appliance;

    @BeforeClass
    public static void startPeers() throws IOException {
        HomeTest.startPeers();
        appliance = AppHost.startPeers();
    }

    /** What the test printed, the host's report of the page's callbacks among it. */
    private static final ByteArrayOutputStream SEEN = new ByteArrayOutputStream();
    /**
     * The System.out in place before the tee, restored after each test.
     */
    private static PrintStream out;

    /** A new install; what is printed is also kept (the host prints to the System.out of the app's start). */
    @Before
    public void newInstall() {
        HomeTest.newInstall();
        // Kept before the tee replaces it, so bytes still reach the console and the stream can be
        // put back.
        out = System.out;
        SEEN.reset();
        // Every byte goes both to the old stream and into SEEN; SEEN is locked because output can
        // come from threads other than the test's, and autoflush pushes each println through at
        // once.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (SEEN) {
                    SEEN.write(b);
                }
            }
        }, true));
    }

    /** A test frees the appliances it bound, puts the appliance back on the LAN and leaves no stored user behind. */
    @After
    public void unbindAndForget() {
        // Restored first, so cleanup prints are not kept and the next test's tee does not wrap
        // this one's.
        System.setOut(out);
        // Switched back on in case the test took the appliance off the LAN.
        AppHost.appliance("on");
        HomeTest.unbindAll();
        AccountTest.forgetEverything();
    }

    private static String seen() {
        synchronized (SEEN) {
            return SEEN.toString();
        }
    }

    /**
     * Signs in with the appliance stand-in and a refrigerator bound, lets the air conditioner's plug-in be fetched
     * and unpacked, and taps its tile: its plug-in page opens.
     */
    private static AppHost plugInPageOpen(String who) {
        AppHost host = HomeTest.signedInWithTwoAppliances(who);
        // The plug-in for 0xAC is unpacked to T0xAC/weex.js under the app's root; the test waits
        // up to 15 s because fetching and unpacking follow sign-in.
        File bundle = new File(MainApplication.getInstance().getRootPath(), "T0xAC/weex.js");
        host.waitUntil(15, bundle::isFile);
        assertTrue("the plug-in is unpacked: " + bundle, bundle.isFile());
        AccountTest.walk(host, "wait 1; tap \"Living AC\"; wait 1");
        // The tile opens WXEntryActivity; its page must render that very file, checked by how the
        // bundle URL ends.
        host.waitUntil(10, () -> host.current().getClass().getSimpleName().equals("WXEntryActivity"));
        assertEquals("WXEntryActivity", host.current().getClass().getSimpleName());
        assertTrue("the page renders the plug-in's bundle: " + page(host).getBundleUrl(),
                page(host).getBundleUrl().endsWith(bundle.getPath()));
        return host;
    }

    /** The plug-in page the top activity shows. */
    private static WXSDKInstance page(AppHost host) {
        // Walks up from the activity's class through its superclasses and returns the first
        // declared field whose type is WXSDKInstance or a subclass, read even if private; its
        // value is returned as it is, so a field not yet set yields null.
        for (Class<?> c = host.current().getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (WXSDKInstance.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    try {
                        return (WXSDKInstance) f.get(host.current());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new AssertionError("no plug-in page");
    }

    /**
     * Takes the weex step and hands back what the app called back to the page's function of the given id (read
     * from what the host prints: [page] callback [id, data, keepAlive]).
     */
    private static JSONObject answer(AppHost host, String step, String callbackId) {
        // Only output after this point is searched, so an earlier callback with the same id is
        // ignored.
        int from = seen().length();
        // For id "query" the prefix is [page] callback ["query", and the rest of a matching line
        // parses as a three-item JSON array whose second item is then parsed as the answer object.
        String prefix = "[page] callback [\"" + callbackId + "\",";
        System.out.println("> " + step);
        host.step(step);
        host.waitUntil(15, () -> seen().indexOf(prefix, from) >= 0);
        for (String line : seen().substring(from).split("\n")) {
            if (line.startsWith(prefix)) {
                JSONArray args = JSON.parseArray(line.substring("[page] callback ".length()));
                return JSON.parseObject(args.getString(1));
            }
        }
        throw new AssertionError("the page heard nothing on " + callbackId + "\n" + host.screen());
    }

    /**
     * Wraps an operation and its params with the success and failure callback ids; params is
     * pasted in raw, so it must already be JSON. Example: ("luaQuery", "{}", "query", "failed")
     * gives weex bridgeModule commandInterface
     * [{"operation":"luaQuery","params":{}},"query","failed"].
     */
    private static String command(String operation, String params, String ok, String failed) {
        return "weex bridgeModule commandInterface [{\"operation\":\"" + operation + "\",\"params\":" + params + "},\""
                + ok + "\",\"" + failed + "\"]";
    }

    private static DeviceChannel lanChannel() {
        // Null until the app has a channel for the appliance's serial.
        return DevicePoolManager.getInstance().getDeviceChannelBySN(appliance.getSerial());
    }

    @Test
    public void theOnlineTilesPlugInPageControlsTheApplianceOverTheLan() {
        AppHost host = plugInPageOpen("control");
        JSONObject info = answer(host, "weex bridgeModule getDeviceInfo [\"info\"]", "info").getJSONObject("result");
        assertEquals("Living AC", info.getString("deviceName"));
        assertEquals("Living room", info.getString("place"));
        assertEquals("1", info.getString("isOnline"));
        // Waits for the LAN channel, so the query and control below are made with it connected.
        host.waitUntil(10, () -> lanChannel() != null && lanChannel().isConnected());
        assertTrue("the phone reaches the appliance on the LAN", lanChannel() != null && lanChannel().isConnected());

        // The peer's indoor temperature is set first, so a 27 in the answer can only have come
        // from the appliance.
        appliance.setIndoorTemperature(27);
        JSONObject state = answer(host, command("luaQuery", "{}", "query", "failed"), "query");
        assertEquals(0, state.getIntValue("errorCode"));
        assertEquals("read from the appliance", 27, state.getJSONObject("result").getIntValue("indoor_temperature"));

        JSONObject after = answer(host, command("luaControl", "{\"power\":\"on\",\"temperature\":26}", "control", "failed"), "control");
        assertTrue(appliance.isPowerOn());
        assertEquals(26, appliance.getTemperature());
        assertEquals("on", after.getJSONObject("result").getString("power"));
        assertEquals(26, after.getJSONObject("result").getIntValue("temperature"));

        // A second query right after the control must already report power on.
        JSONObject again = answer(host, command("luaQuery", "{}", "again", "failed"), "again");
        assertEquals("read back right after the control", "on", again.getJSONObject("result").getString("power"));
    }

    @Test
    public void withTheApplianceOffTheLanTheSameControlGoesThroughTheCloud() {
        AppHost host = plugInPageOpen("cloud");
        // Takes the appliance off the LAN through the host, then waits until its channel is closed
        // or absent.
        AccountTest.walk(host, "appliance off");
        host.waitUntil(10, () -> lanChannel() == null || !lanChannel().isConnected());
        assertFalse("no LAN channel", lanChannel() != null && lanChannel().isConnected());

        appliance.setIndoorTemperature(25);
        JSONObject state = answer(host, command("luaQuery", "{}", "query", "failed"), "query");
        assertEquals(25, state.getJSONObject("result").getIntValue("indoor_temperature"));

        // Changed to 24 after the query, so a 24 in the control's reply shows it came back fresh
        // from the appliance through the cloud.
        appliance.setIndoorTemperature(24);
        JSONObject after = answer(host, command("luaControl", "{\"power\":\"on\",\"temperature\":26}", "control", "failed"), "control");
        assertTrue(appliance.isPowerOn());
        assertEquals(26, appliance.getTemperature());
        assertEquals("on", after.getJSONObject("result").getString("power"));
        assertEquals("the appliance's reply, back through the cloud", 24,
                after.getJSONObject("result").getIntValue("indoor_temperature"));
    }

    @Test
    public void aValueTheScriptRejectsAndAnUnknownApplianceReachThePagesFailure() {
        AppHost host = plugInPageOpen("mistake");
        answer(host, command("luaQuery", "{}", "query", "failed"), "query");
        // The mode before the refused control, to show afterwards that it did not change.
        int mode = appliance.getMode();

        // The failure id "refused" is the one that answers, with code 8453.
        JSONObject refused = answer(host, command("luaControl", "{\"mode\":\"turbo\"}", "control", "refused"), "refused");
        assertEquals("the script builds no frame", 8453, refused.getIntValue("errorCode"));
        assertEquals("nothing reached the appliance", mode, appliance.getMode());

        // Names an appliance id the account does not hold; the failure carries 4609 and the
        // device_not_exist text.
        JSONObject unknown = answer(host, "weex bridgeModule commandInterface [{\"applianceId\":\"999\",\"operation\":"
                + "\"luaQuery\",\"params\":{}},\"query2\",\"unknown\"]", "unknown");
        assertEquals(4609, unknown.getIntValue("errorCode"));
        assertNotNull(unknown.getString("msg"));
        assertEquals(host.current().getString(R.string.device_not_exist), unknown.getString("msg"));
    }

    @Test
    public void thePagesSortKeepsAFractionThatFollowsAWholeNumber() {
        AppHost host = plugInPageOpen("sort");
        // The data is a JSON string inside the step's JSON array, hence the double escaping:
        // [{"kwh":2},{"kwh":2.5}] sorted descending by kwh must put 2.5 first.
        JSONObject sorted = answer(host, "weex bridgeModule doSort [\"{\\\"data\\\":[{\\\"kwh\\\":2},{\\\"kwh\\\":2.5}],"
                + "\\\"orderBy\\\":\\\"desc\\\",\\\"orderName\\\":\\\"kwh\\\"}\",\"sorted\"]", "sorted");
        assertEquals(2.5, sorted.getJSONArray("result").getJSONObject(0).getDoubleValue("kwh"), 0);
    }

    /** The page's time picker opens on the time the page gave, a zero-padded one as the page's format writes it. */
    @Test
    public void thePagesTimePickerOpensOnTheTimeItGave() {
        AppHost host = plugInPageOpen("picker");
        // Opens the picker at 08:30; tapping its confirm text "Set" answers on "time".
        AccountTest.walk(host, "weex picker pickTime [{\"format\":\"HH:mm\",\"value\":\"08:30\",\"confirmTxt\":\"Set\"},\"time\"]");
        JSONObject picked = answer(host, "tap \"Set\"", "time");
        // The answer is 8:30, with no leading zero on the hour.
        assertEquals("8:30", picked.getString("data"));
    }
}
