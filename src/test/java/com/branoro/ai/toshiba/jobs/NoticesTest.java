/*
 * Checks the notices page from two directions by driving the app through an AppHost. The first
 * test stores two appliance alerts as pushes and waits on the store until each lands. It then
 * opens the page from the menu and sends the page's bridge calls to list, read and delete. It
 * reads the answers back out of the printed output collected in `seen`. The second test has the
 * cloud hold an unread notice for a second account, then follows the footer menu icon into its
 * badge form and back out again after a read receipt. Peers start once per class, and each test
 * starts and ends with no stored user.
 */
package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.data.db.access.PushAccess;
import com.branoro.ai.toshiba.data.db.entities.PushEntity;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.ai.toshiba.push.PushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.Predicate;

/**
 * The notices (menu, notices): the notify plug-in page, and its calls that list, read and delete the stored
 * notices. A class of its own: the plug-in downloader keeps what it fetched in this process, one fetch a class.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /** What the app and the host printed (the page's callbacks among it). */
    private final ByteArrayOutputStream seen = new ByteArrayOutputStream();

    /**
     * Runs once for the class, before any test. Its return value is not kept here.
     */
    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    /**
     * Runs both before and after every test, so each test starts as a new install and leaves no
     * stored user for the next.
     */
    @Before
    @After
    public void forgetStoredUser() {
        AccountTest.forgetEverything();
    }

    /**
     * Compared with activity class names such as "WXEntryActivity" or "MainFragmentActivity".
     */
    private static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    /** A new user, signed in on the device tab; what is printed is kept in {@link #seen}. */
    private AppHost signedIn(String who) {
        // Passing `seen` to launchAgreed makes the host print into it, which is what callback()
        // later searches.
        return AccountTest.registerAndLogIn(AccountTest.launchAgreed(seen), AccountTest.newEmail(who), "Secret123");
    }

    /** What the app last handed back to the page's callback of that name. */
    private String callback(String name) {
        // The host prints each page callback as this prefix followed by a JSON array: the
        // callback's name, then the value handed to it.
        String prefix = "[page] callback ";
        // Stays null until a matching line is printed, which is why callers poll with waitUntil
        // until it is non-null.
        String found = null;
        // (the app's log lines, written from other threads, may land inside a line of the host's)
        for (String line : seen.toString().replaceAll("[VDIWE]/[^\\s:]+: [^\\n]*\\n", "").split("\n")) {
            if (line.startsWith(prefix)) {
                JSONArray args = JSON.parseArray(line.substring(prefix.length()));
                // Every match overwrites `found`, so the last callback of that name wins. If
                // "list" was answered twice, the second answer is returned.
                if (name.equals(args.getString(0))) {
                    found = args.getString(1);
                }
            }
        }
        return found;
    }

    /** An appliance alert for the signed-in user, as the push service hands it over. */
    private static void alert(AppHost host, String tips, String pushId) {
        // The signed-in user's id goes into the message's second field so the alert is addressed
        // to this account.
        String user = UserInfoManager.getInstance().getUserId();
        // The push payload is a JSON object whose "message" string is
        // type;userId;content;expireTime. The content's quotes are escaped twice: once for the
        // outer JSON string and once for the Java literal.
        host.push("{\"message\":\"pro2base/msg/push;" + user + ";{\\\"applianceId\\\":\\\"99\\\",\\\"applianceType\\\":\\\"AC\\\","
                + "\\\"applianceName\\\":\\\"Living AC\\\",\\\"errorCode\\\":\\\"E1\\\",\\\"tips\\\":\\\"" + tips
                + "\\\",\\\"pushId\\\":\\\"" + pushId + "\\\"};0\"}");
        host.waitFor(0.5);
        // Returns only once a stored notice's content contains `tips`, so the next alert or page
        // query never runs ahead of this one being stored.
        waitForStored(host, stored -> stored.stream().anyMatch(n -> n.getContent() != null && n.getContent().contains(tips)));
    }

    /** Lets the app run until the signed-in user's stored notices are as wanted (the app writes them on a thread of its own). */
    private static void waitForStored(AppHost host, Predicate<List<PushEntity>> wanted) {
        String user = UserInfoManager.getInstance().getUserId();
        // Each check runs a blocking query of the store for the user's notices and hands the full
        // list to the predicate.
        host.waitUntil(10, () -> wanted.test(PushAccess.query(user).toBlocking().single()));
    }

    @Test
    public void theNoticesPageListsReadsAndDeletesTheStoredNotices() {
        AppHost host = signedIn("notices");
        String root = MainApplication.getInstance().getRootPath();
        // The notify plug-in is fetched after login; waiting for its unpacked weex.js keeps the
        // page from opening before it exists.
        assertTrue("the notices plug-in is fetched", AccountTest.waitForFile(host, new File(root, "T0xNotify/weex.js")));
        alert(host, "Filter check", "5");
        alert(host, "Door open", "6");
        AccountTest.walk(host, "tap ll_setting_menu; tap menu_info");
        assertEquals("WXEntryActivity", screen(host));
        // The IS_NOTIFY extra is what marks this WXEntryActivity as the notices page rather than
        // another plug-in page.
        assertTrue(host.current().getIntent().getBooleanExtra("IS_NOTIFY", false));

        // The first argument is a JSON array of ids as a string ("[]" here). The second is the
        // name the answer is printed under, "list".
        AccountTest.walk(host, "weex bridgeModule queryMessages [\"[]\",\"list\"]; wait 1");
        host.waitUntil(10, () -> callback("list") != null);
        JSONArray list = JSON.parseArray(callback("list"));
        assertEquals(2, list.size());
        // The test assumes no order in the list. If index 0 holds "Door open", then `filter` is 1
        // and the other notice sits at 1 - 1 = 0.
        int filter = list.getJSONObject(0).getString("content").contains("Filter check") ? 0 : 1;
        assertEquals(Boolean.FALSE, list.getJSONObject(filter).getBoolean("isRead"));
        String first = list.getJSONObject(filter).getString("id");
        String second = list.getJSONObject(1 - filter).getString("id");

        // The read call gets the first id quoted inside its array string, while the delete call
        // gets the second id unquoted. The test expects one notice read and one gone.
        AccountTest.walk(host, "weex bridgeModule readMessages [\"[\\\"" + first + "\\\"]\",\"read\"]; wait 1; "
                + "weex bridgeModule deleteMessages [\"[" + second + "]\",\"deleted\"]");
        // the read and the delete reach the store on threads of their own, after their callbacks
        waitForStored(host, stored -> stored.size() == 1 && PushMessage.READ.equals(stored.get(0).getIsRead()));
        // A fresh callback name, "after", keeps callback() from returning the earlier "list"
        // answer.
        AccountTest.walk(host, "weex bridgeModule queryMessages [\"[]\",\"after\"]; wait 1");
        host.waitUntil(10, () -> callback("after") != null);
        list = JSON.parseArray(callback("after"));
        // After the delete, only the read notice should be left in the list.
        assertEquals("one notice is deleted", 1, list.size());
        assertTrue(list.getJSONObject(0).getString("content").contains("Filter check"));
        assertEquals("the other is read", Boolean.TRUE, list.getJSONObject(0).getBoolean("isRead"));
    }

    /** The menu's icon in the footer: its picture's resource name. */
    private static String menuIcon(AppHost host) {
        ImageView menu = (ImageView) host.find("iv_setting_menu");
        // Robolectric's shadow records which resource the drawable was built from. Its entry name
        // tells the badge icon apart from the plain one.
        return menu.getResources().getResourceEntryName(shadowOf(menu.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theMenuBadgeShowsAnUnreadNoticeFromTheCloud() {
        // The friend's address is made first so the owner can share with it later in the test.
        String friend = AccountTest.newEmail("badge-friend");
        // The friend is registered on the same host before the owner registers and signs in, so
        // the owner is the one signed in afterwards.
        AppHost host = AccountTest.registerAndLogIn(AccountTest.register(AccountTest.launchAgreed(), friend, "Secret123"),
                AccountTest.newEmail("badge-owner"), "Secret123");
        assertEquals("no notice, no badge", "icon_footer_menu_unselected", menuIcon(host));

        // the owner shares a refrigerator with the friend: the cloud keeps an unread notice for the friend
        HomeTest.bind(host, "0000CA11100000000000000000000036", "0xCA", "Kitchen fridge", "Kitchen");
        AccountTest.walk(host, "tap ll_setting_menu; tap menu_atotalof; tap \"Next\"; wait 1");
        host.waitUntil(10, () -> host.screen().contains("Kitchen fridge"));
        // Picks the fridge, opens sharing, searches for the friend's address and confirms the
        // share.
        AccountTest.walk(host, "tap \"Kitchen fridge\"; tap btn_next; wait 1;"
                + " tap btn_shared; type edit_search " + friend + "; tap btn_shared; wait 1.5");
        host.waitUntil(10, () -> screen(host).equals("MainFragmentActivity"));
        // Logs the owner out so the friend can sign in on the same host.
        AccountTest.walk(host, "tap ll_setting_menu; tap menu_account; tap \"Log out\"; wait 0.5");
        host.waitUntil(10, () -> screen(host).equals("LoginActivity"));
        AccountTest.logIn(host, friend, "Secret123");
        assertEquals("MainFragmentActivity", screen(host));
        // The badge only appears once the app has heard of the unread notice from the cloud after
        // login, hence the wait.
        host.waitUntil(10, () -> menuIcon(host).equals("icon_footer_menu_unselected_badge"));
        assertEquals("icon_footer_menu_unselected_badge", menuIcon(host));

        // read on the notices page: its read receipt names the unread ids ("," after each; the account's first is 1)
        AccountTest.walk(host, "tap ll_setting_menu; tap menu_info; weex bridgeModule b2bAction "
                + "[\"{\\\"url\\\":\\\"push/content/read\\\",\\\"params\\\":{\\\"pushIds\\\":\\\"1,\\\"}}\",\"read\",\"failed\"]; "
                + "wait 1; back; tap ll_footer_home");
        // Returning to the home tab re-reads the unread state, which the read receipt should now
        // have cleared.
        host.waitUntil(10, () -> menuIcon(host).equals("icon_footer_menu_unselected"));
        assertEquals("none left unread, no badge", "icon_footer_menu_unselected", menuIcon(host));
    }
}
