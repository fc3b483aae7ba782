package app.crypto;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

public class PluginInstaller {
    /** A package installed as a clone in the runtime. */
    public static boolean isPluginPackage(String packageName) {
        return KLPluginCoreJava.getInstance().isPluginInstalledCached(packageName);
    }
}
