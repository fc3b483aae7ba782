package app.plugin2;

import android.util.ArrayMap;

import com.telsaro.runtime.xspace_engine.pm.PluginPackageConfigAndUserState;
import com.telsaro.runtime.xspace_engine.pm.parser.PackageParserHelper;
import com.telsaro.runtime.xspace_engine.pm.parser.PluginPkgBean;

import app.oaid.WindowManagerStub;

/**
 * 管理已安装的插件包列表
 */
public class PluginPkgCache {

    /**
     * 已安装的插件包列表缓存。
     */
    public static final ArrayMap<String, PluginPkgBean> pluginPackages = new ArrayMap<>();


    /**
     * 查询缓存中的已安装的安装包解析信息
     * @param packageName  PKG: 包名
     * @return  如果已经安装了，返回对应的安装包的解析信息，否则返回 null
     */
    public static PluginPkgBean getPackage(String packageName) {
        synchronized (pluginPackages) {
            return pluginPackages.get(packageName);
        }
    }

    /**
     * 查询已安装的环境配置信息，这个是 {@link PluginPkgBean} 的一个子属性。
     * 简单的、快速的获取环境配置。
     * @param packageName PKG: 包名
     * @return  如果已经安装了，返回对应的环境配置，否则返回 null;
     */
    public static PluginPackageConfigAndUserState getPackageState(String packageName) {
        synchronized (pluginPackages) {
            PluginPkgBean pp = pluginPackages.get(packageName);
            if (pp != null) {
                return (PluginPackageConfigAndUserState) pp.packageState;
            }
            return null;
        }
    }

    /**
     * 把一个安装的插件包解析信息缓存进来。
     * @param pp 解析信息
     * @param ppus 环境配置。
     */
    public static void installPackage(PluginPkgBean pp, PluginPackageConfigAndUserState ppus) {
        synchronized (pluginPackages) {
            PackageParserHelper.attachState(ppus, pp);
            pluginPackages.put(pp.packageName, pp);
            pp.packageState = ppus;
            WindowManagerStub.getInstance()
                    .analyzePackageLocked(pp);
        }
    }

    /**
     * 从缓存中移除指定的已安装插件包。
     * @param packageName PKG: 包名
     * @return 被删除的缓存。
     */
    public static PluginPkgBean removePackage(String packageName) {
        synchronized (pluginPackages) {
            WindowManagerStub.getInstance().deletePackageLocked(packageName);
            return pluginPackages.remove(packageName);
        }
    }

    /**
     * 返回已安装的插件包数量。
     * @return 返回已安装的插件包数量。
     */
    public static int getPackageCount() {
        synchronized (pluginPackages) {
            return pluginPackages.size();
        }
    }
}
