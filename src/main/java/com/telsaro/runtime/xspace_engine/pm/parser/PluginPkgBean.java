/*
 * Holds one parsed package together with its APK path, taking the package name from the parsed
 * result.
 */
package com.telsaro.runtime.xspace_engine.pm.parser;

import android.content.pm.PackageParser;

/**
 * 已安装插件包的解析信息：框架的包解析器解析出的 {@link PackageParser.Package}（组件与其 IntentFilter），
 * 以及它的环境配置 {@link #packageState}。
 */
public class PluginPkgBean {
    public final String packageName;
    /** 插件包的 APK（已复制到宿主的存储中） */
    public final String codePath;
    public final PackageParser.Package pkg;
    /** PluginPackageConfigAndUserState */
    public Object packageState;

    public PluginPkgBean(PackageParser.Package pkg, String codePath) {
        this.pkg = pkg;
        // Taken from pkg so that packageName always matches the parsed package. pkg must therefore
        // be non-null.
        this.packageName = pkg.packageName;
        this.codePath = codePath;
    }
}
