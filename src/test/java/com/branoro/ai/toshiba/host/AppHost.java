/*
 * Drives the app under Robolectric the way the device and a person would. launch sets up the
 * emulated Wi-Fi, service binding and network, then opens the first activity; every action ends in
 * settle, which drains the main looper and turns the starts and finishes that Robolectric only
 * records into real activity and service lifecycles. Activities sit in stack, with the request
 * code of each start at the same index in requestCodes, so a finished activity's result reaches
 * the one below it only when it was started for a result. windows orders the visible root views
 * with the top one last, and find, tap, back and screen all read that order. The static steps
 * change state shared by the whole process, and last tells allow which host's top activity
 * receives a permission answer.
 */
package com.branoro.ai.toshiba.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import com.alibaba.fastjson.JSON;
import com.branoro.ai.toshiba.push.MyFcmServiceListener;
import com.google.firebase.messaging.RemoteMessage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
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
import java.util.function.BooleanSupplier;

/**
 * The host's part of starting and running the app, as Android would do it; here Robolectric plays Android.
 * It launches the activity of the launcher intent (Robolectric has already created MainApplication from the
 * manifest), keeps the back stack of the activities the app starts, runs the main looper, and takes the steps a
 * person would do. {@link #screen()} tells what the top window shows: its texts, and the ids of the views a
 * person can tap or type into. Used by the start command ({@link StartApp}) and by the job tests.
 */
public final class AppHost {

    /**
     * Back stack of activity controllers, bottom first; the last entry is the top activity that
     * current() returns.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Request code of each stack entry at the same index, -1 when the activity was not started for
     * a result. Every push and removal on stack is mirrored here, so both lists always have the
     * same length.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * One controller per service class name, so a second start of the same service reuses the
     * instance already created.
     */
    private final Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    /**
     * Counts starts across all services, so each start gets the next id, beginning with 1.
     */
    private int serviceStarts;
    private final PrintStream log;

    /**
     * Shared by every host in the process; it is set only by startPeers, and appliance(String)
     * needs it set.
     */
    private static ApplianceStandIn appliance;
    /** The host last launched: the one whose screen an answer to a permission dialog goes to. */
    private static AppHost last;

    /**
     * Starts the app's outside parties on this machine, once: the cloud stand-in on a free port, the appliance
     * stand-in and the Bluetooth LE appliance (advertising), and points the app at them through the setting
     * MainApplication reads (cloud.url). Call it before Robolectric creates the application (from a @BeforeClass).
     */
    public static synchronized ApplianceStandIn startPeers() throws IOException {
        // Repeated calls return the same peers without starting servers twice; synchronized keeps
        // two threads from both passing this test.
        if (appliance == null) {
            int port = CloudStandIn.start(0);
            System.setProperty("cloud.url", "http://127.0.0.1:" + port);
            appliance = new ApplianceStandIn();
            appliance.start();
            CloudStandIn.setApplianceAddress("127.0.0.1:" + appliance.getTcpPort());
            BleApplianceStandIn.start().advertise();
        }
        return appliance;
    }

    private AppHost(PrintStream log) {
        this.log = log;
    }

