/*
 * Walks the app through its plug-in driven services: on the device tab, the services tab, the
 * quick actions and the demo. Each opened page is checked through the current activity's intent
 * extras, or through callbacks printed into `seen`. The first test also installs a browser
 * activity and a fake third-party package, so it can check which links leave the app. It also
 * binds two air conditioners to bring up the quick action tiles. The appliance from startPeers is
 * shared across the class. Bound appliances and the stored user are cleared around every test.
 */
package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSON;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appliance.ApplianceStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/** The services' plug-ins fetched and opened (services tab, quick actions, demo), recommended content, Alexa. */
@RunWith(RobolectricTestRunner.class)
public class PluginServicesTest {

    /** What the app and the host printed (the host names the intents it hands to other apps). */
    private final ByteArrayOutputStream seen = new ByteArrayOutputStream();

    /**
     * Static because it is set once in startPeers. Its serial is the one bound as the living room
     * air conditioner.
     */
    private static ApplianceStandIn appliance;

    @BeforeClass
    public static void startPeers() throws IOException {
        appliance = AppHost.startPeers();
    }

    /**
     * Clears bound appliances as well as the stored user, both before and after each test, so no
     * test sees another's devices.
     */
    @Before
    @After
    public void forgetStoredUser() {
        HomeTest.unbindAll();
        AccountTest.forgetEverything();
    }

    private static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    /** A new user, signed in on the device tab; the host's log is kept in {@link #seen}. */
    private AppHost signedIn(String who) {
        // The output goes into `seen` so callback() can find the page's answers.
        return AccountTest.registerAndLogIn(AccountTest.launchAgreed(seen), AccountTest.newEmail(who), "Secret123");
    }

    /** Lets the four service plug-ins the signed-in device tab fetches land (one fetch a class: see DemoTest). */
    private static boolean servicePlugInsFetched(AppHost host) {
        String root = MainApplication.getInstance().getRootPath();
        // The && chain stops at the first plug-in that never appears, so a false result means the
        // later ones were not waited for.
        return AccountTest.waitForFile(host, new File(root, "T0xFoodManagement/weex.js")) && AccountTest.waitForFile(host, new File(root, "T0xRecipe/weex.js"))
                && AccountTest.waitForFile(host, new File(root, "T0xNotify/weex.js")) && AccountTest.waitForFile(host, new File(root, "T0xElectricityBill/weex.js"));
    }

