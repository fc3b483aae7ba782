/*
 * Writes each report event and its parameters to the log instead of sending them anywhere.
 */
package com.tencent.rdelivery.reshub.report

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.IResHubReportDelegate

/**
 * 默认上报实现：写入日志
 */
class ResHubDefaultReportImpl : IResHubReportDelegate {
    override fun report(eventName: String, params: Map<String, String>) {
        // The map is printed with its own toString, so each key=value pair appears on one line.
        LogDebug.i("ResHubReport", "$eventName $params")
    }
}
