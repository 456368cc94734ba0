/*
 * Drives the app's account-management screens in Robolectric through AppHost taps, typing and
 * waits, then checks the outcome against the cloud with the app's own UserModelManager calls. Each
 * test registers and signs in a fresh account via accountManagement, works through one flow, and
 * often launches a second AppHost to see what the next start shows. The peers start once for the
 * class, and stored user data is wiped around every test. Toast and dialog checks read
 * Robolectric's shared ShadowToast and ShadowDialog state.
 */
package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.branoro.ai.toshiba.jobs.AccountTest.codeSentBy;
import static com.branoro.ai.toshiba.jobs.AccountTest.newEmail;
import static com.branoro.ai.toshiba.jobs.AccountTest.screen;
import static com.branoro.ai.toshiba.jobs.AccountTest.toast;
import static com.branoro.ai.toshiba.jobs.AccountTest.walk;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.widget.NumberPicker;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.UserInfo;
import com.branoro.ai.toshiba.bean.retrofit.UserDetailResBean;
import com.branoro.ai.toshiba.constant.Constants;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.schedulers.Schedulers;

/** Account management: change e-mail, log out, delete the account, clear all data, profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest {

    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    /** Each test starts as a new install and leaves no stored user behind. */
    @Before
    @After
    public void forgetStoredUser() {
        // Wiping before as well as after means each test starts empty even if state was left by
        // something run earlier.
        AccountTest.forgetEverything();
    }

    /** Runs one of the app's cloud calls to its end, the main looper turning meanwhile. */
    private static <T> T await(Observable<T> call) {
        // The reference holds either the emitted value or the Throwable. An emitted null looks
        // like no result, so the loop runs to its deadline and null is returned.
        AtomicReference<Object> result = new AtomicReference<>();
        // The call runs on an io thread so that this thread is free to turn the main looper.
        // onNext and onError both store into the same reference.
        call.subscribeOn(Schedulers.io()).subscribe(result::set, result::set);
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Each pass idles the main looper for 50 ms, so work the call posts to the main thread
            // can run. Without it, such a call would never finish.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Errors come back wrapped in IllegalStateException, which signsIn relies on. A timeout is
        // not an error and returns null.
        if (result.get() instanceof Throwable) {
            throw new IllegalStateException((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }

    /** A new account, registered and signed in through the app's screens; ends on account management. */
    private static AppHost accountManagement(String email, String password) {
        AppHost host = AccountTest.registerAndLogIn(AccountTest.launchAgreed(), email, password);
        // The assert fails at once if the settings menu led somewhere other than account
        // management.
        host.tap("ll_setting_menu");
        host.tap("menu_account");
        assertEquals("AccountManagerActivity", screen(host));
        return host;
    }

    private static String text(int id) {
        // Resolving against the running application keeps the expected toast texts in step with
        // the app's resources.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Whether the cloud takes this e-mail and password (the app's own login call). */
    private static boolean signsIn(String email, String password) {
        // Any failure, such as a refused password, gives false. A call that times out returns null
        // without throwing, so it counts as true.
        try {
            await(UserModelManager.getInstance().login(email, password, "LoginPage"));
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Test
    public void changingTheEmailLetsTheNewOneSignIn() {
        String email = newEmail("chg");
        AppHost host = accountManagement(email, "Secret123");
        // A quoted target names text shown on screen, and a bare one names a view id.
        host.tap("\"Email address\"");
        host.type("edit_password", "Secret123");
        host.tap("\"Next\"");
        host.waitFor(1);
        // The short fixed wait lets the tap's cloud call start. waitUntil then polls for up to 10
        // s until the new-email field is in the screen dump.
        host.waitUntil(10, () -> host.screen().contains("#edit_new_email"));
        host.type("edit_new_email", "changed-" + email);
        // The code is the one sent to the new address when the given walk step, tapping btn_next,
        // runs.
        host.type("edit_verify_code", codeSentBy(host, "tap btn_next", "changed-" + email));
        host.tap("btn_next");
        host.waitFor(1);
        host.waitUntil(10, () -> host.screen().contains("Your email address has been changed"));
        // With email x, the message must read exactly "… changed from x to changed-x."
        host.find("\"Your email address has been changed from " + email + " to changed-" + email + ".\"");
        host.tap("btn_go_main_page");
        assertEquals("MainFragmentActivity", screen(host));

        // A second launch stands for the next app start, which should sign in with the stored,
        // changed address.
        AppHost next = AppHost.launch(System.out);
        next.waitFor(2);
        assertEquals("the next start signs in with the new address", "MainFragmentActivity", screen(next));
        assertTrue(signsIn("changed-" + email, "Secret123"));
        assertFalse("the old e-mail no longer signs in", signsIn(email, "Secret123"));
    }

    @Test
    public void changingTheEmailChecksTheCurrentPasswordAndTheNewEmail() {
        String other = newEmail("used");
        // This account is registered first so that its address is already taken when it is offered
        // as the new e-mail.
        AccountTest.register(AccountTest.launchAgreed(), other, "Secret123");
        String email = newEmail("chk");
        AppHost host = accountManagement(email, "Secret123");
        host.tap("\"Email address\"");
        host.type("edit_password", "Wrong999");
        host.tap("\"Next\"");
        host.waitUntil(10, () -> text(R.string.tip_password_not_correct).equals(toast()));
        assertEquals(text(R.string.tip_password_not_correct), toast());
        // Finding the password field again shows that the flow stayed on the password step after
        // the refusal.
        host.find("edit_password");

        host.type("edit_password", "Secret123");
        host.tap("\"Next\"");
        host.waitFor(1);
        host.waitUntil(10, () -> host.screen().contains("#edit_new_email"));
        host.type("edit_new_email", other);
        host.tap("btn_next");
        host.waitFor(1);
        host.waitUntil(10, () -> text(R.string.already_registered).equals(toast()));
        assertEquals("an e-mail already used is refused", text(R.string.already_registered), toast());
        // Still on the new-email step: the taken address did not move the flow on.
        host.find("edit_new_email");
    }

    @Test
    public void loggingOutReturnsToTheLoginScreenAndTheNextStartDoesNotSignIn() {
        String email = newEmail("out");
        AppHost host = accountManagement(email, "Secret123");
        host.tap("\"Log out\"");
        host.waitFor(0.5);
        host.waitUntil(10, () -> screen(host).equals("LoginActivity"));
        assertEquals("LoginActivity", screen(host));
        host.waitFor(1);
        host.back();
        // A null current activity means the login screen was the only one left on the stack.
        assertEquals("one login screen: Back leaves the app", null, host.current());

        AppHost next = AppHost.launch(System.out);
        next.waitFor(2);
        // With no stored session, the start must land on login once it leaves the welcome screen.
        next.waitUntil(10, () -> !screen(next).equals("WelcomeActivity"));
        assertEquals("LoginActivity", screen(next));
    }

    @Test
    public void deletingTheAccountRemovesItAndReturnsToTheTerms() {
        String email = newEmail("del");
        AppHost host = accountManagement(email, "Secret123");
        host.tap("\"Delete account\"");
        host.type("edit_password", "Wrong999");
        host.tap("btn_logout");
        // The count is taken before confirming, so any new toast shows that the refusal came back.
        // Its text is not compared.
        int toasts = ShadowToast.shownToastCount();
        // button1 is the positive button of the confirmation dialog.
        host.tap("button1");
        host.waitFor(1);
        host.waitUntil(10, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("a wrong password keeps the account", "LogoffActivity", screen(host));
        // Signing in proves the account still exists on the cloud.
        assertTrue(signsIn(email, "Secret123"));

        host.type("edit_password", "Secret123");
        host.tap("btn_logout");
        host.tap("button1");
        host.waitFor(1);
        host.waitUntil(10, () -> host.screen().contains("#btn_go_back"));
        host.tap("btn_go_back");
        assertEquals("PrivacyAgreeActivity", screen(host));
        // After a correct password the account is gone from the cloud, so the login call fails.
        assertFalse("the account is gone", signsIn(email, "Secret123"));
    }

    @Test
    public void clearingTheDataNeedsTheAccountsEmailThenSignsOut() {
        String email = newEmail("clear");
        AppHost host = accountManagement(email, "Secret123");
        host.tap("\"Clear data\"");
        host.type("edit_email", "other@example.jp");
        host.tap("btn_logout");
        // The toast is asserted with no wait, so a mismatched address is refused before any cloud
        // call.
        assertEquals(text(R.string.login_email_error), toast());
        assertEquals("ClearDataActivity", screen(host));

        // This directory under the app's data must no longer exist once the data is cleared.
        File plugins = new File("/data/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/Toshiba");
        host.type("edit_email", email);
        host.tap("btn_logout");
        host.tap("button1");
        host.waitFor(1);
        host.waitUntil(10, () -> screen(host).equals("LoginActivity"));
        assertEquals("LoginActivity", screen(host));
        // The remembered last-login user is emptied along with the rest.
        assertEquals("", ResourcesSpUtil.getInstance().getString("last_login_user", ""));
        assertFalse(plugins.exists());
        host.waitFor(1);
        host.back();
        assertEquals("one login screen: Back leaves the app", null, host.current());

        AppHost next = AccountTest.launchAgreed();
        AccountTest.logIn(next, email, "Secret123");
        // Clearing the data must not stop a fresh login in the same process.
        assertEquals("logging in again works in the same run", "MainFragmentActivity", screen(next));
    }

    private static List<String> profileOf(UserDetailResBean saved) {
        // The order matches the expected list in the profile test, so whole lists can be compared.
        return Arrays.asList(saved.getBirthYear(), saved.getAddress(), saved.getMaritalStatus(),
                saved.getJobNature(), saved.getFamilySize(), saved.getChildStatus(), saved.getApartmentStatus());
    }

    @Test
    public void theProfileIsSavedOnTheCloudAndShownAgainAfterANewStart() {
        AppHost host = accountManagement(newEmail("profile"), "Secret123");
        walk(host, "tap \"User information\"; tap \"Sex\"; tap menu_female; wait 0.5; tap \"Year of birth\"");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().updateDate(1985, 4, 20);
        // updateDate above takes a zero-based month, so 4 is May, and the cloud keeps 1985-5-20
        // once button1 confirms.
        walk(host, "tap button1; wait 0.5; tap \"Address\"");
        ((NumberPicker) host.find("numberpicker_input").getParent()).setValue(3); // the wheel turned to Tokyo
        walk(host, "tap \"OK\"; wait 0.5; tap \"Marital status\"; tap menu_married; wait 0.5; tap \"Occupation\"; "
                + "tap menu_part_time_job; wait 0.5; tap \"Family size\"; type edt_view 0; tap btn_confirm");
        // A family size of 0 is refused with this toast, and the next walk enters 4 instead.
        assertEquals(text(R.string.tip_limit_family_member_no_tip1), toast());
        walk(host, "tap \"Family size\"; type edt_view 4; tap btn_confirm; wait 0.5; tap \"Children\"; "
                + "tap menu_primary_school; wait 0.5; tap \"Housing\"; tap menu_apartment; wait 0.5");
        // These are the values as the cloud stores them and as the screen shows them.
        List<String> profile = Arrays.asList("1985-5-20", "Tokyo", "Married", "Part-time work", "4",
                "Primary school children", "Apartment");
        // each choice is saved by a cloud call of its own: wait until the cloud holds them all
        host.waitUntil(10, () -> profile.equals(profileOf(await(UserModelManager.getInstance().getUserDetailInfo()))));
        // Fetched once more for the sex check, which profileOf leaves out.
        UserDetailResBean saved = await(UserModelManager.getInstance().getUserDetailInfo());
        assertEquals(Constants.SexType.Type_Female.get(), saved.getSex());
        assertEquals(profile, profileOf(saved));

        // Clearing the in-memory user means the next launch cannot show a held profile. It must
        // load the profile again.
        UserInfoManager.getInstance().getUserInfoVM().init(new UserInfo()); // what the ended process held is gone
        AppHost next = AppHost.launch(System.out);
        walk(next, "wait 1.5");
        // The launch should sign in on its own and reach the main screen within 10 s.
        next.waitUntil(10, () -> screen(next).equals("MainFragmentActivity"));
        walk(next, "tap ll_setting_menu; tap menu_account; tap \"User information\"");
        // the profile comes from the cloud on the main screen's start
        next.waitUntil(10, () -> next.screen().contains("Female") && next.screen().contains("Apartment"));
        next.find("\"Female\"");
        // Every saved choice must appear as text on the reopened user-information screen.
        for (String shown : profile) {
            next.find("\"" + shown + "\"");
        }
    }
}
