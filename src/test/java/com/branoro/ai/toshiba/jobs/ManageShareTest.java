/*
 * Exercises appliance sharing between two freshly registered accounts on one launched app. The
 * owner binds two appliances through the SDK and invites the friend from the menu. The test then
 * logs in as the friend and feeds the cloud's recorded push back into the app to accept or reject
 * it. Helpers chain in a set order (ownerWithTwoAppliances, invite, switchTo, deliverInvitation),
 * and each ends on the screen the next expects. Steps are AccountTest.walk scripts. Checks read
 * activity class names, view text, toasts, the pushes CloudStandIn recorded and the notices the
 * app stored. The static serial counter keeps every bound serial distinct across the class.
 */
package com.branoro.ai.toshiba.jobs;

import static com.branoro.ai.toshiba.jobs.AccountTest.launchAgreed;
import static com.branoro.ai.toshiba.jobs.AccountTest.logIn;
import static com.branoro.ai.toshiba.jobs.AccountTest.newEmail;
import static com.branoro.ai.toshiba.jobs.AccountTest.register;
import static com.branoro.ai.toshiba.jobs.AccountTest.registerAndLogIn;
import static com.branoro.ai.toshiba.jobs.AccountTest.toast;
import static com.branoro.ai.toshiba.jobs.AccountTest.walk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;

