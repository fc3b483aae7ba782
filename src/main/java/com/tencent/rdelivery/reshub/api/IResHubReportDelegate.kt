/*
 * Host event sink; ResHubCenter.report forwards named events with string parameters.
 */
package com.tencent.rdelivery.reshub.api

/**
 * 上报代理
 */
interface IResHubReportDelegate {
    fun report(eventName: String, params: Map<String, String>)
}
