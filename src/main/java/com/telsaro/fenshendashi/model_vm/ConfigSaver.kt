/*
 * Flow collector that stores each non-null SpConfig as Gson JSON through FeatureFlags and logs the
 * same JSON.
 */
package com.telsaro.fenshendashi.model_vm

import app.config.StringDecoder
import app.constants.FeatureFlags
import com.google.gson.Gson
import com.telsaro.fenshendashi.model.SpConfig
import common_tools.toolsset.ishouy.debug.DebugLog
import kotlinx.coroutines.flow.FlowCollector

/** Custom FlowCollector: saves each emitted SpConfig as JSON. */
object ConfigSaver : FlowCollector<SpConfig?> {
    override suspend fun emit(value: SpConfig?) {
        saveConfig(value)
    }

    private suspend fun saveConfig(config: SpConfig?) {
        config?.let {
            // Failures in serializing, saving or logging are caught and printed instead of
            // reaching the collecting coroutine.
            runCatching {
                FeatureFlags.saveString(StringDecoder.decrypt("", ""), Gson().toJson(it))
                DebugLog.debugLogd("sp config loaded and save ${Gson().toJson(it)}")
            }.onFailure { e -> e.printStackTrace() }
        }
    }
}
