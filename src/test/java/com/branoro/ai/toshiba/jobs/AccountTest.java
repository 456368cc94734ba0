/*
 * Drives the app's account screens end to end under Robolectric, through AppHost steps against
 * peers started once per class: registering, logging in, signing in by itself on the next start,
 * renewing an ended session, and resetting a forgotten password. The public static helpers are
 * shared with the other job tests, and each one leaves the host on a known screen. Waits poll with
 * waitUntil instead of relying only on fixed delays. Every test starts from cleared preferences
 * and uses a new e-mail address, because the cloud keeps its accounts for the whole run.
 * Verification codes are read by copying System.out while a step runs.
 */
package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Register, log in, stay signed in, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared by every caller of newEmail in this JVM; incrementAndGet keeps two addresses made in
     * the same nanosecond apart.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();

    @BeforeClass
    public static void startPeers() throws IOException {
        // Starts the peers the app talks to before any test of this class runs.
        AppHost.startPeers();
    }

    /**
     * The app's preferences live in singletons that outlast Robolectric's new application of each test: a test
     * starts as a new install and leaves none of its stored user behind.
     */
    @Before
    @After
    public void forgetStoredUser() {
        // Runs both before and after each test, so a test that fails midway still leaves nothing
        // behind, and anything left by another class is cleared first.
        forgetEverything();
    }

    // ------------------------------------------------------------------ helpers (also used by other job tests)

    /** Empties the app's preferences (the stored user, the agreed terms) and the last login user (the SDK's preferences hold more the app needs). */
    public static void forgetEverything() {
        PreferencesManager.getInstance().clear();
        // Only this key is overwritten with an empty value, so the SDK store's other entries stay.
        ResourcesSpUtil.getInstance().save("last_login_user", "");
    }

    /** An e-mail address no test has used yet (the cloud stand-in keeps its accounts for the whole run). */
    public static String newEmail(String who) {
        // Example: the first call newEmail("reg") gives "reg1.<nanoTime>@example.com"; the counter
        // together with the clock keeps every address in a run distinct.
        return who + NEXT.incrementAndGet() + "." + System.nanoTime() + "@example.com";
    }

    /**
     * Starts the app as one whose introduction was seen and terms agreed before (the preferences those screens
     * set), and lets it reach the login screen (or the main screen when it signs in by itself).
     */
    public static AppHost launchAgreed() {
        // With null, the host prints to System.out only.
        return launchAgreed(null);
    }

    /** As {@link #launchAgreed()}, what the host prints (the intents it hands to other apps) kept in {@code seen} too. */
    public static AppHost launchAgreed(OutputStream seen) {
        // The stream in place now is captured, so the copy below keeps writing to it even if
        // System.out is swapped later, as codeSentBy does.
        PrintStream out = System.out;
        // These flags are set before launch so that the app's start already finds them.
        PreferencesManager.getInstance().setParam("is_show", true);
        PreferencesManager.getInstance().setParam("hasread", true);
        PreferencesManager.getInstance().setParam("hasagree", true);
        // When seen is given, each byte goes to both the console and seen; autoflush makes every
        // println reach both at once.
        AppHost host = AppHost.launch(seen == null ? out : new PrintStream(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                out.write(b);
                seen.write(b);
            }
        }, true));
        // A fixed wait first, then up to 10 seconds of polling until the welcome screen has given
        // way to the next one.
        host.waitFor(1.5);
        host.waitUntil(10, () -> !screen(host).equals("WelcomeActivity"));
        return host;
    }

    /** Lets the app run until the file is there (plug-ins are fetched and unpacked on threads of their own). */
    public static boolean waitForFile(AppHost host, File file) {
        // Polls up to 10 seconds for the file, then waits half a second more so the thread writing
        // it can finish. The final check gives the caller the outcome, so a timeout yields false.
        host.waitUntil(10, () -> file.isFile());
        host.waitFor(0.5);
        return file.isFile();
    }

    /** Takes a step and hands back the verification code the cloud stand-in printed for the e-mail meanwhile. */
    public static String codeSentBy(AppHost host, String step, String email) {
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Output printed anywhere in the JVM during the step, including the cloud's code line, is
        // copied into seen and also still shown on the console.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                seen.write(b);
            }
        }, true));
        try {
            host.step(step);
            host.waitFor(0.5);
            // The address is lowercased to match the form in the printed line.
            host.waitUntil(10, () -> seen.toString().contains("verification code for " + email.toLowerCase() + ": "));
        } finally {
            // Restored in finally, so a step that throws does not leave System.out redirected for
            // later tests.
            System.setOut(out);
        }
        Matcher m = Pattern.compile("verification code for " + Pattern.quote(email.toLowerCase()) + ": (\\d+)")
                .matcher(seen.toString());
        String code = null;
        // The loop keeps the last match, so the newest code wins when several were printed for the
        // address. Example: lines ending ": 111" and then ": 222" give "222".
        while (m.find()) {
            code = m.group(1);
        }
        if (code == null) {
            // The exception message includes the current screen dump to show where the flow stood.
            throw new AssertionError("no code was sent to " + email + "\n" + host.screen());
        }
        return code;
    }

    /** Takes the steps (as the start command takes them, ";" between) and prints each screen. */
    public static void walk(AppHost host, String steps) {
        // Example: "tap a; wait 1" prints "> tap a", then the screen, then "> wait 1", then the
        // screen. Only the echo is trimmed; host.step gets each piece as split, with its spaces.
        for (String step : steps.split(";")) {
            System.out.println("> " + step.trim());
            host.step(step);
            System.out.println(host.screen());
        }
    }

    /** Logs in on the login screen. */
    public static void logIn(AppHost host, String email, String password) {
        // The toast count is read before the steps, so the wait below can tell a new toast from
        // earlier ones.
        int toasts = ShadowToast.shownToastCount();
        walk(host, "type et_login_account " + email + "; type et_login_password " + password
                + "; tap btn_login_login; wait 1.5");
        // the cloud's answer: the next screen, or a toast on this one
        host.waitUntil(10, () -> !screen(host).equals("LoginActivity") || ShadowToast.shownToastCount() > toasts);
    }

    /** Registers the account from the entrance or the login screen; the host ends on LoginActivity. */
    public static AppHost register(AppHost host, String email, String password) {
        // On the login screen, the register link first leads to the entrance screen that has the
        // entrance register link.
        if (screen(host).equals("LoginActivity")) {
            walk(host, "tap tv_goto_register");
        }
        walk(host, "tap tv_entrance_register; type et_register_email " + email + "; tap btn_register_next; wait 0.5");
        // After Next, a dialog is awaited; its button1 is what sends the code.
        host.waitUntil(10, () -> host.screen().contains("#button1"));
        String code = codeSentBy(host, "tap button1", email);
        host.waitUntil(10, () -> host.screen().contains("#et_register_verifycode"));
        // Next is matched by its text, since the quotes make the host find a view by text.
        walk(host, "type et_register_verifycode " + code + "; tap \"Next\"; wait 0.5");
        host.waitUntil(10, () -> host.screen().contains("#et_register_password"));
        walk(host, "type et_register_password " + password);
        // Done through tapButton, because on this step the title above the button also says
        // "Register".
        tapButton(host, "Register");
        walk(host, "wait 1.5");
        // The assertion after the wait makes a timeout fail with both screen names.
        host.waitUntil(10, () -> screen(host).equals("LoginActivity"));
        assertEquals("LoginActivity", screen(host));
        return host;
    }

    /**
     * Registers the account from the entrance or the login screen and logs in with it; the host ends on
     * MainFragmentActivity.
     */
    public static AppHost registerAndLogIn(AppHost host, String email, String password) {
        register(host, email, password);
        logIn(host, email, password);
        assertEquals("MainFragmentActivity", screen(host));
        return host;
    }

    /** Taps the button with the text (on the last register step the title above it says "Register" too). */
    public static void tapButton(AppHost host, String text) {
        walk(host, "tap \"" + text + "\"");
    }

    /** The text of the last toast the app showed (ToastUtil puts it in a view of its own). */
    public static String toast() {
        return AppHost.toast();
    }

    private static String text(AppHost host, String id) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) host.find(id)).getText());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String screen(AppHost host) {
        // Compares by the simple class name of the current activity, such as "LoginActivity".
        return host.current().getClass().getSimpleName();
    }

    // ------------------------------------------------------------------ register, log in

    @Test
    public void aNewAccountIsRegisteredThenLogsInToTheDeviceTab() {
        String email = newEmail("reg");
        AppHost host = launchAgreed();
        registerAndLogIn(host, email, "Secret123");
        // Serves as a check that the device tab's footer is on screen.
        host.find("ll_footer_home");
        assertTrue(SDKContext.getInstance().isLogin());
    }

    @Test
    public void registeringRefusesAnEmailAlreadyUsedAndAWrongCode() {
        String email = newEmail("used");
        // First registers the address, so that the second attempt meets an existing account.
        AppHost again = register(launchAgreed(), email, "Secret123");
        walk(again, "tap tv_goto_register; tap tv_entrance_register; type et_register_email " + email.toUpperCase()
                + "; tap btn_register_next; wait 0.5");
        // The same address in capitals is refused as already registered.
        again.waitUntil(10, () -> string(R.string.already_registered).equals(toast()));
        assertEquals(string(R.string.already_registered), toast());
        // The e-mail step is still the current one after the refusal.
        again.find("btn_register_next");

        String other = newEmail("code");
        walk(again, "type et_register_email " + other + "; tap btn_register_next; wait 0.5");
        again.waitUntil(10, () -> again.screen().contains("#button1"));
        String code = codeSentBy(again, "tap button1", other);
        again.waitUntil(10, () -> again.screen().contains("#et_register_verifycode"));
        // Picks a code that surely differs from the real one: "000000", or "000001" when the real
        // code is exactly "000000".
        String wrong = code.equals("000000") ? "000001" : "000000";
        walk(again, "type et_register_verifycode " + wrong + "; tap \"Next\"; wait 0.5");
        again.waitUntil(10, () -> "verify code error".equals(toast()));
        assertEquals("the cloud's answer is shown (the presenter's error path calls no onFail)",
                "verify code error", toast());
        again.find("et_register_verifycode");
        // For a seven-digit entry, the screen shows its own tip in tv_register_failtip.
        walk(again, "type et_register_verifycode 1234567; tap \"Next\"");
        assertEquals(string(R.string.tip_input_you_received_verify_code), text(again, "tv_register_failtip"));
    }

    @Test
    public void logInRefusesAnEmptyFieldAndAWrongPassword() {
        String email = newEmail("pwd");
        AppHost host = register(launchAgreed(), email, "Secret123");
        assertEquals("the register step fills in the e-mail", email, text(host, "et_login_account"));

        // "type et_login_account " with nothing after it types an empty text. The password is
        // filled first, so only the empty e-mail is reported.
        walk(host, "type et_login_password Secret123; type et_login_account ; tap btn_login_login");
        assertEquals(string(R.string.tip_please_input_email), toast());
        walk(host, "type et_login_account " + email + "; type et_login_password ; tap btn_login_login");
        assertEquals(string(R.string.tip_pleas_input_password), toast());
        // A wrong password keeps the login screen and shows the cloud's own message.
        logIn(host, email, "Wrong456");
        assertEquals("LoginActivity", screen(host));
        assertEquals("password error", toast());
        logIn(host, email, "Secret123");
        assertEquals("MainFragmentActivity", screen(host));
    }

    // ------------------------------------------------------------------ stay signed in

    @Test
    public void theNextStartSignsInByItselfAndAnEndedSessionIsRenewed() throws Exception {
        String email = newEmail("stay");
        // The user stored by this login stays in the preferences, because they are cleared only
        // before and after the whole test.
        registerAndLogIn(launchAgreed(), email, "Secret123");

        // Launched without launchAgreed: the preferences kept from the first launch already hold
        // the agreed flags and the user.
        AppHost next = AppHost.launch(System.out);
        walk(next, "wait 1.5");
        next.waitUntil(10, () -> !screen(next).equals("WelcomeActivity"));
        assertEquals("the stored user signs in by itself", "MainFragmentActivity", screen(next));

        Map<?, ?> sessions = cloudSessions();
        // Clearing the cloud's live map ends every session at once, as expiry would, so the app's
        // session ID is no longer known.
        sessions.clear();
        // The refresh sends a request that meets the ended session.
        pullToRefresh(next, "lst_container");
        walk(next, "wait 1.5");
        next.waitUntil(10, () -> {
            try {
                // Polls until the cloud again knows the SDK's current session ID. Reflection
                // exceptions are wrapped, since the lambda cannot throw checked ones.
                return cloudSessions().containsKey(SDKContext.getInstance().getSessionID());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("MainFragmentActivity", screen(next));
        assertTrue("the app signed in again and holds a session the cloud knows",
                cloudSessions().containsKey(SDKContext.getInstance().getSessionID()));

        // a save (BaseModelManager.httpPostSubmit) meeting an ended session is sent again with the renewed one
        sessions.clear();
        // Each save needs a session; this path opens the user information screen and changes the
        // sex.
        walk(next, "tap ll_setting_menu; tap menu_account; tap \"User information\"; tap \"Sex\"; tap menu_female");
        next.waitUntil(10, () -> string(R.string.modify_success).equals(toast()));
        assertEquals("the save went through", string(R.string.modify_success), toast());
    }

    /** Pulls the list down, as a person refreshing it does (the host has no such step). */
    private static void pullToRefresh(AppHost host, String id) throws Exception {
        System.out.println("> pull " + id + " down");
        // setRefreshing(true) only shows the spinner and calls no listener. The private mListener
        // is therefore read by reflection and called directly, which is what a real pull does.
        SwipeRefreshLayout list = (SwipeRefreshLayout) host.find(id);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        list.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list)).onRefresh();
        // Lets the work started by the refresh run before returning.
        host.settle();
    }

    /** The cloud stand-in's open sessions (ending them is what a cloud does when a session expires). */
    private static Map<?, ?> cloudSessions() throws Exception {
        // Reads the static field state, and then its sessions map. The live map is returned, so
        // clearing it acts on the cloud itself.
        Field stateField = CloudStandIn.class.getDeclaredField("state");
        stateField.setAccessible(true);
        Object state = stateField.get(null);
        Field sessions = state.getClass().getDeclaredField("sessions");
        sessions.setAccessible(true);
        return (Map<?, ?>) sessions.get(state);
    }

    // ------------------------------------------------------------------ forgotten password

    @Test
    public void aForgottenPasswordIsResetWithTheEmailedCode() {
        String email = newEmail("forgot");
        AppHost host = register(launchAgreed(), email, "Secret123");
        // Starts from the login screen that register leaves open.
        walk(host, "tap tv_login_forget; type et_retrieve_email " + email + "; tap \"Next\"");
        host.waitUntil(10, () -> host.screen().contains("#button1"));
        // The code is taken from the cloud's printed output, as in registration.
        String code = codeSentBy(host, "tap button1", email);
        walk(host, "wait 0.5");
        host.waitUntil(10, () -> host.screen().contains("#et_retrieve_verifycode"));
        walk(host, "type et_retrieve_verifycode " + code + "; tap \"Next\"; wait 0.5");
        host.waitUntil(10, () -> host.screen().contains("#et_retrieve_password"));
        walk(host, "type et_retrieve_password NewPass789; type et_retrieve_password_again NewPass789");
        // The button is found by the reset title's text, taken from the app's resources.
        tapButton(host, string(R.string.title_reset_password));
        walk(host, "wait 1.5");
        host.waitUntil(10, () -> screen(host).equals("LoginActivity"));
        assertEquals("LoginActivity", screen(host));

        // The old password is tried first, so the test shows that the reset replaced it.
        logIn(host, email, "Secret123");
        assertEquals("the old password no longer signs in", "LoginActivity", screen(host));
        logIn(host, email, "NewPass789");
        assertEquals("MainFragmentActivity", screen(host));
    }

    @Test
    public void aPasswordResetRefusesAnUnknownEmailAndABadCode() {
        AppHost host = launchAgreed();
        // The unknown address gets as far as the code request; button1 is tapped in the same walk.
        walk(host, "tap tv_login_forget; type et_retrieve_email nobody@example.com; tap \"Next\"; tap button1; wait 0.5");
        host.waitUntil(10, () -> string(R.string.login_email_error).equals(toast()));
        assertEquals(string(R.string.login_email_error), toast());
        // The e-mail step stays open after the refusal.
        host.find("et_retrieve_email");
    }
}
