/*
 * Flow collector that stores each non-null ReviewBean list as one Gson JSON string through
 * FeatureFlags and logs it.
 */
package com.telsaro.fenshendashi.model_vm

import app.config.StringDecoder
import app.constants.FeatureFlags
import com.google.gson.Gson
import com.telsaro.fenshendashi.model.ReviewBean
import common_tools.toolsset.ishouy.debug.DebugLog
import kotlinx.coroutines.flow.FlowCollector

/** Custom FlowCollector: saves each emitted ReviewBean list as JSON. */
object ReviewSaver : FlowCollector<List<ReviewBean>?> {
    override suspend fun emit(value: List<ReviewBean>?) {
        saveReviews(value)
    }

    private suspend fun saveReviews(list: List<ReviewBean>?) {
        list?.let {
            // Any failure in serializing, saving or logging is caught and printed; an empty list
            // is still saved, as the JSON "[]".
            runCatching {
                FeatureFlags.saveString(StringDecoder.decrypt("", ""), Gson().toJson(it))
                DebugLog.debugLogd("review data loaded and save ${Gson().toJson(it)}")
            }.onFailure { e -> e.printStackTrace() }
        }
    }
}
