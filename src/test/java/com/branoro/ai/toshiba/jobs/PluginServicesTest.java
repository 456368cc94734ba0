package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.ai.toshiba.host.AppHost;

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
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** J17, J18, J19, J48 for a signed-in user: the services tab's plug-ins fetched and opened, recommended uses, Alexa. */
@RunWith(RobolectricTestRunner.class)
public class PluginServicesTest {

    /** What the app and the host printed (the host names the intents it hands to other apps). */
    private final ByteArrayOutputStream seen = new ByteArrayOutputStream();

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

    /** A new user, signed in on the device tab; the host's log is kept in {@link #seen}. */
    private AppHost signedIn(String who) {
        PrintStream out = System.out;
        PrintStream tee = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                seen.write(b);
            }
        }, true);
        PreferencesManager.getInstance().setParam("is_show", true);
        PreferencesManager.getInstance().setParam("hasread", true);
        PreferencesManager.getInstance().setParam("hasagree", true);
        AppHost host = AppHost.launch(tee);
        host.waitFor(1.5);
        return AccountTest.registerAndLogIn(host, AccountTest.newEmail(who), "Secret123");
    }

    /** Lets the app run until the file is there (plug-ins are fetched and unpacked on threads of their own). */
    private static boolean waitForFile(AppHost host, File file) {
        for (int i = 0; i < 50 && !file.isFile(); i++) {
            host.waitFor(0.2);
        }
        host.waitFor(0.5);
        return file.isFile();
    }

    /** Taps the picture with the description (the services tab's tiles are pictures with no id or text). */
    private static void tapDescribed(AppHost host, String description) {
        List<View> views = new ArrayList<>();
        views.add(host.current().getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v.isShown() && description.contentEquals(String.valueOf(v.getContentDescription()))) {
                System.out.println("> tap the picture " + description);
                v.performClick();
                host.settle();
                System.out.println(host.screen());
                return;
            }
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    views.add(((ViewGroup) v).getChildAt(c));
                }
            }
        }
        throw new AssertionError("no picture " + description + "\n" + host.screen());
    }

    @Test
    public void theServicesTabOpensFoodManagementAndRecipesWithTheirFetchedPlugIns() {
        AppHost host = signedIn("services");
        AccountTest.walk(host, "tap ll_footer_service");
        String root = MainApplication.getInstance().getRootPath();
        assertTrue("the plug-in is fetched and unpacked", waitForFile(host, new File(root, "T0xFoodManagement/weex.js")));
        assertTrue(waitForFile(host, new File(root, "T0xRecipe/weex.js")));

        tapDescribed(host, "Food management");
        assertEquals("WXEntryActivity", screen(host));
        Intent food = host.current().getIntent();
        assertTrue(food.getBooleanExtra("IS_FOOD", false));
        assertEquals("0xFoodManagement", ((PluginInfo) food.getSerializableExtra("food_data")).getAppType());
        AccountTest.walk(host, "back");

        tapDescribed(host, "Recipes");
        assertEquals("WXEntryActivity", screen(host));
        assertTrue(host.current().getIntent().getBooleanExtra("IS_RECIPE", false));
        AccountTest.walk(host, "weex bridgeModule b2bAction [\"{\\\"apiType\\\":\\\"recipe\\\",\\\"method\\\":\\\"post\\\",\\\"domain\\\":\\\""
                + System.getProperty("toshiba.cloud") + "\\\",\\\"api\\\":\\\"/v1/recipe/handpick/recommend\\\",\\\"params\\\":{}}\",\"ok\",\"failed\"]; wait 1");
        assertTrue("the recipe list comes from the cloud", seen.toString().contains("[page] callback [\"ok\",\"{\\\"errorCode\\\":0"));

        // J48: the page asks for the Alexa app and asks the cloud for the link state.
        AccountTest.walk(host, "weex bridgeModule isInstallThirdpartyApp [\"alexa\",\"alexa\"]");
        assertEquals("false", JSON.parseObject(callback("alexa")).getString("result"));
        PackageInfo alexa = new PackageInfo();
        alexa.packageName = "com.amazon.dee.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alexa);
        AccountTest.walk(host, "weex bridgeModule isInstallThirdpartyApp [\"alexa\",\"alexa\"]; "
                + "weex bridgeModule b2bAction [\"{\\\"url\\\":\\\"alexa/user/skill/enablement/status/get\\\",\\\"params\\\":{}}\",\"linked\",\"failed\"]; wait 1");
        assertEquals("true", JSON.parseObject(callback("alexa")).getString("result"));
        assertEquals(0, (int) JSON.parseObject(callback("linked")).getInteger("errorCode"));
        AccountTest.walk(host, "back");

        // J19: the recommended uses open in a custom tab; with no browser that offers one, in the app's web page.
        tapDescribed(host, RuntimeEnvironment.getApplication().getString(R.string.best_art_title_label));
        assertEquals("PrivacyActivity", screen(host));
        assertTrue(host.current().getIntent().getStringExtra("URL").startsWith("https://content.vendor.example/jp/iolife_app/index.html?a="));
    }

    /** What the app last handed back to the page's callback of that name. */
    private String callback(String name) {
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