    /** Starts the app from its launcher intent. */
    public static AppHost launch(PrintStream log) {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager answers from the app's manifest, giving the intent that a launcher
        // would send.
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
        // The DHCP info is placed on the shadow WifiManager, so the app reads these values as its
        // own address and netmask.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // A bindService of a service the app's manifest declares creates that service and connects to it.
        System.setProperty("robolectric.bindRealServices", "true");
        // Here the whole app runs in this one process, also the plug-in downloader's service, which the manifest puts
        // in a process of its own: the downloader is told so, as its filedownloader.properties (process.non-separate).
        try {
            // The flag is set on the single properties object that getImpl returns; if the field
            // is not there, the launch fails instead of going on with a separate downloader
            // process.
            java.lang.reflect.Field oneProcess = FileDownloadProperties.class.getField("processNonSeparate");
            oneProcess.setAccessible(true);
            oneProcess.setBoolean(FileDownloadProperties.getImpl(), true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The network is up: a receiver of connectivity changes gets the sticky broadcast when it registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost host = new AppHost(log);
        // Set before the first activity opens, so a permission request made while it is created
        // can be answered by allow.
        last = host;
        // -1 marks a start not made for a result, so nothing is handed back when this activity
        // finishes.
        host.open(intent, -1);
        // Follows anything the first activity starts at once, such as a screen it hands over to.
        host.settle();
        return host;
    }

    public Activity current() {
        // Null when the stack is empty.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * One step. In the app's views: tap ID|"text" (a text or a content description), type ID text ("{code}" in it:
     * the code the cloud last e-mailed), pick ID ENTRY (a drop-down's row), back, wait SECONDS, scroll [ID] (to the
     * end; a list too), swipe ID (to a pager's next page), drag ID FROM TO (a list's row at one place onto the row
     * at another), weex MODULE METHOD [JSON-ARGS] (the plug-in page's call),
     * push JSON-DATA (a message from the push service). What the person does outside them: allow PERMISSION...
     * (camera, location, bluetooth, phone: the answer to Android's permission dialog), camera TEXT (the scan's camera
     * sees a QR label with the text), appliance button|off|on (its wireless LAN button; it leaves or rejoins the LAN),
     * wifi router SSID (the phone on that router, which the scan lists beside a neighbour's), wifi join SSID (in
     * Android's Wi-Fi settings), wifi back (back in the app from the settings), location on, bluetooth on|off,
     * cloud app VERSION CODE forced|optional MESSAGE (the cloud offers a newer app) or cloud app none.
     */
    public void step(String line) {
        String s = line.trim();
        // The verb is the first word and rest is everything after it, trimmed: "type name A B"
        // gives verb "type" and rest "name A B", so the typed text keeps its spaces.
        String verb = s.split("\\s+", 2)[0];
        String rest = s.length() > verb.length() ? s.substring(verb.length()).trim() : "";
        switch (verb) {
            case "tap": tap(rest); break;
            case "type": {
                String[] p = rest.split("\\s+", 2);
                // {code} is replaced with the code at the moment of this step, so the cloud must
                // have sent the e-mail in an earlier step.
                type(p[0], p.length > 1 ? p[1].replace("{code}", String.valueOf(CloudStandIn.lastCode())) : "");
                break;
            }
            case "back": back(); break;
            // Fractional seconds are allowed, as in "wait 0.5".
            case "wait": waitFor(Double.parseDouble(rest)); break;
            case "scroll": scroll(rest); break;
            case "swipe": swipe(rest); break;
            case "drag": {
                String[] p = rest.split("\\s+");
                // from and to are adapter positions in the list.
                drag(p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
                break;
            }
            case "weex": {
                String[] p = rest.split("\\s+", 3);
                // The limit of 3 keeps spaces inside the JSON; with no arguments the method gets
                // an empty JSON array.
                weex(p[0], p[1], p.length > 2 ? p[2] : "[]");
                break;
            }
            case "push": push(rest); break;
            case "pick": {
                String[] p = rest.split("\\s+", 2);
                pick(p[0], p.length > 1 ? p[1] : "");
                break;
            }
            // Each word is one permission, either a short name or a full one.
            case "allow": allow(rest.split("\\s+")); break;
            case "camera": camera(rest); break;
            case "appliance": appliance(rest); break;
            case "wifi": {
                String[] p = rest.split("\\s+", 2);
                if (p[0].equals("router")) {
                    wifiRouter(p[1]);
                } else if (p[0].equals("join")) {
                    wifiJoin(p[1]);
                } else if (p[0].equals("back")) {
                    backFromSettings();
                } else {
                    throw new IllegalArgumentException("unknown step: " + line);
                }
                break;
            }
            case "location": locationOn(); break;
            // Any word other than "on" switches Bluetooth off.
            case "bluetooth": bluetooth(rest.equals("on")); break;
            case "cloud": {
                // The limit of 5 keeps the message's spaces: "cloud app 2.1 21 forced New version"
                // gives version "2.1", code 21, forced and message "New version", while "cloud app
                // none" gives null, 0, not forced and "".
                String[] p = rest.split("\\s+", 5);
                if (!p[0].equals("app")) {
                    throw new IllegalArgumentException("unknown step: " + line);
                }
                cloudApp(p[1].equals("none") ? null : p[1], p.length > 2 ? Integer.parseInt(p[2]) : 0,
                        p.length > 3 && p[3].equals("forced"), p.length > 4 ? p[4] : "");
                break;
            }
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
        // Every step ends settled, so the next step and screen() see the state the app reached in
        // response.
        settle();
    }

    public void tap(String target) {
        // tappable prefers a text match that answers a tap over a plain label with the same text.
        View v = tappable(target);
        View clickable = v;
        // Climbs from the matched view to its nearest clickable ancestor, the way a finger on a
        // label inside a clickable row lands on the row; the climb stops at the root, whose parent
        // is not a View.
        while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        // When no ancestor is clickable, the matched view itself is clicked.
        if (clickable == null || !clickable.isClickable()) {
            clickable = v;
        }
        // A checkable view with no click listener is toggled directly, so its checked state
        // changes as a person's tap changes it.
        if (clickable instanceof Checkable && !clickable.hasOnClickListeners()) {
            ((Checkable) clickable).toggle();
        } else {
            clickable.performClick();
        }
        // Settles here as well as in step, so callers that use this method directly also get a
        // settled screen.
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
        // Only a field in the top activity's own window becomes that activity's focus; a field in
        // a dialog is filled without it.
        if (top != null && v.getRootView() == top.getWindow().peekDecorView()) {
            shadowOf(top).setCurrentFocus(v);
        }
        ((EditText) v).setText(text);
        settle();
    }

    /** Back goes to the window on top: a dialog showing there (it closes if cancelable), else the top activity. */
    public void back() {
        List<View> roots = windows();
        // windows() lists the top window last, so this is the window in front.
        Dialog dialog = roots.isEmpty() ? null : dialogOf(roots.get(roots.size() - 1));
        Activity top = current();
        if (dialog != null) {
            // A dialog takes back before the activity under it, so a cancelable dialog closes and
            // the activity stays.
            dialog.onBackPressed();
        } else if (top != null) {
            top.onBackPressed();
        }
        settle();
    }

    /** Scrolls a scrolling view to its end, as a person reading it to the end would. */
    public void scroll(String id) {
        // With no id, the first shown WebView or ScrollView of the top window is scrolled.
        View v = id.isEmpty() ? firstScrolling() : find(id);
        if (v instanceof WebView) {
            // Robolectric renders no page: its WebView reports no content height and gets no size, so the page's
            // end, where the visible bottom (height + scrollY) meets the content height, is found from those.
            WebView web = (WebView) v;
            int end = Math.max(0, Math.round(web.getContentHeight() * web.getScale()) - web.getHeight());
            // When the view is already at the end, it first goes one pixel past, so the
            // scrollTo(end) that follows is a real move; with end 0 the view goes to 1 and back to
            // 0.
            if (web.getScrollY() == end) {
                web.scrollTo(0, end + 1);
            }
            web.scrollTo(0, end);
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            ((RecyclerView) v).scrollToPosition(Math.max(0, ((RecyclerView) v).getAdapter().getItemCount() - 1));
            // The new position takes effect only on the next layout, so the layout is run here.
            layOut(v);
        } else if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ((ListView) v).setSelection(Math.max(0, ((ListView) v).getAdapter().getCount() - 1));
            layOut(v);
        } else if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            View child = ((ViewGroup) v).getChildAt(0);
            // A child 3000 pixels high in a view 1000 high scrolls to 2000; a child shorter than
            // the view gives 0.
            v.scrollTo(0, Math.max(0, child.getHeight() - v.getHeight()));
        } else {
            // A view with no children is moved 100000 pixels down.
            v.scrollBy(0, 100000);
        }
        // A ScrollView also gets fullScroll, which brings it to its bottom after the child-height
        // scroll above.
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
        // Walks from the activity's class up through its superclasses and stops at the first class
        // that declares a WXSDKInstance field; when one class declares several, the last one read
        // wins.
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
        // The receiver is replaced on every call, so the page's callbacks print to this host's
        // log.
        WXBridgeManager.getInstance().setJSReceiver((instanceId, what, args) ->
                log.println("[page] " + what + " " + JSON.toJSONString(args)));
        // The JSON text becomes a fastjson array of arguments, and the page's instance id routes
        // the call to the page shown.
        WXBridgeManager.getInstance().callModuleMethod(page.getInstanceId(), module, method, JSON.parseArray(jsonArgs));
        settle();
    }

    /** A message from the push service, as it delivers it: to the app's messaging service. */
    public void push(String jsonData) {
        Map<String, Object> data = JSON.parseObject(jsonData);
        Bundle extras = new Bundle();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            // Every value goes in as a string, including numbers and nested objects as text,
            // because a push message carries string pairs.
            extras.putString(e.getKey(), String.valueOf(e.getValue()));
        }
        // Each message is handled by a newly created service instance, which is not kept in
        // services.
        Robolectric.buildService(MyFcmServiceListener.class).create().get().onMessageReceived(new RemoteMessage(extras));
        settle();
    }

    /** Picks the entry with the text in a drop-down list (Spinner), as a person's choice of its row does. */
    public void pick(String id, String entry) {
        View v = find(id);
        if (!(v instanceof Spinner)) {
            throw new IllegalArgumentException(id + " is not a drop-down list");
        }
        Spinner list = (Spinner) v;
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are compared by String.valueOf, so an adapter of custom objects matches only
            // when an item's toString equals the row text.
            if (entry.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.setSelection(i);
                // Settling runs whatever the new selection posts to the main looper.
                settle();
                return;
            }
        }
        // The message includes the screen, so a failing run shows the rows that could be picked.
        throw new IllegalArgumentException("no " + entry + " in " + id + "\n" + screen());
    }

    /**
     * The person allows the permissions (camera, location, bluetooth, phone, or a full android.permission name) in
     * Android's dialog: they are granted, and the top screen, when it asked for one of them, gets the answer.
     */
    public static void allow(String... names) {
        List<String> granted = new ArrayList<>();
        for (String name : names) {
            switch (name) {
                // Short names map to the permissions Android asks for together: location grants
                // fine and coarse, and bluetooth grants scan and connect; any other word is taken
                // as a full permission name.
                case "camera": granted.add(Manifest.permission.CAMERA); break;
                case "location":
                    granted.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    granted.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    break;
                case "bluetooth":
                    granted.add(Manifest.permission.BLUETOOTH_SCAN);
                    granted.add(Manifest.permission.BLUETOOTH_CONNECT);
                    break;
                case "phone": granted.add(Manifest.permission.CALL_PHONE); break;
                default: granted.add(name);
            }
        }
        // Granted on the application, so later permission checks by any activity see the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted.toArray(new String[0]));
        // Only the top activity of the last launched host is answered, and only when it belongs to
        // the current application instance, so a host left over from an earlier application gets
        // nothing.
        Activity top = last == null || last.current() == null
                || last.current().getApplication() != RuntimeEnvironment.getApplication() ? null : last.current();
        ShadowActivity.PermissionsRequest asked = top == null ? null : shadowOf(top).getLastRequestedPermission();
        // Each request is answered once, which answered remembers; a request that shares no
        // permission with those just granted stays unanswered, as if its dialog were still open.
        if (asked != null && !answered.containsKey(asked)
                && !java.util.Collections.disjoint(granted, java.util.Arrays.asList(asked.requestedPermissions))) {
            answered.put(asked, Boolean.TRUE);
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                // Results come from the actual grant state, so for a request of camera and
                // location, "allow camera" reports location as denied.
                results[i] = top.checkSelfPermission(asked.requestedPermissions[i]);
            }
            top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        }
    }

    /**
     * Weak keys, so remembered requests don't keep their objects alive.
     */
    private static final Map<ShadowActivity.PermissionsRequest, Boolean> answered = new WeakHashMap<>();

    /**
     * The camera's part on the QR scan screen: the preview surface is created, and the frame the camera then hands
     * the preview callback (grey bytes, as the scanner reads them) shows a QR label with the text.
     */
    public void camera(String text) {
        SurfaceView preview = (SurfaceView) find("capture_preview");
        // Iterates over a copy, since a callback may add or remove callbacks while it handles the
        // new surface.
        for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            cb.surfaceCreated(preview.getHolder());
        }
        // Settling lets the scan screen open its camera in response to the surface.
        settle();
        // Reads the scan screen's private fields by name, so these names must match the fields in
        // its code.
        Camera camera = (Camera) field(field(field(current(), "mScanQrCodeManager"), "mCameraManager"), "camera");
        if (camera == null) {
            throw new IllegalStateException("the scan screen has no camera (is the camera allowed?)\n" + screen());
        }
        // The QR code is drawn at the preview size, so every frame pixel gets its own module
        // value.
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        // The size of a YUV 4:2:0 frame: width*height luminance bytes followed by half as many
        // chroma bytes, which stay zero; 640x480 gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luminance plane is written: a dark module is 0 and a light one is 255.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // A second of real time lets the decoder finish on its thread and post its result.
        waitFor(1);
    }

