package app.plugin2;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.text.TextUtils;

import com.telsaro.runtime.ipc_data.plugin.KLPluginClient;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import app.crypto.PluginInstaller;
import app.crypto.StringDecryptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 包名访问检查器
 */
public class PackageAccessChecker {

    public static Set<String> allowedPackages = new HashSet<>();

    public static Map<String, Set<String>> packageGroups = new HashMap<>();

    static {
        allowedPackages.add(StringDecryptor.decode("", ""));
        allowedPackages.add(StringDecryptor.decode("", ""));
        allowedPackages.add(StringDecryptor.decode("", ""));
        allowedPackages.add(StringDecryptor.decode("", ""));
        allowedPackages.add(StringDecryptor.decode("", ""));
        allowedPackages.add(StringDecryptor.decode("", ""));
        allowedPackages.add(StringDecryptor.decode("", ""));
        allowedPackages.add(StringDecryptor.decode("", ""));

        addPackageGroup(packageGroups, StringDecryptor.decode("", ""),
                StringDecryptor.decode("", ""));
        addPackageGroup(packageGroups, StringDecryptor.decode("", ""),
                StringDecryptor.decode("", ""));
        addPackageGroup(packageGroups, StringDecryptor.decode("", ""),
                StringDecryptor.decode("", ""));
        addPackageGroup(packageGroups, StringDecryptor.decode("", ""),
                StringDecryptor.decode("", ""));
    }

    public static void addPackageGroup(Map<String, Set<String>> groups, String sp, String... packages) {
        if (packages != null) {
            Set<String> set = groups.get(sp);
            if (set == null) {
                set = new HashSet<>();
                groups.put(sp, set);
            }
            for (String p : packages) {
                set.add(p);
            }
        }
    }

    public static boolean isIntentAllowed(Intent intent) {
        if (intent == null) return false;

        String packageName;
        if (intent.getComponent() != null){
            packageName = intent.getComponent().getPackageName();
        } else if (intent.getPackage() !=null) {
            packageName = intent.getPackage();
        } else {
            return false;
        }

        return isPackageAllowed(packageName);
    }

    public static boolean isComponentAllowed(ComponentInfo componentInfo) {
        if (componentInfo == null || componentInfo.applicationInfo == null) {
            return false;
        }
        ApplicationInfo applicationInfo = componentInfo.applicationInfo;
        return isPackageAllowed(applicationInfo.packageName);
    }

    public static boolean isPackageAllowed(String packageName) {
        String hostPackageName = KLPluginClient.getInstance().getCurrentPackage();
        if (TextUtils.equals(hostPackageName, packageName)
                || KLPluginCoreJava.getInstance().isHostPackage(hostPackageName)) {
            return false;
        }
        if (PluginInstaller.isPluginPackage(packageName) || allowedPackages.contains(packageName)) {
            return true;
        }

        Set<String> group = packageGroups.get(hostPackageName);
        if (group != null) {
            return group.contains(packageName);
        }

        return false;
    }
}
