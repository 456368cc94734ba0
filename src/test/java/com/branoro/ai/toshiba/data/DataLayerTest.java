package com.branoro.ai.toshiba.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.data.db.access.PluginAccess;
import com.branoro.ai.toshiba.data.db.entities.PluginEntity;
import com.branoro.ai.toshiba.data.manager.PluginInfoManager;
import com.branoro.ai.toshiba.data.manager.PushDataManager;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.ai.toshiba.jobs.AccountTest;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudStandIn;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import rx.Observable;
import rx.schedulers.Schedulers;

/** B5: the app's local store (greenDAO) of pushes and plug-ins, and the auto-login's choice from the stored user. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Started once for the whole class.
     */
    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    /**
     * Runs both before and after each test, so a test neither finds nor leaves a stored user.
     */
    @Before
    @After
    public void forgetStoredUser() {
        AccountTest.forgetEverything();
    }

    private static AppHost signedIn(String who) {
        // A fresh email from who on each call, with a fixed password.
        return AccountTest.registerAndLogIn(AccountTest.launchAgreed(), AccountTest.newEmail(who), "Secret123");
    }

    /** What a manager hands its subscriber, the main looper turning meanwhile. */
    private static <T> T answer(Consumer<BaseSubscriber<T>> call) {
        // Object, as it holds either the value or the Throwable from onError.
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(new BaseSubscriber<T>() {
            @Override
            public void onNext(T t) {
                result.set(t);
            }

            @Override
            public void onError(Throwable e) {
                result.set(e);
            }
        });
        // Up to 200 rounds of 50 ms, about 10 s, idling the main looper so callbacks posted there
        // run; a null answer after that comes back as null.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // An error from the manager fails the test, with it as the cause.
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }

    private static <T> T await(Observable<T> call) {
        // The observable runs on an io thread while answer keeps idling the main looper.
        return DataLayerTest.<T>answer(s -> call.subscribeOn(Schedulers.io()).subscribe(s));
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void anAlertIsStoredOnceReadBackForThePlugInPageAndMarkedRead() {
        AppHost host = signedIn("push");
        // Fields separated by ';', with the signed-in user's id, so the message is stored for the
        // current user.
        String raw = "pro2base/msg/push;" + UserInfoManager.getInstance().getUserId()
                + ";{\"applianceId\":\"99\",\"applianceName\":\"Living AC\",\"errorCode\":\"E1\",\"tips\":\"Filter check\"};0";
        // Delivered as a JSON object with the raw text under "message".
        String push = JSON.toJSONString(Collections.singletonMap("message", raw));
        host.push(push);
        host.waitFor(0.5);
        // Waits for the first delivery to be stored before sending the duplicate.
        host.waitUntil(10, () -> !JSON.parseArray(answer(PushDataManager.getInstance()::queryCurrentUserAllMessage)).isEmpty());
        host.push(push); // delivered again: the same push id
        host.waitFor(0.5);

        JSONArray stored = JSON.parseArray(answer(PushDataManager.getInstance()::queryCurrentUserAllMessage));
        // The repeated push must not be stored a second time.
        assertEquals(stored.toString(), 1, stored.size());
        JSONObject message = stored.getJSONObject(0);
        // The content is stored exactly as pushed, and a new message starts with isRead 0.
        assertEquals(raw, message.getString("content"));
        assertEquals(0, (int) message.getInteger("isRead"));

        // readMessages takes a JSON array of ids, here just the stored one.
        JSONArray ids = JSON.parseArray("[\"" + message.getString("id") + "\"]");
        answer((BaseSubscriber<String> s) -> PushDataManager.getInstance().readMessages(ids, s));
        host.waitFor(0.5);
        // the callback comes before the store is updated on a thread of its own
        host.waitUntil(10, () -> JSON.parseArray(answer(PushDataManager.getInstance()::queryCurrentUserAllMessage))
                .getJSONObject(0).getInteger("isRead") == 1);
        stored = JSON.parseArray(answer(PushDataManager.getInstance()::queryCurrentUserAllMessage));
        assertEquals(1, (int) stored.getJSONObject(0).getInteger("isRead"));
    }

    @Test
    public void theServicePlugInsAreRecordedAndAnOlderRecordIsOfferedAsNew() throws Exception {
        AppHost host = signedIn("plugin");
        host.waitFor(3);
        // After login each of the four plug-ins is recorded with version 1; a TreeMap keeps the
        // text in a fixed order.
        host.waitUntil(15, () -> records().equals("{0xElectricityBill=1, 0xFoodManagement=1, 0xNotify=1, 0xRecipe=1}"));
        assertEquals("{0xElectricityBill=1, 0xFoodManagement=1, 0xNotify=1, 0xRecipe=1}", records());

        // A record of an older 0xRecipe stored in place of the one there (one record a type, model and demo flag).
        PluginEntity older = new PluginEntity();
        // Same type, model and demo flag as the stored 0xRecipe record, so it replaces it with
        // version 0.
        older.setAppEnterprise("0008");
        older.setAppType("0xRecipe");
        older.setAppModel("0");
        older.setVersionCode("0");
        assertEquals(true, DataLayerTest.<Boolean>answer(s -> PluginAccess.insertOrUpdate(older, s, false)));
        // Only 0xRecipe changes, to version 0.
        assertEquals("{0xElectricityBill=1, 0xFoodManagement=1, 0xNotify=1, 0xRecipe=0}", records());

        // Only 0xRecipe, whose record now holds version 0, is expected to be offered as new.
        pullToRefresh(host);
        host.waitFor(2);
        host.waitUntil(10, () -> offered().equals("{0xElectricityBill=false, 0xFoodManagement=false, 0xNotify=false, 0xRecipe=true}"));
        assertEquals("{0xElectricityBill=false, 0xFoodManagement=false, 0xNotify=false, 0xRecipe=true}",
                offered());
    }

    /** The plug-ins the device list offers, type to whether it is new. */
    private static String offered() {
        // Sorted by type so the text compares stably.
        Map<String, Boolean> offered = new TreeMap<>();
        for (PluginInfo p : PluginInfoManager.getInstance().getDevicesPlugin()) {
            offered.put(p.getAppType(), p.getNewPlugin());
        }
        return offered.toString();
    }

    @Test
    public void aStoredUserTheCloudNoLongerTakesStartsAtTheLoginScreen() throws Exception {
        String email = AccountTest.newEmail("stale");
        AccountTest.registerAndLogIn(AccountTest.launchAgreed(), email, "Secret123");
        // The stored login remains on the phone, but its password no longer matches in the cloud.
        passwordChangedElsewhere(email);

        // A new launch tries to log in with the stored user and must end at the login screen.
        AppHost next = AppHost.launch(System.out);
        AccountTest.walk(next, "wait 1.5");
        // Waits until the welcome screen has moved on.
        next.waitUntil(10, () -> !next.current().getClass().getSimpleName().equals("WelcomeActivity"));
        assertEquals("LoginActivity", next.current().getClass().getSimpleName());
    }

    /** The stored plug-in records, type to version. */
    private static String records() {
        Map<String, String> versions = new TreeMap<>();
        for (PluginEntity e : await(PluginAccess.getPluginList())) {
            versions.put(e.getAppType(), e.getVersionCode());
        }
        return versions.toString();
    }

    /** A person's pull on the device list: the refresh layout calls its listener. */
    private static void pullToRefresh(AppHost host) throws ReflectiveOperationException {
        // mListener is a private field of SwipeRefreshLayout; if it is renamed, this throws and
        // the test fails.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(host.find("lst_container"))).onRefresh();
        host.settle();
    }

    /** What the cloud holds after the password was reset from another phone: the old one no longer matches. */
    private static void passwordChangedElsewhere(String email) throws ReflectiveOperationException {
        // Static field state, then its users map keyed by email, then that user's password field;
        // a renamed field throws.
        Field stateField = CloudStandIn.class.getDeclaredField("state");
        stateField.setAccessible(true);
        Object state = stateField.get(null);
        Field users = state.getClass().getDeclaredField("users");
        users.setAccessible(true);
        // Null if the email was never registered, so the next line fails.
        Object user = ((Map<?, ?>) users.get(state)).get(email);
        Field password = user.getClass().getDeclaredField("password");
        password.setAccessible(true);
        password.set(user, "reset elsewhere");
    }
}
