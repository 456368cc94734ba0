package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.retrofit.UserDetailResBean;
import com.branoro.ai.toshiba.constant.Constants;
import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.schedulers.Schedulers;

/** J9-J13: account management: change e-mail, log out, delete the account, clear all data, profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest {

    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static int accounts;

    @BeforeClass
    public static void startPeers() throws IOException {
        // What the stand-ins print (the e-mailed code) is kept as well as shown.
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true));
        AppHost.startPeers();
    }

    /** The code the cloud stand-in last e-mailed to this address. */
    static String mailedCode(String email) {
        String text;
        synchronized (printed) {
            text = printed.toString();
        }
        Matcher m = Pattern.compile("verification code for " + Pattern.quote(email) + ": (\\d+)").matcher(text);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        assertNotNull("no code was e-mailed to " + email, code);
        return code;
    }

    /** Runs one of the app's cloud calls to its end, the main looper turning meanwhile. */
    private static <T> T await(Observable<T> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.subscribeOn(Schedulers.io()).subscribe(result::set, result::set);
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (result.get() instanceof Throwable) {
            throw new IllegalStateException((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }

    /** A new account on the cloud, registered through the app's own calls, as J7 does it. */
    private static String newAccount(String password) {
        String email = "acct" + (++accounts) + "@example.jp";
        UserModelManager umm = UserModelManager.getInstance();
        await(umm.getVerifyCode("1", email));
        String verifyId = await(umm.checkVerifyCode("1", mailedCode(email), email)).getVerifyId();
        await(umm.register(verifyId, password, email));
        return email;
    }

    /** Starts the app past the terms and the introduction (as the first run leaves them) and logs in through the login screen; ends on the main screen. */
    private static AppHost loggedIn(String email, String password) {
        PreferencesManager.getInstance().setParam("hasread", true);
        PreferencesManager.getInstance().setParam("hasagree", true);
        PreferencesManager.getInstance().setParam("is_show", true);
        // no user stored by an earlier test: this start does not sign in by itself
        PreferencesManager.getInstance().setParam("login_acount", "");
        AppHost host = AppHost.launch(System.out);
        host.waitFor(1.5);
        host.type("et_login_account", email);
        host.type("et_login_password", password);
        host.tap("btn_login_login");
        host.waitFor(2);
        assertEquals("MainFragmentActivity", screen(host));
        return host;
    }

    private static AppHost accountManagement(String email, String password) {
        AppHost host = loggedIn(email, password);
        host.tap("ll_setting_menu");
        host.tap("menu_account");
        assertEquals("AccountManagerActivity", screen(host));
        return host;
    }

    private static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    /** The text of the last toast (ToastUtil shows its text in a view of its own). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : String.valueOf(((TextView) t.getView().findViewById(R.id.tv_content)).getText());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Whether the cloud takes this e-mail and password (the app's own login call). */
    private static boolean signsIn(String email, String password) {
        try {
            await(UserModelManager.getInstance().login(email, password, "LoginPage"));
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Test
    public void changingTheEmailLetsTheNewOneSignIn() {
        String email = newAccount("Secret123");
        AppHost host = accountManagement(email, "Secret123");
        host.tap("\"Email address\"");
        host.type("edit_password", "Secret123");
        host.tap("\"Next\"");
        host.waitFor(1);
        host.type("edit_new_email", "changed-" + email);
        host.tap("btn_next");
        host.waitFor(1);
        host.type("edit_verify_code", mailedCode("changed-" + email));
        host.tap("btn_next");
        host.waitFor(1);
        host.find("\"Your email address has been changed from " + email + " to changed-" + email + ".\"");
        host.tap("btn_go_main_page");
        assertEquals("MainFragmentActivity", screen(host));

        loggedIn("changed-" + email, "Secret123");
        assertFalse("the old e-mail no longer signs in", signsIn(email, "Secret123"));
    }

    @Test
    public void changingTheEmailChecksTheCurrentPasswordAndTheNewEmail() {
        String email = newAccount("Secret123");
        String other = newAccount("Secret123");
        AppHost host = accountManagement(email, "Secret123");
        host.tap("\"Email address\"");
        host.type("edit_password", "Wrong999");
        host.tap("\"Next\"");
        assertEquals(text(R.string.common_error), toast());
        host.find("edit_password");

        host.type("edit_password", "Secret123");
        host.tap("\"Next\"");
        host.waitFor(1);
        host.type("edit_new_email", other);
        host.tap("btn_next");
        host.waitFor(1);
        assertEquals("an e-mail already used is refused", text(R.string.already_registered), toast());
        host.find("edit_new_email");
    }

    @Test
    public void loggingOutReturnsToTheLoginScreenAndTheNextStartDoesNotSignIn() {
        String email = newAccount("Secret123");
        AppHost host = accountManagement(email, "Secret123");
        host.tap("\"Log out\"");
        host.waitFor(0.5);
        assertEquals("LoginActivity", screen(host));

        AppHost next = AppHost.launch(System.out);
        next.waitFor(2);
        assertEquals("LoginActivity", screen(next));
    }

    @Test
    public void deletingTheAccountRemovesItAndReturnsToTheTerms() {
        String email = newAccount("Secret123");
        AppHost host = accountManagement(email, "Secret123");
        host.tap("\"Delete account\"");
        host.type("edit_password", "Wrong999");
        host.tap("btn_logout");
        host.tap("button1");
        host.waitFor(1);
        assertEquals("a wrong password keeps the account", "LogoffActivity", screen(host));
        assertTrue(signsIn(email, "Secret123"));

        host.type("edit_password", "Secret123");
        host.tap("btn_logout");
        host.tap("button1");
        host.waitFor(1);
        host.tap("btn_go_back");
        assertEquals("PrivacyAgreeActivity", screen(host));
        assertFalse("the account is gone", signsIn(email, "Secret123"));
    }

    @Test
    public void clearingTheDataNeedsTheAccountsEmailThenSignsOut() {
        String email = newAccount("Secret123");
        AppHost host = accountManagement(email, "Secret123");
        host.tap("\"Clear data\"");
        host.type("edit_email", "other@example.jp");
        host.tap("btn_logout");
        assertEquals(text(R.string.login_email_error), toast());
        assertEquals("ClearDataActivity", screen(host));

        File plugins = new File("/data/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/Toshiba");
        host.type("edit_email", email);
        host.tap("btn_logout");
        host.tap("button1");
        host.waitFor(1);
        assertEquals("LoginActivity", screen(host));
        assertEquals("", ResourcesSpUtil.getInstance().getString("last_login_user", ""));
        assertFalse(plugins.exists());
    }

    @Test
    public void theProfileIsSavedOnTheCloudAndShownAgain() {
        String email = newAccount("Secret123");
        AppHost host = accountManagement(email, "Secret123");
        host.tap("\"User information\"");
        assertEquals("UserInfoActivity", screen(host));
        host.tap("\"Sex\"");
        host.tap("menu_female");
        host.waitFor(1);
        host.tap("\"Marital status\"");
        host.tap("menu_married");
        host.waitFor(1);
        UserDetailResBean saved = await(UserModelManager.getInstance().getUserDetailInfo());
        assertEquals("Married", saved.getMaritalStatus());
        assertEquals(Constants.SexType.Type_Female.get(), saved.getSex());

        AppHost next = accountManagement(email, "Secret123");
        next.tap("\"User information\"");
        next.find("\"Female\"");
        next.find("\"Married\"");
    }
}