    private static Object field(Object o, String name) {
        // Walks up the superclasses, so a private field of a base class is found. A field whose
        // value is null returns null, while a name found in no class throws
        // IllegalArgumentException.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The appliance stand-in: its wireless LAN button pressed (simple link), or it leaves (off) or rejoins (on) the LAN. */
    public static void appliance(String what) {
        switch (what) {
            // Uses the static appliance, so startPeers must have run before.
            case "button": appliance.pressWirelessLanButton(); break;
            case "off": appliance.setOnLan(false); break;
            case "on": appliance.setOnLan(true); break;
            default: throw new IllegalArgumentException("appliance button|off|on: " + what);
        }
    }

    /** The phone's Wi-Fi joined to the router, which the Wi-Fi scan lists beside a neighbour's network (2.4 GHz both). */
    public static void wifiRouter(String ssid) {
        wifiJoin(ssid);
        List<ScanResult> scan = new ArrayList<>();
        // The router is listed with a stronger signal level than the neighbour.
        scan.add(network(ssid, "02:00:00:00:01:01", -45));
        scan.add(network("Neighbour", "02:00:00:00:02:02", -80));
        shadowOf(wifi()).setScanResults(scan);
        // Remembered so that a later wifiJoin of the same SSID reports the BSSID of the router's
        // scan entry.
        router = ssid;
    }

    private static String router;

    private static ScanResult network(String ssid, String bssid, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = "[WPA2-PSK-CCMP][ESS]";
        r.level = level;
        r.frequency = 2437;
        return r;
    }

    /** The phone's Wi-Fi joins the network, as the person does in Android's Wi-Fi settings. */
    public static void wifiJoin(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // Only the remembered router's SSID gets the BSSID of its scan entry; any other network
        // gets a fixed one.
        shadowOf(info).setBSSID(ssid.equals(router) ? "02:00:00:00:01:01" : "02:00:00:00:0a:c0");
        shadowOf(info).setFrequency(2437);
        // COMPLETED is the supplicant state of a finished connection.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi()).setConnectionInfo(info);
    }

    private static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** The person comes back to the app from Android's settings: the screen is paused and resumed. */
    public void backFromSettings() {
        Activity top = current();
        // Pause and then resume run through instrumentation, so the screen's onResume runs again
        // and can read the settings changed in between.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(top);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(top);
        settle();
    }

    /** The phone's location is switched on (GPS and network) in Android's settings. */
    public static void locationOn() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** The phone's Bluetooth switched on or off in Android's settings. */
    public static void bluetooth(boolean on) {
        // Changes the shadow of the default adapter, which the whole process shares.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /** The cloud offers a newer app version (forced or optional, with its message); a null version: none. */
    public static void cloudApp(String version, int code, boolean forced, String message) {
        CloudStandIn.publishApp(version, code, forced, message);
    }

    /** The text of the last toast the app showed (also of one whose view is the app's own). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        // A plain-text toast has no view here, so its text comes from ShadowToast.
        if (t.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<View> all = new ArrayList<>();
        // For a custom view, the non-empty TextView texts are joined with single spaces, in
        // depth-first order.
        collect(t.getView(), all);
        StringBuilder sb = new StringBuilder();
        for (View v : all) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                sb.append(sb.length() > 0 ? " " : "").append(((TextView) v).getText());
            }
        }
        return sb.toString();
    }

    /** The first page or scroll view of the top window (a page in a WebView has no id to name it by). */
    private View firstScrolling() {
        List<View> roots = windows();
        List<View> all = new ArrayList<>();
        collect(roots.get(roots.size() - 1), all);
        for (View v : all) {
            // Depth-first order, so an outer scroller is found before any scroller nested in it.
            if (v.isShown() && (v instanceof WebView || v instanceof ScrollView)) {
                return v;
            }
        }
        throw new IllegalArgumentException("nothing scrolls on this screen\n" + screen());
    }

    private static void collect(View v, List<View> out) {
        // Pre-order: a parent comes before its children.
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * A person's drag in a list of the row at one place onto the row at another: a press held past the long-press
     * time, a move to the other row, a lift.
     */
    public void drag(String id, int from, int to) {
        RecyclerView list = (RecyclerView) find(id);
        // findViewByPosition gives only rows that are laid out, so both rows must be on the
        // screen.
        View a = list.getLayoutManager().findViewByPosition(from);
        View b = list.getLayoutManager().findViewByPosition(to);
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        // a little past the other row's middle, as a hand does
        float tx = b.getLeft() + b.getWidth() / 2f + (b.getLeft() - a.getLeft()) / 4f;
        float ty = b.getTop() + b.getHeight() / 2f + (b.getTop() - a.getTop()) / 4f;
        long down = SystemClock.uptimeMillis();
        // Every event carries the same down time, so they form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger rests a second, longer than a long press, before it moves.
        waitFor(1);
        for (int step = 1; step <= 15; step++) {
            // ten steps there, then the hand rests on the spot a moment
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (tx - x) * Math.min(step, 10) / 10, y + (ty - y) * Math.min(step, 10) / 10, 0));
            waitFor(0.05);
        }
        // Lifting at the target ends the gesture there.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, tx, ty, 0));
        waitFor(1);
    }

    /** Swipes a pager to its next page. */
    public void swipe(String id) {
        View v = find(id);
        if (!(v instanceof ViewPager)) {
            throw new IllegalArgumentException(id + " is not a pager");
        }
        ViewPager pager = (ViewPager) v;
        // false changes the page at once, with no smooth-scroll animation.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        settle();
    }

    /** Lets the given time pass: the app's own threads run for real, the main looper's clock moves with them. */
    public void waitFor(double seconds) {
        // A deadline in real time; the do-while still runs one pass when seconds is 0.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            settle();
            // Each pass moves the looper's clock 100 ms ahead, then sleeps 20 ms of real time so
            // the app's own threads can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        } while (System.currentTimeMillis() < end);
        settle();
    }

    /** Lets time pass until the condition holds (the outcome of a background call), at most the given seconds. */
    public void waitUntil(double seconds, BooleanSupplier condition) {
        // One check every 0.2 s, so 3 seconds allow at most 15 waits; the method returns without
        // an error if the condition never holds, so callers must check it themselves.
        for (int i = 0; i < seconds * 5 && !condition.getAsBoolean(); i++) {
            waitFor(0.2);
        }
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
                // Each URL is reported once per WebView: loaded keeps the last one reported, so
                // loading the same URL again is not reported again.
                if (url != null && !url.equals(loaded.get(web))) {
                    loaded.put(web, url);
                    if (shadowOf(web).getWebViewClient() != null) {
                        // onPageFinished comes first, then progress 100, the two signals a page
                        // load ends with.
                        shadowOf(web).getWebViewClient().onPageFinished(web, url);
                    }
                    if (shadowOf(web).getWebChromeClient() != null) {
                        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
                    }
                }
            }
        }
    }

    /**
     * Weak keys, so the WebViews of destroyed activities are not kept alive.
     */
    private final Map<WebView, String> loaded = new WeakHashMap<>();

    /**
     * Starts at the count seen when the host is created, so toasts shown before it are not
     * reported.
     */
    private int toastsShown = ShadowToast.shownToastCount();
    /** The text of a toast that appeared since the screen was last told, or null. */
    private String toastText;

    private void noteToast() {
        // Only counts are compared, so when several toasts appear between two checks, only the
        // latest is kept.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            toastText = toast();
        }
    }

    /** Runs what is due on the main looper and follows the activities the app started or finished. */
    public void settle() {
        // At most 100 rounds, so an app that keeps starting activities can't hold this loop
        // forever; each round handles at most one started activity and one started service.
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            finishPageLoads();
            // Idles again, because the page-load callbacks may post more work.
            shadowOf(Looper.getMainLooper()).idle();
            noteToast();
            boolean changed = false;
            Activity top = current();
            // Robolectric records each start twice, in a list of all starts and in one with request codes.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                int requestCode = -1;
                // The for-result record is taken only from the top activity, and it counts only
                // for the same intent; otherwise the start gets -1.
                ShadowActivity.IntentForResult next = top != null ? shadowOf(top).getNextStartedActivityForResult() : null;
                // filterEquals compares action, data, type, component, package and categories, not
                // extras.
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
            // Goes from the top down, so closing index i leaves the indexes below it valid.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
            // A round with no start, no service and no finish means the app has settled.
            if (!changed) {
                return;
            }
        }
    }

    /** A service of the app that the app starts: Android creates it once and hands it each start. */
    private void startService(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        // A service of another app is logged and skipped.
        if (info == null || !info.serviceInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            log.println("[host] service of another app: " + intent);
            return;
        }
        ServiceController<? extends Service> service = services.get(info.serviceInfo.name);
        if (service == null) {
            try {
                // Created with its first intent; create() runs onCreate only this once for the
                // class.
                service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no service " + info.serviceInfo.name, e);
            }
            services.put(info.serviceInfo.name, service);
        }
        // Each start hands over its own intent, with flags 0 and the next start id.
        service.withIntent(intent).startCommand(0, ++serviceStarts);
    }

    private void open(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An implicit intent is resolved through the package manager; an activity of another
            // app is logged and not opened.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                log.println("[host] intent for another app: " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            // The resolved component is written into the intent, so the new activity's getIntent
            // names it.
            intent.setComponent(component);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + component.getClassName(), e);
        }
        // CLEAR_TASK destroys the whole stack, top first, before the new activity opens.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.remove(stack.size() - 1));
                requestCodes.remove(requestCodes.size() - 1);
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // CLEAR_TOP searches from the bottom for the first instance of the class; that
            // instance and everything above it are destroyed and a new one is created. Without a
            // match nothing is cleared.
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
        // An activity below that is already finishing is not paused or stopped here, because
        // settle closes it.
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        // setup takes the new activity through create, start and resume and makes it visible; the
        // one below is stopped only after that, once the new screen shows.
        controller.setup();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        // Tested after the removal: closing index 2 of a stack of 3 leaves size 2, so it was the
        // top; closing index 0 of 3 leaves size 2, so it was not.
        boolean wasTop = index == stack.size();
        Activity finished = controller.get();
        destroy(controller);
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                // Only for starts made for a result: the one below gets the code and data that the
                // finished activity set.
                shadowOf(below.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            }
            if (!below.get().isFinishing()) {
                // Restart and resume bring it back to the front, unless it is finishing too, in
                // which case the next settle round closes it.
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

    /**
     * The views of the windows on the screen: the top activity's and those over it (dialogs), the top one last. A
     * dialog lies over its activity's window, whichever was added first; one of a finished activity is gone.
     */
    private List<View> windows() {
        List<View> below = new ArrayList<>();
        // Decor views of every activity except the top one, whose windows are covered and so are
        // left out.
        for (int i = 0; i < stack.size() - 1; i++) {
            below.add(stack.get(i).get().getWindow().peekDecorView());
        }
        Activity top = current();
        View topWindow = top == null ? null : top.getWindow().peekDecorView();
        int firstOfTop = -1;
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
        for (String name : wmg.getViewRootNames()) {
            View root = wmg.getRootView(name);
            Context owner = root == null ? null : root.getContext();
            // Unwraps context wrappers, such as a dialog's themed context, until an activity or a
            // plain context is reached.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // A root is kept when it is shown, is not the window of a covered activity, and its
            // owner, if an activity, is neither finishing nor destroyed.
            if (root != null && root.isShown() && !below.contains(root)
                    && !(owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed()))) {
                if (owner == top && firstOfTop < 0) {
                    firstOfTop = roots.size();
                }
                // The top activity's own window moves to the place of the first window its
                // activity owns: roots listed as [dialog of top, top window] become [top window,
                // dialog].
                roots.add(root == topWindow && firstOfTop >= 0 ? firstOfTop : roots.size(), root);
            }
        }
        return roots;
    }

    /** The dialog shown in the window of that root view, or null (an activity's window). */
    private static Dialog dialogOf(View root) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Matched by decor view, so a root that is no dialog's window gives null.
            if (dialog.getWindow().peekDecorView() == root) {
                return dialog;
            }
        }
        return null;
    }

    public View find(String target) {
        List<View> roots = windows();
        // Searches from the top window down, so a view in a dialog wins over one with the same id
        // underneath.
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
        // The loop runs only for quoted text; an id goes straight to find.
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
        // Removes one leading and one trailing quote: "\"OK\"" becomes OK.
        String want = byText ? target.replaceAll("^\"|\"$", "") : target;
        // By text, either a TextView's trimmed text or the trimmed content description must match;
        // by id, the resource entry name must match. When tappable is set, the view must also
        // answer a tap.
        if ((byText ? v instanceof TextView && want.equals(String.valueOf(((TextView) v).getText()).trim())
                || v.getContentDescription() != null && want.equals(v.getContentDescription().toString().trim())
                : want.equals(idName(v))) && (!tappable || answersTap(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Pages of a pager that lie beside the current one are skipped.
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
        // True when the view or any of its ancestors is clickable.
        for (View up = v; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            if (up.isClickable()) {
                return true;
            }
        }
        return false;
    }

    /** A pager keeps the pages beside the current one laid out off the screen: those are not shown. */
    private static boolean offPage(View parent, View child) {
        // Example: a pager 1080 wide showing page 1 has scrollX 1080, so a child at left 0 is off
        // the page.
        return parent instanceof ViewPager && child.getLeft() != parent.getScrollX();
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            // An id with no resource entry makes this lookup throw, and the view then has no id
            // name, so it matches by text only.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * What the top window shows: its texts, and the views a person can tap (#id) or type into (#id [...]), the
     * address a page was given (web: URL), and a toast that appeared since the screen was last told (toast: text).
     */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity top = current();
        sb.append("screen: ").append(top == null ? "(none)" : top.getClass().getSimpleName()).append('\n');
        List<View> roots = windows();
        // More than one window means something lies over the activity; only the top window is
        // described.
        if (roots.size() > 1) {
            sb.append("  (a window over it)\n");
        }
        if (!roots.isEmpty()) {
            describe(roots.get(roots.size() - 1), sb, "  ");
        }
        if (toastText != null) {
            sb.append("  toast: ").append(toastText).append('\n');
            // A toast is reported once, because it is cleared after it is told.
            toastText = null;
        }
        return sb.toString();
    }

    private void describe(View v, StringBuilder sb, String indent) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()).trim() : "";
        // A clickable view with no text, such as an icon, is named by its content description.
        if (text.isEmpty() && v.isClickable() && v.getContentDescription() != null) {
            text = v.getContentDescription().toString().trim();
        }
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
            sb.append(indent).append("web: ").append(shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
        }
        if (v instanceof EditText) {
            String hint = ((EditText) v).getHint() == null ? "" : ((EditText) v).getHint().toString();
            sb.append(indent).append("#").append(id).append(" [").append(text).append("]")
                    .append(hint.isEmpty() ? "" : " (" + hint + ")").append('\n');
        } else if (v.isClickable() && (id != null || !text.isEmpty())) {
            // A clickable view prints as "#id <text>", using its class name when it has no text,
            // with "(checked)" when it is checked.
            sb.append(indent).append(id != null ? "#" + id + " " : "").append("<").append(text.isEmpty()
                    ? v.getClass().getSimpleName() : text).append(">")
                    .append(v instanceof Checkable && ((Checkable) v).isChecked() ? " (checked)" : "").append('\n');
        } else if (!text.isEmpty()) {
            // Newlines are flattened, so each view takes a single line.
            sb.append(indent).append(text.replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (offPage(v, ((ViewGroup) v).getChildAt(i))) {
                    continue;
                }
                // The indent stays the same at every depth, so the description is a flat list.
                describe(((ViewGroup) v).getChildAt(i), sb, indent);
            }
        }
    }

    /** A list moved to another row is laid out again on the next frame, as the screen's next drawing does. */
    private static void layOut(View v) {
        v.requestLayout();
        // 50 ms of looper time lets the requested layout pass run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
