package com.tencent.rdelivery.reshub.api

/**
 * ResHub实例的附加参数
 */
class ResHubInstanceExtraParams(val customProperties: Map<String, String>? = null)
