/*
 * Declares what a splash-ad source must offer: setup and a debug log, several ways to show a
 * splash into a container while reporting to a callback, and loading or preloading at a size.
 */
package app.ads.compat

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.telsaro.fenshendashi.adcompat.ISplashAdCallback

/** A splash-ad source (SplashAdManager). */
interface AdProvider {
    fun logDebugInfo(context: Context?)

    fun onInit()

    fun showSplashDefault(activity: Activity?, container: FrameLayout?, callback: ISplashAdCallback?)

    fun showSplash(activity: Activity?, container: FrameLayout?, callback: ISplashAdCallback?)

    /**
     * Unlike the other show calls, this one also takes the ad id and the slot's width and height.
     */
    fun showSplashChecked(activity: Activity?, container: FrameLayout?, width: Int?, height: Int?, adId: String, callback: ISplashAdCallback?)

    fun loadSplash(activity: Activity?, container: FrameLayout?, width: Int?, height: Int?)

    fun preloadSplash(activity: Activity?, container: FrameLayout?, width: Int?, height: Int?)
}
