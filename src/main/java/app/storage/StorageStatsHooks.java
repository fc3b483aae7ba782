/*
 * Hooks the storage-stats service. The service name passed to the base set depends on `isO26A8`.
 * `registerHooks` adds report hooks, hooks that swap the trailing user id before invoking the real
 * method, and a package-stats hook. It finishes by applying `StorageHooks` to this same set. When
 * the package-stats call carries both a package name and a user id, the hook answers through
 * `buildPackageStats` instead of the real service, producing zeroed stats or a not-found error.
 */
package app.storage;

import platform.stats.StorageStatsFields;

import android.app.usage.StorageStats;
import android.content.pm.PackageManager;
import android.os.ParcelableException;

import com.telsaro.runtime.exportd.utl.PxyUtils;

import common_tools.toolsset.ishouy.os.KunLunOsLevel;

import app.plugin.manager.PackageManagerProxy;

import java.lang.reflect.Method;

import app.crypto.StringDecryptor;

import app.hook8.BaseHook;
import app.hook8.BaseHookSet;
import app.hook8.MethodHook;
import app.hook8.ReportHook;

public class StorageStatsHooks extends BaseHookSet {

    public StorageStatsHooks() {
        // The first constructor argument is chosen by OS level; the second is the same either way.
        super(KunLunOsLevel.isO26A8() ? StringDecryptor.decode("", "") : StringDecryptor.decode("", ""),
              StringDecryptor.decode("", ""));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void registerHooks() {
        addHook(new ReportHook(StringDecryptor.decode("", "")));
        addHook(new ReportHook(StringDecryptor.decode("", "")));

        addHook(new BaseHook(StringDecryptor.decode("", "")) {
            @Override
            public Object call(Object who, Method method,
                    Object... args) throws Throwable {
                // Only an `Integer` in the last position is replaced with
                // `MethodHook.resolveUserId()`; other argument lists are passed through unchanged.
                if (args[args.length - 1] instanceof Integer) {
                    args[args.length - 1] = MethodHook.resolveUserId();
                }
                return method.invoke(who, args);
            }
        });

        addHook(new ReportHook(StringDecryptor.decode("", "")) {
            @Override
            public Object call(Object o, Method method,
                    Object... args) throws Throwable {
                // The trailing user id is replaced in the shared `args` array, so the real method
                // is invoked with the rewritten value.
                MethodHook.replaceLastUserId(args);
                return method.invoke(o, args);
            }
        });

        addHook(new ReportHook(StringDecryptor.decode("", "")) {
            @Override
            public Object call(Object o, Method method,
                    Object... args) throws Throwable {
                MethodHook.replaceLastUserId(args);
                return method.invoke(o,args);
            }
        });

        addHook(new ReportHook(StringDecryptor.decode("", "")));

        addHook(new BaseHook(StringDecryptor.decode("", "")) {
            @Override
            public Object call(Object who, Method method,
                    Object... args) throws Throwable {
                // `iFCE` searches for a `String` argument and `iLCE` for an `Integer` one; the
                // code treats -1 from either as not found.
                int packageNameIndex = PxyUtils.iFCE(args, String.class);
                int userIdIndex = PxyUtils.iLCE(args, Integer.class);
                // When both are found the real method is never invoked. For example, args `("pkg",
                // 10)` yield `buildPackageStats("pkg", 10)`.
                if (packageNameIndex != -1 && userIdIndex != -1) {
                    String packageName = (String) args[packageNameIndex];
                    int userId = (Integer) args[userIdIndex];
                    return buildPackageStats(packageName, userId);
                }

                // Fallback when either index is missing: swap the last user id and forward to the
                // real service.
                MethodHook.replaceLastUserId(args);
                return method.invoke(who, args);
            }
        });

        // Applied after the hooks above, so `StorageHooks` is registered on this set last.
        new StorageHooks().applyTo(this);
    }

    /**
     * Turns a lookup of `packageName` for `userId` into either zeroed stats or an error that can
     * cross the binder boundary.
     */
    public final StorageStats buildPackageStats(String packageName, int userId) {
        // Looked up with flags `0L`; a null result throws `ParcelableException` wrapping
        // `NameNotFoundException` out of the hook.
        if (PackageManagerProxy.getInstance().getPackageInfo(packageName, 0L, userId) == null) {
            throw new ParcelableException(new PackageManager.NameNotFoundException(packageName));
        } else {
            // Report empty stats for packages known to the plugin runtime
            StorageStats stats = StorageStatsFields.ctor.newInstance();
            // Only cache, code and data bytes are set explicitly, each to 0.
            StorageStatsFields.cacheBytes.set(stats, 0L);
            StorageStatsFields.codeBytes.set(stats, 0L);
            StorageStatsFields.dataBytes.set(stats, 0L);
            return stats;
        }
    }
}