    @Test
    public void theServicesAndQuickActionsOpenTheirFetchedPlugInsAndTheCloudsContentOpens() throws Exception {
        // Without this activity, https links would resolve to nothing in the test environment.
        PushSupportTest.installBrowser();
        AppHost host = signedIn("services");
        // the cloud's picked-up recipes on the device tab; one tapped once the recipe plug-in the tab fetches is in
        // (soon after the first login) opens its page in that plug-in
        host.waitUntil(10, () -> host.screen().contains("Ginger pork") && !ResourcesSpUtil.getInstance().getString("top_recipe", "").isEmpty());
        AccountTest.walk(host, "tap \"Ginger pork\"");
        assertEquals("WXEntryActivity", screen(host));
        String recipe = host.current().getIntent().getStringExtra("wx_push_url");
        // The URL carries a numeric random parameter followed by recipeId R1002, so the pattern
        // allows any digits there and any trailing parameters.
        assertTrue(recipe, recipe.matches(".*/T0xRecipe/recipeDetails\\.js\\?random=\\d+&recipeId=R1002&.*"));
        AccountTest.walk(host, "back");
        // On the device tab: the cloud's recommended uses open in a custom tab (here its fallback), news in a browser
        host.waitUntil(10, () -> host.screen().contains("Keeping vegetables fresh") && host.screen().contains("Service centre holidays"));
        host.find("\"Keeping vegetables fresh\"");
        host.find("\"Service centre holidays\"");
        AccountTest.walk(host, "tap \"Cooling with less power\"");
        // PrivacyActivity is the app's own web page, used as the fallback when no browser offers a
        // custom tab.
        assertEquals("PrivacyActivity", screen(host));
        assertTrue(host.current().getIntent().getStringExtra("URL").startsWith("https://content.vendor.example/jp/tips/cooling.html?a="));
        AccountTest.walk(host, "back; tap \"New air conditioners for 2027\"");
        assertEquals("Browser", screen(host));
        assertEquals("https://news.vendor.example/2027/ac.html", String.valueOf(host.current().getIntent().getData()));
        // Checks that the news link resolves only to Browser, so the app's own link filter does
        // not also claim it.
        PushSupportTest.onlyTheBrowserTakes(host);
        AccountTest.walk(host, "back");

        AccountTest.walk(host, "tap ll_footer_service");
        // Opening the services tab triggers the fetch of the four plug-ins this helper waits for.
        assertTrue("the plug-ins are fetched and unpacked", servicePlugInsFetched(host));

        AccountTest.walk(host, "tap \"Food management\"");
        assertEquals("WXEntryActivity", screen(host));
        Intent food = host.current().getIntent();
        assertTrue(food.getBooleanExtra("IS_FOOD", false));
        // The PluginInfo handed over names which plug-in the page runs through its app type.
        assertEquals("0xFoodManagement", ((PluginInfo) food.getSerializableExtra("food_data")).getAppType());
        AccountTest.walk(host, "back");

        AccountTest.walk(host, "tap \"Recipes\"");
        assertEquals("WXEntryActivity", screen(host));
        assertTrue(host.current().getIntent().getBooleanExtra("IS_RECIPE", false));
        // The request is a JSON string giving the API type, method, the cloud's domain from the
        // "cloud.url" system property, the path and empty params. It is followed by the success
        // and failure callback names.
        AccountTest.walk(host, "weex bridgeModule b2bAction [\"{\\\"apiType\\\":\\\"recipe\\\",\\\"method\\\":\\\"post\\\",\\\"domain\\\":\\\""
                + System.getProperty("cloud.url") + "\\\",\\\"api\\\":\\\"/v1/recipe/handpick/recommend\\\",\\\"params\\\":{}}\",\"ok\",\"failed\"]; wait 1");
        host.waitUntil(10, () -> callback("ok") != null);
        // Checks the raw output rather than callback(), so it can see that the answer starts with
        // errorCode 0.
        assertTrue("the recipe list comes from the cloud", seen.toString().contains("[page] callback [\"ok\",\"{\\\"errorCode\\\":0"));

        // the page asks for the Alexa app and asks the cloud for the link state.
        AccountTest.walk(host, "weex bridgeModule isInstallThirdpartyApp [\"alexa\",\"alexa\"]");
        // With no such package installed, the page is told "false".
        assertEquals("false", JSON.parseObject(callback("alexa")).getString("result"));
        PackageInfo alexa = new PackageInfo();
        alexa.packageName = "com.amazon.dee.app";
        // Registers a package under that name in Robolectric's package manager, so the second
        // check sees it as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alexa);
        AccountTest.walk(host, "weex bridgeModule isInstallThirdpartyApp [\"alexa\",\"alexa\"]; "
                + "weex bridgeModule b2bAction [\"{\\\"url\\\":\\\"alexa/user/skill/enablement/status/get\\\",\\\"params\\\":{}}\",\"linked\",\"failed\"]; wait 1");
        host.waitUntil(10, () -> callback("linked") != null);
        // Both answers are read after the wait for "linked", so the install check printed before
        // it is already there.
        assertEquals("true", JSON.parseObject(callback("alexa")).getString("result"));
        assertEquals(0, (int) JSON.parseObject(callback("linked")).getInteger("errorCode"));
        AccountTest.walk(host, "weex bridgeModule openThirdpartyApp [\"alexa\"]");
        assertEquals("the skill page opens in the browser", "Browser", screen(host));
        assertEquals("https://alexa.amazon.co.jp/spa/index.html#skills/dp/B081Y6Y95R", String.valueOf(host.current().getIntent().getData()));
        PushSupportTest.onlyTheBrowserTakes(host);
        // Two backs: one leaves the browser and one leaves the plug-in page.
        AccountTest.walk(host, "back; back");

        // the recommended uses open in a custom tab; with no browser that offers one, in the app's web page.
        AccountTest.walk(host, "tap \"" + RuntimeEnvironment.getApplication().getString(R.string.best_art_title_label) + "\"");
        assertEquals("PrivacyActivity", screen(host));
        assertTrue(host.current().getIntent().getStringExtra("URL").startsWith("https://content.vendor.example/jp/iolife_app/index.html?a="));

        // On the device tab: two air conditioners of a model with the electric bill (the add flow keeps the model
        // name it found) bring the electric bill and "turn off all air conditioners"
        AccountTest.walk(host, "back; tap ll_footer_home");
        // Saves the model name the add flow would have kept, so the air conditioners bound next
        // count as a model that has the electric bill.
        ResourcesSpUtil.getInstance().save("modelName", "RAS-2510");
        // The living room air conditioner's device id is kept, since it is the one "turn off all"
        // should open.
        String living = HomeTest.bind(host, appliance.getSerial(), "0xAC", "Living AC", "Living room");
        HomeTest.bind(host, "0000AC11100000000000000000000039", "0xAC", "Bedroom AC", "Bedroom");
        HomeTest.pullToRefresh(host);
        // The first refresh shows the two air conditioners and starts the fetch of their plug-in.
        // The second refresh, after it lands, brings the quick action tiles the test taps.
        assertTrue(AccountTest.waitForFile(host, new File(MainApplication.getInstance().getRootPath(), "T0xAC/weex.js")));
        HomeTest.pullToRefresh(host);
        tapQuickAction(host, R.string.convenient_electric_bill);
        assertEquals("WXEntryActivity", screen(host));
        Intent bill = host.current().getIntent();
        assertTrue(bill.getBooleanExtra("is_electric_bill", false));
        assertEquals("0xElectricityBill", ((PluginInfo) bill.getSerializableExtra("electric_bill_data")).getAppType());
        AccountTest.walk(host, "back");
        tapQuickAction(host, R.string.convenient_turn_off_all_ac);
        assertEquals("WXEntryActivity", screen(host));
        // The device opened is the first one bound, identified by its device id in the DeviceInfo
        // extra.
        assertEquals("the first air conditioner's page", living,
                ((DeviceInfo) host.current().getIntent().getSerializableExtra("ui_data")).getDeviceID());
    }

