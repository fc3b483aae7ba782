package lifecycle;

import android.app.Activity;

import com.obrevex.speedlib.api.AiShouYou;
import com.telsaro.runtime.exportd.lifecycle.IPluginActivityLifeCycle;

import common_tools.toolsset.ishouy.debug.DebugLog;

import org.jetbrains.annotations.Nullable;

/**
 * The runtime's activity hooks for clones' activities (given to KLApi.applicationOnCreate): logs them, and shows
 * the floating speed and script kit over each one.
 */
public final class RuntimeModuleA implements IPluginActivityLifeCycle {

    @Override
    public void onCreate(@Nullable Activity activity) {
        DebugLog.debugLogw("pluginActivityCreate " + activity);
        AiShouYou.onActivityCreated(activity);
    }

    @Override
    public void onDestroy(@Nullable Activity activity) {
        DebugLog.debugLogw("pluginActivityDestroy " + activity);
        AiShouYou.onActivityDestroyed(activity);
    }
}
