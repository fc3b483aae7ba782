/*
 * Parses an APK with the framework's PackageParser and wraps the result and its path in a
 * PluginPkgBean. It can also copy a parsed package name onto a stored package state.
 */
package com.telsaro.runtime.xspace_engine.pm.parser;

import android.content.pm.PackageManager;
import android.content.pm.PackageParser;

import com.telsaro.runtime.xspace_engine.pm.PluginPackageConfigAndUserState;

import java.io.File;

/**
 * 插件包解析：用框架的包解析器解析 APK，得到它的 activity、service、provider、receiver 与权限。
 */
public class PackageParserHelper {

    /**
     * 解析一个 APK
     *
     * @param apk APK 文件
     * @param pm  宿主的 PackageManager（解析时查询设备特性）
     * @return 解析信息
     */
    public static PluginPkgBean parsePackage(File apk, PackageManager pm) throws PackageParser.PackageParserException {
        PackageParser parser = new PackageParser();
        parser.setCallback(new PackageParser.CallbackImpl(pm));
        // Flags 0 asks for no extra parse options. A parse failure throws PackageParserException
        // to the caller.
        PackageParser.Package pkg = parser.parsePackage(apk, 0);
        String path = apk.getAbsolutePath();
        // Both source dirs are set to the absolute path of the parsed file, so applicationInfo
        // points at that APK.
        pkg.applicationInfo.sourceDir = path;
        pkg.applicationInfo.publicSourceDir = path;
        return new PluginPkgBean(pkg, path);
    }

    /**
     * 把环境配置挂到解析信息上
     */
    public static void attachState(PluginPackageConfigAndUserState ppus, PluginPkgBean pp) {
        // Does nothing when either argument is null. Otherwise only packageName is copied, and
        // packageState on the bean is left as it was.
        if (ppus != null && pp != null) {
            ppus.packageName = pp.packageName;
        }
    }
}