    /** Taps the quick action of that name, once the tiles came with the device list from the cloud. */
    private static void tapQuickAction(AppHost host, int name) {
        // The label is read from resources and tapped as on-screen text. The wait covers tiles
        // that arrive later with the device list.
        String word = RuntimeEnvironment.getApplication().getString(name);
        host.waitUntil(10, () -> host.screen().contains(word));
        AccountTest.walk(host, "tap \"" + word + "\"; wait 1");
    }

    /** In the demo: its service tiles open the services' demo plug-in pages. */
    @Test
    public void theDemosServiceTilesOpenTheirPlugInPages() {
        // Starts from a fresh install so the demo entrance on the login screens is offered.
        HomeTest.newInstall();
        AppHost host = AccountTest.launchAgreed();
        // These taps enter the demo without an account. The demo's plug-ins are kept under names
        // prefixed with "virtual".
        AccountTest.walk(host, "tap tv_goto_register; tap tv_entrance_login; wait 3");
        String root = MainApplication.getInstance().getRootPath();
        assertTrue(AccountTest.waitForFile(host, new File(root, "virtual0xFoodManagement/weex.js")) && AccountTest.waitForFile(host, new File(root, "virtual0xElectricityBill/weex.js")));
        tapQuickAction(host, R.string.convenient_food_management);
        assertEquals("WXEntryActivity", screen(host));
        Intent food = host.current().getIntent();
        // The ISDEMO extra separates the demo's food page from a signed-in user's one.
        assertTrue(food.getBooleanExtra("IS_FOOD", false) && food.getBooleanExtra("ISDEMO", false));
        assertEquals("0xFoodManagement", ((PluginInfo) food.getSerializableExtra("food_data")).getAppType());
        AccountTest.walk(host, "back");
        tapQuickAction(host, R.string.convenient_electric_bill);
        assertEquals("WXEntryActivity", screen(host));
        assertTrue(host.current().getIntent().getBooleanExtra("is_electric_bill", false));
    }

    /** What the app last handed back to the page's callback of that name. */
    private String callback(String name) {
        // Matches NoticesTest's helper: log entries are stripped, and the last callback of that
        // name is returned.
        String prefix = "[page] callback ";
        String found = null;
        // (the app's log lines, written from other threads, may land inside a line of the host's)
        for (String line : seen.toString().replaceAll("[VDIWE]/[^\\s:]+: [^\\n]*\\n", "").split("\n")) {
            if (line.startsWith(prefix)) {
                com.alibaba.fastjson.JSONArray args = JSON.parseArray(line.substring(prefix.length()));
                if (name.equals(args.getString(0))) {
                    found = args.getString(1);
                }
            }
        }
        return found;
    }

}
