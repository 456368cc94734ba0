/*
 * Checks the device tab of the main screen for freshly registered accounts whose appliances are
 * bound through the same SDK and manager calls the app makes. Each test starts as a new install,
 * signs up through AccountTest's helpers, binds appliances with bind, pulls to refresh, and reads
 * the tiles as name-and-icon strings through tiles. BOUND is class state shared across tests: bind
 * appends each new id, and unbindAll, run after every test, unbinds those ids and clears the list
 * so the next account can bind the same appliance. The reorder test also hooks RxJava scheduling
 * to hold back the sort's background work.
 */
package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.data.manager.DataManager;
import com.branoro.ai.toshiba.data.manager.DeviceModelManager;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.ai.toshiba.ui.CacheUtil;
import com.branoro.ai.toshiba.util.Util;
import com.branoro.iot.apnetworksdk.manager.DevicePoolManager;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;

import standin.appliance.ApplianceStandIn;
import standin.cloud.CloudStandIn;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/** The home dashboard (the device tab) of a signed-in user with appliances bound on the cloud, and its order. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The second appliance: a refrigerator the cloud knows; no appliance answers for it on the LAN. */
    static final String FRIDGE_SN = "0000CA11100000000000000000000002";

    /**
     * Set once per class by startPeers. Its serial and TCP port identify the appliance for
     * binding, for the channel wait and for restoring its address.
     */
    private static ApplianceStandIn appliance;

    @BeforeClass
    public static void startPeers() throws IOException {
        appliance = AppHost.startPeers();
    }

    /** What the test bound: the appliance stand-in is bound to one account at a time. */
    private static final List<String> BOUND = new ArrayList<>();

    @Before
    public void forgetStoredUser() {
        newInstall();
    }

    /**
     * A test starts as a new install: no stored user (see AccountTest), none of the last test's memory of the
     * plug-ins fetched (a singleton that outlasts Robolectric's new application, whose files are new) and no last
     * tap (Util's, read against a clock Robolectric starts anew).
     */
    static void newInstall() {
        // The stored user is cleared first, then the in-memory state that survives a new
        // Robolectric application.
        AccountTest.forgetEverything();
        CacheUtil.getInstance().downState.clear();
        try {
            // The field is static, so setLong takes a null target. If the field is renamed, the
            // lookup fails and surfaces as IllegalStateException.
            java.lang.reflect.Field lastTap = Util.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A test frees the appliances it bound and leaves no stored user behind. */
    @After
    public void unbindAndForget() {
        unbindAll();
        AccountTest.forgetEverything();
    }

    /** Removes the appliances the test bound from the signed-in account (as the appliance's removal does). */
    static void unbindAll() {
        for (String id : BOUND) {
            final boolean[] done = {false};
            // Success and error both end the wait, and the id is dropped from BOUND either way.
            DeviceModelManager.getInstance().unbindDevice(id).subscribe(r -> done[0] = true, e -> done[0] = true);
            // Each unbind gets at most 50 rounds of 100 ms, about 5 s of looper time plus the same
            // in real sleep.
            for (int i = 0; i < 50 && !done[0]; i++) {
                // Idling the main looper runs the callbacks posted there. The real sleep gives
                // Rx's background threads wall-clock time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                SystemClock.sleep(100);
            }
        }
        BOUND.clear();
    }

    /** A person's pull on the list: the refresh layout calls its listener. */
    static void pullToRefresh(AppHost host) {
        System.out.println("> pull lst_container down");
        try {
            // The private mListener of SwipeRefreshLayout is read and onRefresh is called
            // directly, which skips the gesture and the spinner. A renamed library field shows up
            // as IllegalStateException.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(host.find("lst_container"))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Lets the refresh's work run before callers read the list.
        host.settle();
    }

    /**
     * Binds an appliance to the signed-in user as the add job ends: the SDK's bind (appliance/user/bind), then the
     * name and place saved (appliance/user/modify). Returns the appliance id.
     */
    static String bind(AppHost host, String sn, String type, String name, String place) {
        // One-element arrays let the callback and the lambdas hand results back. id stays null
        // until onComplete runs.
        final String[] id = {null};
        DataManager.getInstance().getSLKManager().getMSmartRequestManager().activeDeviceBySN(sn, type, "", name, null,
                new MSmartDataCallback<Bundle>() {
                    @Override
                    public void onComplete(Bundle result) {
                        id[0] = result.getString("deviceID");
                    }

                    @Override
                    public void onError(MSmartErrorMessage error) {
                        throw new AssertionError("bind " + sn + ": " + error.getErrorMessage());
                    }
                });
        // Up to 10 s are allowed for the device id. The assert then names the serial if none came.
        host.waitUntil(10, () -> id[0] != null);
        assertTrue("bound " + sn, id[0] != null);
        // The id is recorded before the save, so unbindAll frees the appliance even if the save
        // step fails.
        BOUND.add(id[0]);
        final boolean[] saved = {false};
        // Saves the name and place under the id the bind returned. There is no error handler, so a
        // failed save shows only as saved still being false after the wait.
        DeviceModelManager.getInstance().modifyDeviceInfo("", id[0], "", place, name, "", "").subscribe(r -> saved[0] = true);
        host.waitUntil(10, () -> saved[0]);
        assertTrue("saved " + sn, saved[0]);
        return id[0];
    }

    /** Signs a new account in and binds the appliance stand-in (on the LAN) and a refrigerator; the list is pulled. */
    static AppHost signedInWithTwoAppliances(String who) {
        AppHost host = AccountTest.registerAndLogIn(AccountTest.launchAgreed(), AccountTest.newEmail(who), "Secret123");
        // The AC takes the appliance's own serial, so the phone can reach it on the LAN. The first
        // test expects the cloud to list the appliances in this binding order.
        bind(host, appliance.getSerial(), "0xAC", "Living AC", "Living room");
        bind(host, FRIDGE_SN, "0xCA", "Kitchen fridge", "Kitchen");
        pullToRefresh(host);
        // Three tiles means the two appliances plus the trailing add tile.
        host.waitUntil(10, () -> tiles(host).size() == 3);
        return host;
    }

    /**
     * The tiles of the device tab in their order: each its name and the icon it shows (the add tile's name is its word, Add).
     */
    static List<String> tiles(AppHost host) {
        RecyclerView list = (RecyclerView) host.current().findViewById(R.id.recycler_devicelist);
        List<String> tiles = new ArrayList<>();
        // A missing or hidden recycler gives an empty list. The no-appliance test relies on this.
        if (list == null || !list.isShown()) {
            return tiles;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only laid-out positions are read. Tiles scrolled out of view are skipped, so the
            // result can be shorter than the item count.
            View tile = list.getLayoutManager().findViewByPosition(i);
            if (tile == null) {
                continue;
            }
            String name = String.valueOf(((TextView) tile.findViewById(R.id.tv_type_name)).getText());
            // Robolectric's drawable shadow gives the resource the icon came from. For example,
            // ic_fridge is the online fridge and ic_fridge_disable the greyed one.
            int icon = shadowOf(((ImageView) tile.findViewById(R.id.iv_type_cover)).getDrawable()).getCreatedFromResId();
            // For example, the name Living AC with icon ic_air becomes Living AC ic_air. An empty
            // name leaves only the icon's entry name.
            tiles.add((name.isEmpty() ? "" : name + " ") + tile.getResources().getResourceEntryName(icon));
        }
        return tiles;
    }

    private static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    // ------------------------------------------------------------------ the dashboard

    @Test
    public void theDeviceTabListsTheBoundAppliancesWithTheirOnlineStateAfterAPull() {
        AppHost host = signedInWithTwoAppliances("home");
        // Prints the screen dump to the test output for diagnosing a failed assertion.
        System.out.println(host.screen());
        assertEquals("MainFragmentActivity", screen(host));
        assertEquals("the cloud's list, each tile its name and online icon, then the add tile",
                Arrays.asList("Living AC ic_air", "Kitchen fridge ic_fridge", "Add add"), tiles(host));
        assertFalse("the empty-list add button is gone", host.current().findViewById(R.id.iv_add).isShown());
    }

    @Test
    public void anAccountWithNoneShowsTheAddTileWhichOpensTheAddFlow() {
        AppHost host = AccountTest.registerAndLogIn(AccountTest.launchAgreed(), AccountTest.newEmail("none"), "Secret123");
        assertTrue("no tiles", tiles(host).isEmpty());
        // With no appliances, the empty-list picture shows instead of the recycler.
        assertTrue(host.find("img_no_data").isShown());
        AccountTest.walk(host, "tap iv_add");
        assertEquals("SelectModeActivity", screen(host));
    }

    @Test
    public void anApplianceTheCloudHasOfflineIsGreyUnlessTheLanReachesItAndItsTileSaysSo() {
        AppHost host = signedInWithTwoAppliances("offline");
        // The cloud now reports the appliance without an address. The AC is expected to stay
        // online through the LAN, while the fridge turns grey.
        CloudStandIn.setApplianceAddress(null);
        try {
            pullToRefresh(host);
            host.waitUntil(10, () -> tiles(host).contains("Kitchen fridge ic_fridge_disable")
                    && tiles(host).contains("Living AC ic_air"));
            assertEquals("the fridge is offline; the air conditioner answers on the LAN",
                    Arrays.asList("Living AC ic_air", "Kitchen fridge ic_fridge_disable", "Add add"), tiles(host));
            // After a one-second wait, tapping the offline tile should raise the device_not_online
            // toast and leave the main screen in place.
            AccountTest.walk(host, "wait 1; tap \"Kitchen fridge\"");
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.device_not_online), AccountTest.toast());
            assertEquals("MainFragmentActivity", screen(host));
        } finally {
            // Restores the local address and TCP port of the appliance, so later tests in the
            // class find it online again.
            CloudStandIn.setApplianceAddress("127.0.0.1:" + appliance.getTcpPort());
        }
    }

    // ------------------------------------------------------------------ reorder

    @Test
    public void draggingATileSendsTheNewOrderToTheCloudAndItStaysAfterANewStart() {
        AppHost host = signedInWithTwoAppliances("sort");
        // the list reloads once the phone reaches the air conditioner on the LAN and the plug-ins are in (a reload
        // ends a drag)
        String root = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/Toshiba/";
        // Both conditions must hold before the drag: the LAN channel to the AC is connected, and
        // both plug-in files exist under the app's data directory. A null channel short-circuits
        // before isConnected.
        host.waitUntil(15, () -> DevicePoolManager.getInstance().getDeviceChannelBySN(appliance.getSerial()) != null
                && DevicePoolManager.getInstance().getDeviceChannelBySN(appliance.getSerial()).isConnected()
                && new File(root + "T0xAC/weex.js").isFile() && new File(root + "T0xCA/weex.js").isFile());
        // The extra 2 s lets the reload those events trigger finish before the drag starts.
        host.waitFor(2);
        // Rx's io threads keep no order among the work handed to them: work the sort hands there runs late here, as
        // on a busy phone.
        RxJavaHooks.setOnScheduleAction(action -> Arrays.stream(new Throwable().getStackTrace())
                .noneMatch(f -> f.getMethodName().equals("sortDevices")) ? action : () -> {
                    LockSupport.parkNanos(500_000_000L);
                    action.call();
                });
        try {
            // Moves the tile at position 1, the fridge, to position 0.
            host.drag("recycler_devicelist", 1, 0);
        } finally {
            // Reset in finally, so the hook does not outlast the drag even if it throws.
            RxJavaHooks.reset();
        }
        // The drop sends the order, then reloads the list: the tiles keep the new order, which the cloud keeps and
        // the next start shows.
        host.waitFor(2);
        // cloudOrder asks the cloud again on every poll, so the wait ends only once the new order
        // is stored there.
        host.waitUntil(10, () -> cloudOrder(host).equals("[Kitchen fridge, Living AC]"));
        assertEquals("the tiles after the drop", Arrays.asList("Kitchen fridge ic_fridge", "Living AC ic_air", "Add add"),
                tiles(host));

        AppHost next = AppHost.launch(System.out);
        // A fresh launch waits for the recycler and all three tiles before reading, since the list
        // fills in after the screen appears.
        next.waitUntil(10, () -> next.current().findViewById(R.id.recycler_devicelist) != null && tiles(next).size() == 3);
        assertEquals("MainFragmentActivity", screen(next));
        assertEquals("the order the cloud keeps", Arrays.asList("Kitchen fridge ic_fridge", "Living AC ic_air", "Add add"),
                tiles(next));
    }

    /** The names of the signed-in account's appliances in the order the cloud keeps (the app's own list call). */
    private static String cloudOrder(AppHost host) {
        List<String> names = new ArrayList<>();
        final boolean[] done = {false};
        // Uses the app's own getAllDevicesNew call. Error and success both end the wait, so an
        // error or a timeout returns [].
        DeviceModelManager.getInstance().getAllDevicesNew().subscribe(list -> {
            for (DeviceInfo d : list) {
                names.add(d.getDeviceName());
            }
            done[0] = true;
        }, e -> done[0] = true);
        host.waitUntil(10, () -> done[0]);
        return names.toString();
    }
}
