package com.telsaro.fenshendashi.model

/** One channel's review flags from the config server (cached as JSON, read by ReviewManager). */
data class ReviewBean(
    val channel: String? = null,
    val review: Boolean = false,
    val showHostSplash: Boolean = true,
    val showPluginSplash: Boolean = true,
    val showMainFree: Boolean = true,
    val showContactFree: Boolean = true,
)
