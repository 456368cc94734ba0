package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.helper.LoginHelper;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.SelectModeActivity;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.ai.toshiba.data.local.PreferencesManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;

/** J20-J27: adding an appliance (category, model, name and place, the Wi-Fi flows), results, relinking. */
@RunWith(RobolectricTestRunner.class)
public class AddApplianceTest {

    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    private static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    /** J20: from the add screens to the category list from the cloud, and a category opens the model screen. */
    @Test
    public void aCategoryFromTheCloudOpensTheModelScreen() {
        AppHost host = signedIn();
        open(host, SelectModeActivity.class);
        host.tap("img_btn_add");
        assertEquals("AppliancesConfirmationActivity", screen(host));
        host.tap("\"Register an appliance\"");
        host.waitFor(1);
        assertEquals("SelectTypeActivity", screen(host));
        host.find("\"Washing machine\"");
        host.tap("\"Air conditioner\"");
        assertEquals("EditDeviceActivity", screen(host));
        assertEquals("0xAC", ResourcesSpUtil.getInstance().getString("applianceType", ""));
        host.find("img_scan");
    }

    /**
     * A new user registered and logged in through the app's own managers (as the register and login screens call
     * them; the code the cloud stand-in mails is read from what it prints), then the app started: it logs in again
     * as the stored user and opens the home screen.
     */
    private static AppHost signedIn() {
        PreferencesManager.getInstance().setParam("hasread", true);
        PreferencesManager.getInstance().setParam("hasagree", true);
        PreferencesManager.getInstance().setParam("upgrade", true);
        AppHost host = AppHost.launch(System.out);
        String email = "user" + System.nanoTime() + "@example.jp";
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            await(host, UserModelManager.getInstance().getVerifyCode("1", email));
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("verification code for " + Pattern.quote(email) + ": (\\d+)").matcher(printed.toString());
        assertEquals(true, code.find());
        String verifyId = await(host, UserModelManager.getInstance().checkVerifyCode("1", code.group(1), email)).getVerifyId();
        await(host, UserModelManager.getInstance().register(verifyId, "Passw0rd!", email));
        await(host, LoginHelper.getInstance().doLogin(email, "Passw0rd!", "LoginPage"));
        host = AppHost.launch(System.out);
        host.waitFor(2);
        return host;
    }

    /** What DeviceListFragment.onAdd does: starts the given screen from the app's context. */
    private static void open(AppHost host, Class<?> activity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RuntimeEnvironment.getApplication().startActivity(intent);
        host.settle();
    }

    private static <T> T await(AppHost host, Observable<T> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.subscribe(result::set, result::set);
        for (int i = 0; i < 100 && result.get() == null; i++) {
            host.waitFor(0.1);
        }
        assertNotNull("no answer", result.get());
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }
}
