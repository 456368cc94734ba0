package com.branoro.ai.toshiba.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.branoro.ai.toshiba.data.manager.BaseModelManager;
import com.branoro.smart.lib.tools.log.HelperLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * App helpers: network state, repeated-click filter, reflection, navigation bar, and the read
 * receipts of pushes.
 */
public class Util {

    private static final String TAG = "Util";

    /**
     * Clicks closer together than this count as one.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Static and shared by every caller, so an allowed click on one screen also blocks a click on
     * another screen within the interval.
     */
    private static long lastClickTime;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the click is allowed: at least MIN_CLICK_INTERVAL since the last allowed one.
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime cannot jump back when the user changes the clock, unlike wall-clock
        // time.
        long now = SystemClock.elapsedRealtime();
        // Example: allowed at 5000 ms, a click at 5800 is refused and leaves lastClickTime at
        // 5000, so a click at 6000 is allowed again.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Copies every non-static field of from into to (same class), up the class hierarchy.
     */
    public static void copyValue(Object from, Object to) {
        if (from == null || to == null) {
            return;
        }
        // Walks the superclasses so inherited fields are copied as well. to must be of from's
        // class or a subclass, or set throws IllegalArgumentException, which is not caught here.
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields belong to the class, not the object, so copying them would change
                // every instance.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // Shallow copy: lists and other objects end up shared by both objects, not
                    // duplicated.
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    // A field that cannot be accessed is skipped; the remaining fields are still
                    // copied.
                    HelperLog.e(TAG, "copyValue " + field.getName() + ": " + e.getMessage());
                }
            }
        }
    }

    /**
     * The elements of list that are of clazz, as a list of that type; null for a null list.
     */
    public static <T> List<T> castList(List<?> list, Class<T> clazz) {
        if (list == null) {
            return null;
        }
        List<T> result = new ArrayList<>();
        for (Object o : list) {
            // Nulls and elements of other types are dropped silently, so the result may be shorter
            // than list.
            if (clazz.isInstance(o)) {
                result.add(clazz.cast(o));
            }
        }
        return result;
    }

    /**
     * Calls the public method of this name of clazz on target with the given arguments; the
     * method is picked by name and argument count.
     */
    public static Object methodInvoke(String methodName, Object target, Class<?> clazz, Object... args) {
        for (Method method : clazz.getMethods()) {
            // Only name and argument count are compared; with overloads of the same count, the
            // first one getMethods returns is called, and that order is not fixed.
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(target, args);
                } catch (Exception e) {
                    // An exception thrown by the method itself arrives as an
                    // InvocationTargetException inside this RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(clazz.getName() + "." + methodName));
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // False when the platform defines no such flag.
        return id > 0 && context.getResources().getBoolean(id);
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether tapping an appliance push only marks it read instead of opening the plug-in page.
     * The tree names no appliance type, error code or model that is handled so, so every push
     * opens its page.
     */
    public static boolean isDismissJump(String applianceType, String errorCode, String modelName) {
        return false;
    }

    /**
     * Whether a refrigerator push with this error code and model is only marked read. The tree
     * names no such code or model, so none is.
     */
    public static boolean isSave(String errorCode, String modelName) {
        return false;
    }

    /**
     * Read receipt of an appliance push (push/content/read); runs in the background, and a
     * failure is only logged.
     */
    public static void pushRead(String applianceId, String pushId) {
        Map<String, String> params = BaseModelManager.getBaseLoginRequestParams();
        params.put("applianceId", applianceId);
        // The key is plural, but a single id is sent.
        params.put("pushIds", pushId);
        post("push/content/read", params);
    }

    /**
     * Read receipt of a system push (public/push/read), pushId as it came in the push.
     */
    public static void sysPushRead(String pushId) {
        Map<String, String> params = BaseModelManager.getBaseLoginRequestParams();
        params.put("pushIds", pushId);
        post("public/push/read", params);
    }

    private static void post(final String path, Map<String, String> params) {
        // The override only re-declares the protected method inside this package so that it can be
        // called from here; it adds no behaviour.
        new BaseModelManager() {
            @Override
            protected Observable<String> httpPostSubmitX(String url, String path, Map params, Map headers, String apiType) {
                return super.httpPostSubmitX(url, path, params, headers, apiType);
            }
        }.httpPostSubmitX(null, path, params, null, null)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed receipt is only logged and never retried.
                        HelperLog.e(TAG, path + " failed: " + e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        HelperLog.i(TAG, path + ": " + s);
                    }
                });
    }
}
