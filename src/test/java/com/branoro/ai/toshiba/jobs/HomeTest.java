package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.branoro.ai.toshiba.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.liulishuo.filedownloader.services.FileDownloadService;
import org.robolectric.RuntimeEnvironment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.branoro.ai.toshiba.data.manager.DataManager;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.common.MSmartErrorMessage;

import java.io.IOException;

/** J14: the home dashboard (the device tab) of a signed-in user with appliances bound on the cloud. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    /** A test starts as a new install and leaves no stored user behind (see AccountTest). */
    @Before
    @After
    public void forgetStoredUser() {
        AccountTest.forgetEverything();
    }

    /**
     * Android's part the host does not play yet: the network is up (a new receiver of connectivity changes gets the
     * sticky broadcast at once) and the plug-in downloader's service (FileDownloader binds it) answers.
     */
    private static void androidState() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Class<? extends Service> cls = FileDownloadService.SeparateProcessService.class;
        Service service = Robolectric.buildService(cls).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), service.onBind(new Intent(app, cls)));
    }

    /** A person's pull on the list: the refresh layout calls its listener. */
    private static void pullToRefresh(AppHost host) {
        try {
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(host.find("lst_container"))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        host.settle();
    }

    private static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    /** Binds an appliance to the signed-in user through the SDK call the add job ends with (appliance/user/bind). */
    private static void bind(AppHost host, String sn, String type, String name) {
        final boolean[] done = {false};
        DataManager.getInstance().getSLKManager().getMSmartRequestManager().activeDeviceBySN(sn, type, "", name, null,
                new MSmartDataCallback<Bundle>() {
                    @Override
                    public void onComplete(Bundle result) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(MSmartErrorMessage error) {
                        throw new AssertionError("bind " + sn + ": " + error.getErrorMessage());
                    }
                });
        for (int i = 0; i < 50 && !done[0]; i++) {
            host.waitFor(0.2);
        }
        assertTrue("bound " + sn, done[0]);
    }

    @Test
    public void theDeviceTabListsTheBoundAppliancesAfterAPull() throws IOException {
        androidState();
        AppHost host = AccountTest.launchAgreed();
        AccountTest.registerAndLogIn(host, AccountTest.newEmail("home"), "Secret123");
        assertEquals("MainFragmentActivity", screen(host));
        host.find("\"No appliances are registered.\"");

        bind(host, AppHost.startPeers().getSerial(), "0xAC", "Living AC");
        bind(host, "0000CA11100000000000000000000002", "0xCA", "Kitchen fridge");
        pullToRefresh(host);
        host.waitFor(3);
        host.find("\"Living AC\"");
        host.find("\"Kitchen fridge\"");
    }
}
