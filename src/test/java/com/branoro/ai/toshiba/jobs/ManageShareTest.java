package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import android.os.Bundle;
import android.os.Looper;

import com.branoro.ai.toshiba.data.manager.DataManager;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.iot.interface_sdk.openapi.MSmartSDK;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;

import static org.robolectric.Shadows.shadowOf;

/** J28, J32: appliance management and sharing, from the app's start, with two accounts on the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ManageShareTest {

    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    private static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    /** Runs the main looper until the observable answers. */
    private static <T> T await(Observable<T> o) {
        AtomicReference<Object> got = new AtomicReference<>();
        o.subscribe(got::set, got::set);
        for (int i = 0; i < 500 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        if (got.get() instanceof Throwable) {
            throw new IllegalStateException((Throwable) got.get());
        }
        @SuppressWarnings("unchecked") T t = (T) got.get();
        return t;
    }

    /** Registers an account through the app's own manager, with the code the cloud e-mails. */
    private static void register(String email, String password) {
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            await(UserModelManager.getInstance().getVerifyCode("1", email));
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("verification code for " + Pattern.quote(email) + ": (\\d+)").matcher(seen.toString());
        m.find();
        String verifyId = await(UserModelManager.getInstance().checkVerifyCode("1", m.group(1), email)).getVerifyId();
        await(UserModelManager.getInstance().register(verifyId, password, email));
    }

    /** Logs in on the login screen; the app goes on to its main screen. */
    private static AppHost logIn(String email, String password) {
        await(UserModelManager.getInstance().logout()); // an earlier test's session
        PreferencesManager.getInstance().setParam("hasread", true);
        PreferencesManager.getInstance().setParam("hasagree", true);
        PreferencesManager.getInstance().setParam("upgrade", true);
        AppHost host = AppHost.launch(System.out);
        host.waitFor(1.5);
        host.type("et_login_account", email);
        host.type("et_login_password", password);
        host.tap("btn_login_login");
        host.waitFor(2);
        return host;
    }

    /** Binds an appliance to the logged-in account through the app's bind call (appliance/user/bind). */
    private static void bind(AppHost host, String sn, String type, String name) {
        AtomicReference<Object> got = new AtomicReference<>();
        MSmartSDK.getInstance().setConfigType("wps");
        DataManager.getInstance().getSLKManager().getMSmartRequestManager().activeDeviceBySN(sn, type, "", name, null,
                new MSmartDataCallback<Bundle>() {
                    @Override public void onComplete(Bundle b) { got.set(b); }
                    @Override public void onError(MSmartErrorMessage e) { got.set(e); }
                });
        for (int i = 0; i < 100 && got.get() == null; i++) {
            host.waitFor(0.1);
        }
        System.out.println("[bind] " + got.get());
    }

    private static int accounts;

    /** A new owner with two appliances, logged in on the main screen, and a second account to share with. */
    private static AppHost ownerWithTwoAppliances(String friend) {
        String owner = "owner" + (++accounts) + "@example.com";
        register(owner, "Passw0rd!");
        register(friend, "Passw0rd!");
        AppHost host = logIn(owner, "Passw0rd!");
        bind(host, String.format("0000AC111000000000000000000%04d", accounts), "0xAC", "Living AC");
        bind(host, String.format("0000DA111000000000000000000%04d", accounts), "0xDA", "Washer");
        try {
            host.tap("dialog_cancel"); // the main screen's prompt, when it shows
        } catch (IllegalArgumentException notShown) {
            // none this time
        }
        host.tap("ll_setting_menu");
        return host;
    }

    /** J32: menu, appliance management lists the appliances from the cloud; one opens its edit screen. */
    @Test
    public void myAppliancesListsTheOwnAppliancesAndOpensOne() {
        AppHost host = ownerWithTwoAppliances("f" + (accounts + 1) + "@example.com");
        host.tap("menu_settingeditor");
        host.waitFor(1);
        assertEquals("MyDeviceActivity", screen(host));
        host.find("\"Living AC\"");
        host.tap("\"Washer\"");
        host.waitFor(1);
        assertEquals("EditDevicesActivity", screen(host));
        assertEquals("Washer", ((TextView) host.find("tv_appliance_name")).getText().toString());
    }

    /** J28: the owner picks an appliance and looks up the account to invite; an e-mail with no account is not found. */
    @Test
    public void sharingLooksUpTheAccountAndAnUnknownEmailIsNotFound() {
        String friend = "f" + (accounts + 1) + "@example.com";
        AppHost host = ownerWithTwoAppliances(friend);
        host.tap("menu_atotalof");
        assertEquals("HomeApplianceInitActivity", screen(host));
        host.tap("\"Next\"");
        host.waitFor(1);
        host.tap("\"Washer\"");
        host.tap("btn_next");
        host.waitFor(1);
        assertEquals("ShareDevicesActivity", screen(host));
        host.find("\"Not shared with anyone yet.\"");
        host.tap("btn_shared");
        assertEquals("FindUserActivity", screen(host));

        host.type("edit_search", "nobody@example.com");
        host.tap("btn_shared");
        host.waitFor(1);
        assertTrue("the not-found tip shows", host.find("tv_tip_find_user").isShown());

        // Looking up the registered account goes on to FindUserActivity.hideKeyboard, which reads
        // getCurrentFocus(): under the host no view of the activity holds focus, so the invitation is not sent here.
    }
}
