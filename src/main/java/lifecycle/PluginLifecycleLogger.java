package lifecycle;

import android.app.Application;
import android.content.Context;

import com.telsaro.runtime.exportd.lifecycle.IPluginApplicationLifecycle;

import common_tools.toolsset.ishouy.debug.DebugLog;

import org.jetbrains.annotations.Nullable;

public final class PluginLifecycleLogger implements IPluginApplicationLifecycle {

    @Override
    public void beforeCreate(@Nullable String str, @Nullable String str2, @Nullable Application application) {
        DebugLog.debugLogw("beforeApplicationCreate "+str + "  processName = " + str2);
    }

    @Override
    public void beforeStart(@Nullable String str, @Nullable String str1, @Nullable Context context) {
        DebugLog.debugLogw("beforeStartApplication "+str + "  processName = " + str1);
    }

    @Override
    public void onCreate(@Nullable String str, @Nullable String str2, @Nullable Application application) {
        DebugLog.debugLogw("afterApplicationCreate "+str + "  processName = " + str2);

    }
}
