package com.branoro.ai.toshiba.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import com.alibaba.fastjson.JSON;
import com.branoro.ai.toshiba.push.MyFcmServiceListener;
import com.google.firebase.messaging.RemoteMessage;
import com.liulishuo.filedownloader.util.FileDownloadProperties;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;

import standin.appliance.ApplianceStandIn;
import standin.cloud.CloudStandIn;

import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The host's part of starting and running the app, as Android would do it; here Robolectric plays Android.
 * It launches the activity of the launcher intent (Robolectric has already created MainApplication from the
 * manifest), keeps the back stack of the activities the app starts, runs the main looper, and takes the steps a
 * person would do. {@link #screen()} tells what the top window shows: its texts, and the ids of the views a
 * person can tap or type into. Used by the start command ({@link StartApp}) and by the job tests.
 */
public final class AppHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    private int serviceStarts;
    private final PrintStream log;

    private static ApplianceStandIn appliance;

    /**
     * Starts the app's outside parties on this machine, once: the cloud stand-in on a free port and the appliance
     * stand-in, and points the app at them through the setting MainApplication reads (cloud.url). Call it
     * before Robolectric creates the application (from a @BeforeClass).
     */
    public static synchronized ApplianceStandIn startPeers() throws IOException {
        if (appliance == null) {
            int port = CloudStandIn.start(0);
            System.setProperty("cloud.url", "http://127.0.0.1:" + port);
            appliance = new ApplianceStandIn();
            appliance.start();
            CloudStandIn.setApplianceAddress("127.0.0.1:" + appliance.getTcpPort());
        }
        return appliance;
    }

    private AppHost(PrintStream log) {
        this.log = log;
    }

    /** Starts the app from its launcher intent. */
    public static AppHost launch(PrintStream log) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return launch(intent, log);
    }

    /** Starts the app with the given intent (an app link, say). */
    public static AppHost launch(Intent intent, PrintStream log) {
        // The phone's Wi-Fi is on this machine's loopback network, where the appliance stand-in answers.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F;
        dhcp.netmask = 0x000000FF;
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // A bindService of a service the app's manifest declares creates that service and connects to it.
        System.setProperty("robolectric.bindRealServices", "true");
        // Here the whole app runs in this one process, also the plug-in downloader's service, which the manifest puts
        // in a process of its own: the downloader is told so, as its filedownloader.properties (process.non-separate).
        try {
            java.lang.reflect.Field oneProcess = FileDownloadProperties.class.getField("processNonSeparate");
            oneProcess.setAccessible(true);
            oneProcess.setBoolean(FileDownloadProperties.getImpl(), true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The network is up: a receiver of connectivity changes gets the sticky broadcast when it registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost host = new AppHost(log);
        host.open(intent, -1);
        host.settle();
        return host;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** One step: tap ID|"text", type ID text ("{code}" in it: the code the cloud last e-mailed), back, wait SECONDS, scroll [ID], swipe ID (to a pager's next page),
     * weex MODULE METHOD [JSON-ARGS] (the plug-in page's call), push JSON-DATA (a message from the push service). */
    public void step(String line) {
        String s = line.trim();
        String verb = s.split("\\s+", 2)[0];
        String rest = s.length() > verb.length() ? s.substring(verb.length()).trim() : "";
        switch (verb) {
            case "tap": tap(rest); break;
            case "type": {
                String[] p = rest.split("\\s+", 2);
                type(p[0], p.length > 1 ? p[1].replace("{code}", String.valueOf(CloudStandIn.lastCode())) : "");
                break;
            }
            case "back": back(); break;
            case "wait": waitFor(Double.parseDouble(rest)); break;
            case "scroll": scroll(rest); break;
            case "swipe": swipe(rest); break;
            case "weex": {
                String[] p = rest.split("\\s+", 3);
                weex(p[0], p[1], p.length > 2 ? p[2] : "[]");
                break;
            }
            case "push": push(rest); break;
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    public void tap(String target) {
        View v = tappable(target);
        View clickable = v;
        while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        if (clickable == null || !clickable.isClickable()) {
            clickable = v;
        }
        if (clickable instanceof Checkable && !clickable.hasOnClickListeners()) {
            ((Checkable) clickable).toggle();
        } else {
            clickable.performClick();
        }
        settle();
    }

    public void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException(id + " is not a text field");
        }
        v.requestFocus();
        // A person types into the focused window: its activity reports the field as its current focus
        // (Robolectric's activity reports only the focus set on its shadow).
        Activity top = current();
        if (top != null && v.getRootView() == top.getWindow().peekDecorView()) {
            shadowOf(top).setCurrentFocus(v);
        }
        ((EditText) v).setText(text);
        settle();
    }

    public void back() {
        Activity top = current();
        if (top != null) {
            top.onBackPressed();
        }
        settle();
    }

    /** Scrolls a scrolling view to its end, as a person reading it to the end would. */
    public void scroll(String id) {
        View v = id.isEmpty() ? firstScrolling() : find(id);
        if (v instanceof WebView) {
            // Robolectric renders no page: its WebView reports no content height and gets no size, so the page's
            // end, where the visible bottom (height + scrollY) meets the content height, is found from those.
            WebView web = (WebView) v;
            int end = Math.max(0, Math.round(web.getContentHeight() * web.getScale()) - web.getHeight());
            if (web.getScrollY() == end) {
                web.scrollTo(0, end + 1);
            }
            web.scrollTo(0, end);
        } else if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            View child = ((ViewGroup) v).getChildAt(0);
            v.scrollTo(0, Math.max(0, child.getHeight() - v.getHeight()));
        } else {
            v.scrollBy(0, 100000);
        }
        if (v instanceof ScrollView) {
            ((ScrollView) v).fullScroll(View.FOCUS_DOWN);
        }
        settle();
    }

    /**
     * What a plug-in page's bundle does: calls the method of a module registered with Weex, with its arguments
     * (a string argument naming a callback gets the page's callback); what the app calls back is printed.
     */
    public void weex(String module, String method, String jsonArgs) {
        Activity top = current();
        WXSDKInstance page = null;
        for (Class<?> c = top.getClass(); c != null && page == null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (WXSDKInstance.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    try {
                        page = (WXSDKInstance) f.get(top);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        if (page == null) {
            throw new IllegalStateException(top.getClass().getSimpleName() + " shows no plug-in page");
        }
        WXBridgeManager.getInstance().setJSReceiver((instanceId, what, args) ->
                log.println("[page] " + what + " " + JSON.toJSONString(args)));
        WXBridgeManager.getInstance().callModuleMethod(page.getInstanceId(), module, method, JSON.parseArray(jsonArgs));
        settle();
    }

    /** A message from the push service, as it delivers it: to the app's messaging service. */
    public void push(String jsonData) {
        Map<String, Object> data = JSON.parseObject(jsonData);
        Bundle extras = new Bundle();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            extras.putString(e.getKey(), String.valueOf(e.getValue()));
        }
        Robolectric.buildService(MyFcmServiceListener.class).create().get().onMessageReceived(new RemoteMessage(extras));
        settle();
    }

    /** The first page or scroll view of the top window (a page in a WebView has no id to name it by). */
    private View firstScrolling() {
        List<View> roots = windows();
        List<View> all = new ArrayList<>();
        collect(roots.get(roots.size() - 1), all);
        for (View v : all) {
            if (v.isShown() && (v instanceof WebView || v instanceof ScrollView)) {
                return v;
            }
        }
        throw new IllegalArgumentException("nothing scrolls on this screen\n" + screen());
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Swipes a pager to its next page. */
    public void swipe(String id) {
        View v = find(id);
        if (!(v instanceof ViewPager)) {
            throw new IllegalArgumentException(id + " is not a pager");
        }
        ViewPager pager = (ViewPager) v;
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        settle();
    }

    /** Lets the given time pass: the app's own threads run for real, the main looper's clock moves with them. */
    public void waitFor(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        } while (System.currentTimeMillis() < end);
        settle();
    }

    /**
     * Plays the part of the page renderer Robolectric lacks: a page that a WebView was asked to load is reported
     * loaded to its clients, once.
     */
    private void finishPageLoads() {
        for (View root : windows()) {
            List<View> all = new ArrayList<>();
            collect(root, all);
            for (View v : all) {
                if (!(v instanceof WebView)) {
                    continue;
                }
                WebView web = (WebView) v;
                String url = shadowOf(web).getLastLoadedUrl();
                if (url != null && !url.equals(loaded.get(web))) {
                    loaded.put(web, url);
                    if (shadowOf(web).getWebViewClient() != null) {
                        shadowOf(web).getWebViewClient().onPageFinished(web, url);
                    }
                    if (shadowOf(web).getWebChromeClient() != null) {
                        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
                    }
                }
            }
        }
    }

    private final Map<WebView, String> loaded = new WeakHashMap<>();

    /** Runs what is due on the main looper and follows the activities the app started or finished. */
    public void settle() {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            finishPageLoads();
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Activity top = current();
            // Robolectric records each start twice, in a list of all starts and in one with request codes.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                int requestCode = -1;
                ShadowActivity.IntentForResult next = top != null ? shadowOf(top).getNextStartedActivityForResult() : null;
                if (next != null && next.intent.filterEquals(started)) {
                    requestCode = next.requestCode;
                }
                open(started, requestCode);
                changed = true;
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                startService(service);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** A service of the app that the app starts: Android creates it once and hands it each start. */
    private void startService(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        if (info == null || !info.serviceInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            log.println("[host] service of another app: " + intent);
            return;
        }
        ServiceController<? extends Service> service = services.get(info.serviceInfo.name);
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no service " + info.serviceInfo.name, e);
            }
            services.put(info.serviceInfo.name, service);
        }
        service.withIntent(intent).startCommand(0, ++serviceStarts);
    }

    private void open(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                log.println("[host] intent for another app: " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + component.getClassName(), e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.remove(stack.size() - 1));
                requestCodes.remove(requestCodes.size() - 1);
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == cls) {
                    while (stack.size() > i) {
                        destroy(stack.remove(stack.size() - 1));
                        requestCodes.remove(requestCodes.size() - 1);
                    }
                    break;
                }
            }
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        boolean wasTop = index == stack.size();
        Activity finished = controller.get();
        destroy(controller);
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                shadowOf(below.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            }
            if (!below.get().isFinishing()) {
                below.restart().resume();
            }
        }
    }

    private static void destroy(ActivityController<? extends Activity> controller) {
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            // an activity that finishes while it is created is already past some of these states
        }
    }

    /** The views of the windows on the screen: the top activity's and those over it (dialogs), the top one last. */
    private List<View> windows() {
        List<View> below = new ArrayList<>();
        for (int i = 0; i < stack.size() - 1; i++) {
            below.add(stack.get(i).get().getWindow().peekDecorView());
        }
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
        for (String name : wmg.getViewRootNames()) {
            View root = wmg.getRootView(name);
            if (root != null && root.isShown() && !below.contains(root)) {
                roots.add(root);
            }
        }
        return roots;
    }

    public View find(String target) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), target, false);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("nothing on the screen matches " + target + "\n" + screen());
    }

    /** By text, a person taps the match that answers a tap (not a title above a button of the same word). */
    private View tappable(String target) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; target.startsWith("\"") && i >= 0; i--) {
            View v = find(roots.get(i), target, true);
            if (v != null) {
                return v;
            }
        }
        return find(target);
    }

    private View find(View v, String target, boolean tappable) {
        if (!v.isShown()) {
            return null;
        }
        boolean byText = target.startsWith("\"");
        String want = byText ? target.replaceAll("^\"|\"$", "") : target;
        if ((byText ? v instanceof TextView && want.equals(String.valueOf(((TextView) v).getText()).trim())
                : want.equals(idName(v))) && (!tappable || answersTap(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (offPage(v, ((ViewGroup) v).getChildAt(i))) {
                    continue;
                }
                View found = find(((ViewGroup) v).getChildAt(i), target, tappable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean answersTap(View v) {
        for (View up = v; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            if (up.isClickable()) {
                return true;
            }
        }
        return false;
    }

    /** A pager keeps the pages beside the current one laid out off the screen: those are not shown. */
    private static boolean offPage(View parent, View child) {
        return parent instanceof ViewPager && child.getLeft() != parent.getScrollX();
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** What the top window shows: its texts, and the views a person can tap (#id) or type into (#id [...]). */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity top = current();
        sb.append("screen: ").append(top == null ? "(none)" : top.getClass().getSimpleName()).append('\n');
        List<View> roots = windows();
        if (roots.size() > 1) {
            sb.append("  (a window over it)\n");
        }
        if (!roots.isEmpty()) {
            describe(roots.get(roots.size() - 1), sb, "  ");
        }
        return sb.toString();
    }

    private void describe(View v, StringBuilder sb, String indent) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()).trim() : "";
        if (v instanceof EditText) {
            String hint = ((EditText) v).getHint() == null ? "" : ((EditText) v).getHint().toString();
            sb.append(indent).append("#").append(id).append(" [").append(text).append("]")
                    .append(hint.isEmpty() ? "" : " (" + hint + ")").append('\n');
        } else if (v.isClickable() && (id != null || !text.isEmpty())) {
            sb.append(indent).append(id != null ? "#" + id + " " : "").append("<").append(text.isEmpty()
                    ? v.getClass().getSimpleName() : text).append(">")
                    .append(v instanceof Checkable && ((Checkable) v).isChecked() ? " (checked)" : "").append('\n');
        } else if (!text.isEmpty()) {
            sb.append(indent).append(text.replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (offPage(v, ((ViewGroup) v).getChildAt(i))) {
                    continue;
                }
                describe(((ViewGroup) v).getChildAt(i), sb, indent);
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
