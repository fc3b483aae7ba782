/*
 * Callbacks for splash-ad outcomes: error with a nullable code and message, shown, clicked, and
 * success.
 */
package com.telsaro.fenshendashi.adcompat

interface ISplashAdCallback {
    fun onError(code : Int?,msg : String?)
    fun onAdShown()
    fun onAdClicked()
    fun onSuccess()
}