import com.alibaba.fastjson.JSON;
import com.branoro.ai.toshiba.data.db.access.PushAccess;
import com.branoro.ai.toshiba.data.db.entities.PushEntity;
import com.branoro.ai.toshiba.data.manager.DataManager;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceActivity;
import com.branoro.ai.toshiba.push.IPushType;
import com.branoro.ai.toshiba.push.PushMessage;
import com.branoro.iot.interface_sdk.openapi.MSmartSDK;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudStandIn;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Sharing an appliance with another account, answering the invitation, my appliances, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class ManageShareTest {

    /**
     * Both accounts share this password, so switchTo needs only the e-mail.
     */
    private static final String PASSWORD = "Secret123";

    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    /**
     * Runs both before and after each test, so no stored user carries over in either direction.
     */
    @Before
    @After
    public void forgetStoredUser() {
        AccountTest.forgetEverything();
    }

    private static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    private static String text(AppHost host, String id) {
        // The ids passed here must belong to TextViews, or the cast fails.
        return String.valueOf(((TextView) host.find(id)).getText());
    }

    /**
     * Incremented before each use, so the first serial ends in 000001. It is never reset and keeps
     * rising across the tests in the class.
     */
    private static int serial;

    /** Binds an appliance to the signed-in account through the SDK call the add job ends with (appliance/user/bind). */
    private static void bind(AppHost host, String type, String name) {
        // The type's digits after 0x go in after the leading zeros, and the counter is zero-padded
        // to six digits. For example, 0xAC with serial 1 gives 0000AC, then the fixed middle
        // digits, then 000001.
        String sn = String.format("0000%s11100000000000000000%06d", type.substring(2), ++serial);
        AtomicReference<Object> got = new AtomicReference<>();
        MSmartSDK.getInstance().setConfigType("wps");
        DataManager.getInstance().getSLKManager().getMSmartRequestManager().activeDeviceBySN(sn, type, "", name, null,
                new MSmartDataCallback<Bundle>() {
                    // Either outcome lands in got. If the bind fails, the assert message shows the
                    // error object instead of a Bundle.
                    @Override public void onComplete(Bundle b) { got.set(b); }
                    @Override public void onError(MSmartErrorMessage e) { got.set(e); }
                });
        host.waitUntil(10, () -> got.get() != null);
        assertTrue("bind " + name + ": " + got.get(), got.get() instanceof Bundle);
    }

    /** Registers the friend, then the owner, who logs in and binds a Living AC and a Washer; ends on the main screen. */
    private static AppHost ownerWithTwoAppliances(String owner, String friend) {
        // The friend registers first, so that account exists before any invitation names it. The
        // owner then registers and logs in on the same host.
        AppHost host = register(launchAgreed(), friend, PASSWORD);
        registerAndLogIn(host, owner, PASSWORD);
        bind(host, "0xAC", "Living AC");
        bind(host, "0xDA", "Washer");
        return host;
    }

    /** Menu, sharing: picks the appliance and sends the invitation to the e-mail; ends back home. */
    private static void invite(AppHost host, String appliance, String email) {
        walk(host, "tap ll_setting_menu; tap menu_atotalof; tap \"Next\"; wait 1");
        // Waits until the appliance's name is listed before tapping it.
        host.waitUntil(10, () -> host.screen().contains(appliance));
        // The first btn_shared opens the user search. The second, after typing the e-mail, sends
        // the invitation.
        walk(host, "tap \"" + appliance + "\"; tap btn_next; wait 1;"
                + " tap btn_shared; type edit_search " + email + "; tap btn_shared; wait 1.5");
        // The invite ends on the main screen. Callers then tap tv_accept there to close the share
        // dialog.
        host.waitUntil(10, () -> screen(host).equals("MainFragmentActivity"));
    }

    /** Menu, account, log out; then logs in as the other account. */
    private static void switchTo(AppHost host, String email) {
        walk(host, "tap ll_setting_menu; tap menu_account; tap \"Log out\"; wait 0.5");
        // Logging in is only attempted once the login screen is up. Afterwards the main screen is
        // required.
        host.waitUntil(10, () -> screen(host).equals("LoginActivity"));
        logIn(host, email, PASSWORD);
        assertEquals("MainFragmentActivity", screen(host));
    }

    /** The invitation the cloud pushed to the account's phone, delivered as the push service delivers it. */
    private static void deliverInvitation(AppHost host, String email, int index) {
        // Pushes are kept in the order the cloud recorded them for that address, so index 0 is the
        // first invitation sent.
        List<String> pushes = CloudStandIn.pushesTo(email);
        System.out.println("> push " + pushes.get(index));
        // The raw recorded push goes to the app. The wait ends once the screen dump lists
        // tv_accept, the invitation's answer button.
        host.push(pushes.get(index));
        host.waitFor(0.5);
        host.waitUntil(10, () -> host.screen().contains("#tv_accept"));
    }

    // ------------------------------------------------------------------ share

    @Test
    public void theOwnerInvitesAnotherAccountByEmailAndTheShareDialogShowsOnReturnHome() {
        String owner = newEmail("owner"), friend = newEmail("friend");
        AppHost host = ownerWithTwoAppliances(owner, friend);
        walk(host, "tap ll_setting_menu; tap menu_atotalof; tap \"Next\"; wait 1");
        host.waitUntil(10, () -> host.screen().contains("Washer"));
        walk(host, "tap \"Washer\"; tap btn_next; wait 1");
        assertEquals("ShareDevicesActivity", screen(host));
        host.find("\"Washer\"");
        // An address with no account should leave the app on FindUserActivity with the not-found
        // tip, and no push is recorded for the friend.
        walk(host, "tap btn_shared; type edit_search nobody@example.com; tap btn_shared; wait 1");
        host.waitUntil(10, () -> host.current().findViewById(R.id.tv_tip_find_user) != null && host.current().findViewById(R.id.tv_tip_find_user).isShown());
        assertEquals("FindUserActivity", screen(host));
        assertTrue("the not-found tip shows", host.find("tv_tip_find_user").isShown());
        assertTrue(CloudStandIn.pushesTo(friend).isEmpty());

        // A registered address sends the invitation. The app returns home with the share dialog
        // naming the friend, and exactly one push is recorded.
        walk(host, "type edit_search " + friend + "; tap btn_shared; wait 1.5");
        host.waitUntil(10, () -> screen(host).equals("MainFragmentActivity"));
        assertEquals("MainFragmentActivity", screen(host));
        assertTrue(text(host, "tv_account"), text(host, "tv_account").contains(friend));
        assertTrue("the print shows the share dialog", host.screen().contains(friend));
        assertEquals(1, CloudStandIn.pushesTo(friend).size());
        // Closes the share dialog so the test ends with none open.
        walk(host, "tap tv_accept");
    }

    // ------------------------------------------------------------------ accept or reject

    @Test
    public void theInvitedAccountAcceptsOneInvitationPushAndRejectsTheOther() {
        String owner = newEmail("owner"), friend = newEmail("friend");
        AppHost host = ownerWithTwoAppliances(owner, friend);
        // Washer is invited before Living AC, so push 0 is the Washer invitation and push 1 the
        // Living AC one.
        invite(host, "Washer", friend);
        walk(host, "tap tv_accept");
        invite(host, "Living AC", friend);
        walk(host, "tap tv_accept");
        switchTo(host, friend);

        deliverInvitation(host, friend, 0);
        System.out.println(host.screen());
        // The invitation shows the owner's address and the appliance's name.
        assertTrue(text(host, "tv_account"), text(host, "tv_account").contains(owner));
        assertEquals("Washer", text(host, "tv_name"));
        walk(host, "tap tv_accept; wait 1");
        deliverInvitation(host, friend, 1);
        assertEquals("Living AC", text(host, "tv_name"));
        // tv_cancel rejects the second invitation.
        walk(host, "tap tv_cancel; wait 1");
        // The regex strips each icon suffix, so a tile like Name ic_something becomes Name. Add
        // add has no ic_ and stays.
        host.waitUntil(10, () -> HomeTest.tiles(host).toString().replaceAll(" ic_\\w+", "").equals("[Washer, Add add]"));
        // Polls until both answers reach the database, with each notice read as a status/isRead
        // string.
        host.waitUntil(10, () -> (PushMessage.ACCEPT + "/" + PushMessage.READ).equals(storedNotice(friend, 0))
                && (PushMessage.REJECT + "/" + PushMessage.READ).equals(storedNotice(friend, 1)));
        assertEquals("the home tab lists the accepted appliance, not the rejected one", "[Washer, Add add]",
                HomeTest.tiles(host).toString().replaceAll(" ic_\\w+", ""));

        assertEquals("the accepted notice is stored as accepted and read", PushMessage.ACCEPT + "/" + PushMessage.READ,
                storedNotice(friend, 0));
        assertEquals(PushMessage.REJECT + "/" + PushMessage.READ, storedNotice(friend, 1));

        walk(host, "tap ll_setting_menu; tap menu_settingeditor; wait 1");
        // The my-appliances list should hold only the accepted Washer.
        host.waitUntil(10, () -> host.screen().contains("Washer"));
        assertEquals("MyDeviceActivity", screen(host));
        host.find("\"Washer\"");
        assertTrue(host.screen(), !host.screen().contains("Living AC"));
    }

    /** status/isRead of the notice the app stored for the account's pushed invitation. */
    private static String storedNotice(String email, int index) {
        // Takes the message field from the recorded push JSON and parses it the way the app parses
        // a Google push to get the push id. It then blocks on the stored entity. single fails
        // unless exactly one row comes back.
        String message = JSON.parseObject(CloudStandIn.pushesTo(email).get(index)).getString("message");
        PushEntity stored = PushAccess.queryByPushId(PushMessage.parseRemoteMessage(IPushType.GOOGLE_PUSH, message)
                .getPushId()).toBlocking().single();
        return stored.getStatus() + "/" + stored.getIsRead();
    }

    // ------------------------------------------------------------------ stop sharing, leave

    /** The owner shares both appliances, and the friend accepts both; ends signed in as the friend. */
    private static AppHost sharedBoth(String owner, String friend) {
        // Each invite is accepted on the owner's side to close the share dialog, and each pushed
        // invitation is accepted on the friend's side.
        AppHost host = ownerWithTwoAppliances(owner, friend);
        invite(host, "Washer", friend);
        walk(host, "tap tv_accept");
        invite(host, "Living AC", friend);
        walk(host, "tap tv_accept");
        switchTo(host, friend);
        deliverInvitation(host, friend, 0);
        walk(host, "tap tv_accept; wait 1");
        deliverInvitation(host, friend, 1);
        walk(host, "tap tv_accept; wait 1");
        return host;
    }

    @Test
    public void aMemberLeavesASharedApplianceAndTheOwnerRemovesTheMemberFromTheOther() {
        String owner = newEmail("owner"), friend = newEmail("friend");
        AppHost host = sharedBoth(owner, friend);
        walk(host, "tap ll_setting_menu; tap menu_settingeditor; wait 1");
        host.waitUntil(10, () -> host.screen().contains("Living AC"));
        walk(host, "tap \"Living AC\"; wait 1");
        // A member opening a shared appliance gets ShareDeviceActivity, which shows the owner's
        // address.
        host.waitUntil(10, () -> host.screen().contains(owner));
        assertEquals("ShareDeviceActivity", screen(host));
        assertEquals(owner, text(host, "tv_email"));
        // btn_shared asks to leave, and button1, the dialog's positive button, confirms.
        walk(host, "tap btn_shared; tap button1; wait 1");
        host.waitUntil(10, () -> screen(host).equals("MyDeviceActivity") && !host.screen().contains("Living AC"));
        assertEquals("MyDeviceActivity", screen(host));
        host.find("\"Washer\"");
        assertTrue(host.screen(), !host.screen().contains("Living AC"));

        // back leaves my appliances before switchTo opens the menu.
        walk(host, "back");
        switchTo(host, owner);
        walk(host, "tap ll_setting_menu; tap menu_atotalof; tap \"Next\"; wait 1");
        host.waitUntil(10, () -> host.screen().contains("Washer"));
        walk(host, "tap \"Washer\"; tap btn_next; wait 1");
        host.waitUntil(10, () -> host.screen().contains(friend));
        host.find("\"" + friend + "\"");
        // Removes the friend from the Washer, confirming with button1. The wait then needs the
        // friend's address gone from the list.
        walk(host, "tap tv_un_shared_status; tap btn_delete; tap button1; wait 1");
        host.waitUntil(10, () -> !host.screen().contains(friend));
        walk(host, "tap \"Washer\"; tap btn_next; wait 1");
        host.waitUntil(10, () -> host.screen().contains("Not shared with anyone yet."));
        host.find("\"Not shared with anyone yet.\"");
        // Living AC shows no members either, since the friend already left it.
        walk(host, "back; tap \"Living AC\"; tap btn_next; wait 1");
        host.waitUntil(10, () -> host.screen().contains("Not shared with anyone yet."));
        host.find("\"Not shared with anyone yet.\"");

        // Three backs return to the main screen before switching accounts.
        walk(host, "back; back; back");
        switchTo(host, friend);
        walk(host, "tap ll_setting_menu; tap menu_settingeditor; wait 1");
        // After leaving one appliance and being removed from the other, the friend keeps neither.
        assertTrue(host.screen(), !host.screen().contains("Washer") && !host.screen().contains("Living AC"));
    }

    // ------------------------------------------------------------------ sharing help

    @Test
    public void theSharingHelpOpensFromEachPlace() {
        AppHost host = registerAndLogIn(launchAgreed(), newEmail("help"), PASSWORD);
        walk(host, "tap ll_setting_menu; tap menu_atotalof; tap ll_question");
        assertEquals("from menu, sharing", "HomeApplianceQuestionActivity", screen(host));
        // rl_btn is looked up from the toolbar's root view. It stays hidden when help opens from
        // the menu.
        assertTrue("no way home from here: back returns", !host.find("toolbar").getRootView()
                .findViewById(R.id.rl_btn).isShown());
        // Two backs leave the help and the sharing menu. The next path goes through the add button
        // on the home tab.
        walk(host, "back; back; tap ll_footer_home; tap iv_add; tap ll_question");
        assertEquals("from adding an appliance", "HomeApplianceQuestionActivity", screen(host));
        // img_btn_add and then the shared-appliance entry reach the help through the appliance
        // check.
        walk(host, "back; tap img_btn_add; tap \"Register a shared appliance\"");
        assertEquals("from the appliance check", "HomeApplianceQuestionActivity", screen(host));
        // This path offers a back_home button, which returns to the main screen.
        walk(host, "tap \"" + string(R.string.back_home) + "\"");
        assertEquals("MainFragmentActivity", screen(host));

        // The add job's profile step ends on the sharing offer (UserInfoActivity, new add).
        host.current().startActivity(new Intent(host.current(), HomeApplianceActivity.class));
        walk(host, "wait 0.2; tap ll_question");
        assertEquals("from the sharing offer", "HomeApplianceQuestionActivity", screen(host));
    }

    // ------------------------------------------------------------------ my appliances

    @Test
    public void myAppliancesListsTheOwnAppliancesAndOpensOne() {
        AppHost host = ownerWithTwoAppliances(newEmail("owner"), newEmail("friend"));
        walk(host, "tap ll_setting_menu; tap menu_settingeditor; wait 1");
        host.waitUntil(10, () -> host.screen().contains("Living AC") && host.screen().contains("Washer"));
        assertEquals("MyDeviceActivity", screen(host));
        host.find("\"Living AC\"");
        walk(host, "tap \"Washer\"; wait 1");
        host.waitUntil(10, () -> screen(host).equals("EditDevicesActivity") && host.screen().contains("Washer"));
        assertEquals("EditDevicesActivity", screen(host));
        assertEquals("Washer", text(host, "tv_appliance_name"));
    }

    // ------------------------------------------------------------------ edit, delete

    @Test
    public void theOwnerSetsTheModelByHandAndRenamesTheAppliance() {
        AppHost host = ownerWithTwoAppliances(newEmail("owner"), newEmail("friend"));
        walk(host, "tap ll_setting_menu; tap menu_settingeditor; wait 1");
        host.waitUntil(10, () -> host.screen().contains("Living AC"));
        walk(host, "tap \"Living AC\"; wait 1");
        assertEquals("EditDevicesActivity", screen(host));
        walk(host, "tap \"Production number\"; wait 1");
        host.waitUntil(10, () -> screen(host).equals("EditDeviceHandleActivity"));
        assertEquals("EditDeviceHandleActivity", screen(host));
        // Picks RAS-, 281 and NDR on the three spinners. The model later reads RAS-281NDR, so the
        // choices are joined in spinner order.
        walk(host, "pick spinner RAS-; pick spinner1 281; pick spinner2 NDR; tap img_next; type et_product_model A2500001; tap btn_action; wait 1");
        // The wait ends on the modify_success toast.
        host.waitUntil(10, () -> string(R.string.modify_success).equals(toast()));
        assertEquals("EditDevicesActivity", screen(host));
        assertEquals(string(R.string.modify_success), toast());

        walk(host, "tap tv_appliance_name; type edt_view Bedroom AC; tap btn_confirm; wait 1");
        walk(host, "tap tv_area; type edt_view 2F; tap btn_confirm; wait 1");
        // An empty name should be refused with a toast, and the earlier name Bedroom AC should
        // stay.
        walk(host, "tap tv_appliance_name; type edt_view ; tap btn_confirm; wait 1");
        assertEquals("an empty name is refused", string(R.string.appliances_installation_name), toast());

        // Reopening the appliance from the list shows what was saved: name, area, model and
        // production number.
        walk(host, "back; wait 1");
        host.waitUntil(10, () -> host.screen().contains("Bedroom AC"));
        walk(host, "tap \"Bedroom AC\"; wait 1");
        host.waitUntil(10, () -> host.screen().contains("A2500001"));
        assertEquals("Bedroom AC", text(host, "tv_appliance_name"));
        assertEquals("2F", text(host, "tv_area"));
        host.find("\"RAS-281NDR\"");
        host.find("\"A2500001\"");
    }

    @Test
    public void theWashersModelIsReadFromItsQrLabel() {
        // Granted before launch, so the scanner opens without a permission prompt.
        AppHost.allow("camera");
        AppHost host = ownerWithTwoAppliances(newEmail("owner"), newEmail("friend"));
        walk(host, "tap ll_setting_menu; tap menu_settingeditor; wait 1");
        host.waitUntil(10, () -> host.screen().contains("Washer"));
        walk(host, "tap \"Washer\"; wait 1; tap \"Scan the QR code\"");
        assertEquals("ScanQrCodeActivity", screen(host));
        // Feeds a scan holding the model and the production number separated by spaces. The app is
        // expected to ask for confirmation with a dialog on EditDevicesActivity.
        walk(host, "camera AW-10VP4          A2512345");
        host.waitUntil(10, () -> host.screen().contains("#button1"));
        assertEquals("EditDevicesActivity", screen(host));
        walk(host, "tap button1; wait 1");
        host.waitUntil(10, () -> string(R.string.modify_success).equals(toast()));
        assertEquals(string(R.string.modify_success), toast());

        walk(host, "back; wait 1");
        host.waitUntil(10, () -> host.screen().contains("Washer"));
        walk(host, "tap \"Washer\"; wait 1");
        host.waitUntil(10, () -> host.screen().contains("A2512345"));
        // Both parts of the scanned text show up as separate saved values.
        host.find("\"AW-10VP4\"");
        host.find("\"A2512345\"");
    }

    @Test
    public void theOwnerRemovesAnApplianceAfterConfirming() {
        AppHost host = ownerWithTwoAppliances(newEmail("owner"), newEmail("friend"));
        walk(host, "tap ll_setting_menu; tap menu_settingeditor; wait 1");
        host.waitUntil(10, () -> host.screen().contains("Washer"));
        walk(host, "tap \"Washer\"; wait 1; tap btn_shared");
        // button2, the dialog's negative button, cancels. button1 later confirms the removal.
        walk(host, "tap button2");
        assertEquals("cancelling keeps it", "EditDevicesActivity", screen(host));
        walk(host, "tap btn_shared; tap button1; wait 1.5");
        host.waitUntil(10, () -> string(R.string.delete_device_success).equals(toast()));
        // After the removal the app returns to my appliances with only Living AC left.
        host.waitUntil(10, () -> screen(host).equals("MyDeviceActivity") && host.screen().contains("Living AC") && !host.screen().contains("Washer"));
        assertEquals(string(R.string.delete_device_success), toast());
        assertEquals("MyDeviceActivity", screen(host));
        host.find("\"Living AC\"");
        assertTrue(host.screen(), !host.screen().contains("Washer"));
    }

    private static String string(int id) {
        // Resolves string resources from the running application, so the checks follow its locale.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
