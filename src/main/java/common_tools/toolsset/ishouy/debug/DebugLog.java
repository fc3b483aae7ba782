/*
 * Debug-only helpers that dump method calls, intents and bundles to logcat. logInvokeMethod walks
 * the call's arguments and hands Intent and Bundle arguments to printIntent and printBundle, and
 * printBundle recurses into nested bundles. All output goes through debugLogd and its siblings
 * into debugLog, which joins the messages, picks a Log level and copies the line to LogCache while
 * CACHE_LOG is true. Each dump method and debugLog return early unless isDebug() holds.
 */
package common_tools.toolsset.ishouy.debug;

import util.StringBuilderFactory;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.telsaro.runtime.exportd.api.KLApi;

import common_tools.toolsset.ishouy.type.TypeUtils;

import app.crypto.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

public class DebugLog {

    /**
     * While true, debugLog copies each emitted line to LogCache. The field is public and mutable,
     * so callers can turn caching off at runtime.
     */
    public static boolean CACHE_LOG = true;

    /**
     * Shorthand that always expands Bundle, Bundle[] and Intent arguments.
     */
    public static void logInvokeMethod(String methodTag, Object owner, Method method, Object... args) {
        logInvokeMethod(true, methodTag, owner, method, args);
    }

    /**
     * Logs the bundle's class loader, then each key with a rendering chosen by the value's type.
     * Nested bundles and bundle arrays are printed by recursion.
     */
    public static void printBundle(Bundle bundle) {
        if (!isDebug()) {
            return;
        }
        if (bundle == null) {
            debugLogd(StringDecryptor.decrypt("", ""));
            return;
        }
        debugLogd(StringDecryptor.decrypt("", "") + bundle.getClassLoader());
        Set<String> keys = null;
        try {
            // If keySet() throws, the error and the bundle's toString are printed, and keys stays
            // null for the reflective fallback below.
            keys = bundle.keySet();

        } catch (Exception e1) {
            e1.printStackTrace();
            try {
                debugLogd(StringDecryptor.decrypt("", "") + bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // keySet 取不到时通过反射读取内部 map 的键
        try {
            // An empty key set also triggers the fallback, so even a truly empty bundle is read
            // through reflection. If the field lookup fails, keys keeps whatever keySet returned.
            if (keys == null || keys.isEmpty()) {
                Field field = BaseBundle.class.getDeclaredField(StringDecryptor.decrypt("", ""));
                field.setAccessible(true);
                Map<String, Object> map = (Map<String, Object>) field.get(bundle);
                keys = map.keySet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null here only when both keySet and the reflective read failed, so nothing more is
        // logged.
        if (keys == null) {
            return;
        }
        debugLogd(StringDecryptor.decrypt("", "") + keys.size() + StringDecryptor.decrypt("", ""));
        for (String key : keys) {
            debugLogd(StringDecryptor.decrypt("", ""), key);
            Object value = null;
            try {
                // A failing get is logged together with its key, and the loop moves on to the next
                // key.
                value = bundle.get(key);

            } catch (Exception e) {
                debugLogd(StringBuilderFactory.create(key).append(StringDecryptor.decrypt("", ""))
                        .append(e.getMessage()).toString());
                continue;
            }
            if (value == null) {
                debugLogd(StringDecryptor.decrypt("", ""));
            } else if (TypeUtils.isClassPrimitive(value.getClass())) {
                debugLogd(StringDecryptor.decrypt("", ""), value + "");
            } else if (value instanceof Bundle[]) {
                debugLogd(StringDecryptor.decrypt("", ""));
                // Null array elements reach printBundle, which logs a placeholder line for them.
                for (Bundle b : (Bundle[]) value) {
                    printBundle(b);
                }

            } else if (value instanceof Bundle) {
                debugLogd(StringDecryptor.decrypt("", ""));
                printBundle((Bundle) value);
            } else if (value instanceof byte[]) {
                // Byte arrays are decoded with the platform default charset.
                debugLogd(StringDecryptor.decrypt("", ""), new String((byte[]) value));
            } else if (value instanceof Parcelable) {
                try {
                    // The value is fetched again as a Parcelable. Each declared method whose name
                    // starts with a prefix from StringDecryptor is invoked with no arguments, and
                    // only primitive results are logged. A null result or a method that needs
                    // parameters throws, which ends the scan in the catch below; the catch logs
                    // the value's toString.
                    Parcelable parcelable = bundle.getParcelable(key);
                    if (parcelable != null) {
                        Method[] declaredMethods = parcelable.getClass().getDeclaredMethods();
                        for (int i = 0; i < declaredMethods.length; i++) {
                            Method m = declaredMethods[i];
                            if (m.getName().startsWith(StringDecryptor.decrypt("", ""))) {
                                Object o = m.invoke(parcelable);
                                if (TypeUtils.isClassPrimitive(o.getClass())) {
                                    debugLogd(StringDecryptor.decrypt("", "") +
                                            m.getName() + StringDecryptor.decrypt("", "") + o);
                                }
                            }
                        }

                    } else {
                        debugLogd(StringDecryptor.decrypt("", ""));
                    }
                } catch (Exception e) {
                    debugLogd(StringDecryptor.decrypt("", "") + value);
                }
            } else {
                debugLogd(StringDecryptor.decrypt("", ""), value.getClass().getName());
            }
        }
    }

    /**
     * 打印intent
     *
     * @param intent  intent
     */
    public static void printIntent(Intent intent) {
        // Defaults to expanding the extras key by key.
        printIntent(true, intent);
    }

    /**
     * 记录方法调用
     *
     * @param isPrintBundle isPrintBundle
     * @param methodTag     methodTag
     * @param owner         owner
     * @param method        method
     * @param args          args
     */
    public static void logInvokeMethod(boolean isPrintBundle, String methodTag, Object owner, Method method, Object... args) {
        // Logs the tag, the owner's class and the method name, then for each argument its index,
        // its class and a rendering chosen by its type. isPrintBundle decides whether Bundle,
        // Bundle[] and Intent extras are expanded. Everything sits inside a Throwable catch, so
        // logging errors never reach the caller.
        try {
            if (!isDebug()) {
                return;
            }
            debugLogd(StringDecryptor.decrypt("", ""), methodTag);
            if (owner != null) {
                debugLogd(StringDecryptor.decrypt("", ""), owner.getClass().getName());
            }
            if (method != null) {
                debugLogd(StringDecryptor.decrypt("", ""), method.getName());
            }

            // method must be non-null whenever this branch or the else branch runs, since both
            // call method.getName(). Otherwise the outer catch ends the logging.
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    Object object = args[i];
                    if (object != null) {
                        debugLogd(method.getName() + StringDecryptor.decrypt("", "") + i
                                + StringDecryptor.decrypt("", ""), object.getClass().getName());
                        // Strings also pass this check, so they are printed as values rather than
                        // falling through to the generic branch.
                        if (new TypeUtils().isClassPrimitiveOrString(object.getClass())) {
                            debugLogd(method.getName() + StringDecryptor.decrypt("", "") + i
                                    + StringDecryptor.decrypt("", ""), object + "");
                        } else if (object instanceof String[]) {
                            for (String o : (String[]) object) {
                                debugLogd(method.getName() + StringDecryptor.decrypt("", "") + i
                                        + StringDecryptor.decrypt("", ""), o);
                            }
                        } else if (object instanceof Bundle) {
                            if (isPrintBundle) {
                                printBundle((Bundle) object);
                            }
                        } else if (object instanceof Bundle[]) {
                            for (Bundle bundle : (Bundle[]) object) {
                                if (isPrintBundle) {
                                    printBundle(bundle);
                                }
                            }
                        } else if (object instanceof Intent) {
                            // isPrintBundle is passed through, so the extras' toString is always
                            // logged but the per-key dump happens only when it is true.
                            printIntent(isPrintBundle, (Intent) object);
                        } else if (object instanceof Class) {
                            debugLogd(method.getName() + StringDecryptor.decrypt("", "") + i
                                            + StringDecryptor.decrypt("", ""),
                                    ((Class) object).getName() + StringDecryptor.decrypt("", "") + object);
                        } else {
                            debugLogd(method.getName() + StringDecryptor.decrypt("", "") + i
                                    + StringDecryptor.decrypt("", "") + object);
                        }
                    } else {
                        debugLogd(method.getName() + StringDecryptor.decrypt("", "") + i
                                + StringDecryptor.decrypt("", ""));
                    }
                }
            } else {
                // A null or empty argument array logs only the method name plus a suffix.
                debugLogd(method.getName() + StringDecryptor.decrypt("", ""));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印intent
     *
     * @param isPrintBundle isPrintBundle
     * @param intent        intent
     */
    public static void printIntent(boolean isPrintBundle, Intent intent) {
        // Logs the intent's toString and, when extras exist, the extras' toString. printBundle
        // runs on the extras only if isPrintBundle is true.
        if (!isDebug()) {
            return;
        }
        if (intent != null) {
            debugLogd(intent.toString());
            if (intent.getExtras() != null) {
                debugLogd(intent.getExtras().toString());
                if (isPrintBundle) {
                    printBundle(intent.getExtras());
                }
            }
        }
    }


    /**
     * Joins the messages, each preceded by four spaces: debugLogd("a", "b") yields "    a    b".
     * The line is written at the level matching type, and any unrecognized type is logged as an
     * error. The builder is empty only when msgs is null or has no elements, because each element
     * adds four spaces. In that case a fixed error line is logged instead, yet LogCache still
     * receives the empty text.
     */
    private static void debugLog(int type, String... msgs) {
        if (isDebug()) {
            StringBuilder builder = new StringBuilder();
            if (msgs != null) {
                for (String m : msgs) {
                    builder.append("    ");
                    builder.append(m);
                }
            }

            if (!TextUtils.isEmpty(builder)) {
                if (type == Log.DEBUG) {
                    Log.d(StringDecryptor.decrypt("", ""), builder.toString());
                } else if (type == Log.INFO) {
                    Log.i(StringDecryptor.decrypt("", ""), builder.toString());
                } else if (type == Log.WARN) {
                    Log.w(StringDecryptor.decrypt("", ""), builder.toString());
                } else {
                    Log.e(StringDecryptor.decrypt("", ""), builder.toString());
                }
            } else {
                Log.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            }

            if (CACHE_LOG) {
                LogCache.loge(StringDecryptor.decrypt("", ""), builder.toString());
            }
        }
    }

    /**
     * Logs at DEBUG; the error, info and warn wrappers below differ only in level.
     */
    public static void debugLogd(String... msgs) {
        debugLog(Log.DEBUG, msgs);
    }

    public static void debugLoge(String... msgs) {
        debugLog(Log.ERROR, msgs);
    }

    public static void debugLogi(String... msgs) {
        debugLog(Log.INFO, msgs);
    }

    public static void debugLogw(String... msgs) {
        debugLog(Log.WARN, msgs);
    }


    /**
     * All logging in this class is gated on this check, so nothing is written unless
     * KLApi.forceLog is true.
     */
    public static boolean isDebug() {
        return KLApi.forceLog ? true : false;
    }

}
