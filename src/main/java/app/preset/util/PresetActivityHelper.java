package app.preset.util;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

/** The host's preset slots: a clone's process runs in one of them, each with its own preset components. */
public final class PresetActivityHelper {
    /** How many preset slots the host has (PluginPresetActivity0..130, PluginPresetContentProvider0..130). */
    public static final int pluginVersion = 131;

    private PresetActivityHelper() {
    }

    /** The authority of the preset provider of slot [processId], which starts that slot's process. */
    public static String getHostKey(int processId) {
        return KLPluginCoreJava.getInstance().hostPackageName + ".PluginPresetContentProvider" + processId;
    }
}
