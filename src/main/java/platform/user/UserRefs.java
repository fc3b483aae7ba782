/*
 * Keeps the Class returned for com.android.internal.net.VpnConfig in TYPE, with a String accessor
 * named user.
 */
package platform.user;

import app.reflect.field.ObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class UserRefs {
    public static Class<?> TYPE = RefCUtils.mappingClass(UserRefs.class, "com.android.internal.net.VpnConfig");

    public static ObjectFieldAccessor<String> user;
}
