/*
 * Implements AdProvider as a splash provider that loads no ad itself: it tracks an initialized
 * flag and reports success through the callback. loadSplash and preloadSplash go through
 * initIfNeeded, which runs logDebugInfo and onInit to set the flag. The two show methods read the
 * screen size from DensityUtils and route to showSplashChecked. That method reports onError(-1,
 * ...) while the flag is false or when the container or a size is null. Otherwise it calls
 * showLoadedSplash, which fires onSuccess and then onAdShown without touching the container, so a
 * show before any load or preload fails.
 */
package app.ads.compat

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import app.config.StringDecoder
import com.telsaro.fenshendashi.adcompat.ISplashAdCallback
import common_tools.toolsset.ishouy.debug.DebugLog
import common_tools.toolsset.ishouy.display.DensityUtils

object SplashAdManager : AdProvider {

    private val configKey = StringDecoder.decrypt("", "")

    val tag = SplashAdManager::class.java.simpleName

    /**
     * Within this object only onInit sets it, and nothing here clears it, so once it is true,
     * later shows with a container succeed.
     */
    var initialized = false

    override fun logDebugInfo(context: Context?) {
        try {
            // A null context logs nothing.
            if (context != null) {
                DebugLog.debugLoge(tag, StringDecoder.decrypt("", ""))
                DebugLog.debugLoge(tag, StringDecoder.decrypt("", ""))
            }
        } catch (thr: Throwable) {
            thr.printStackTrace()
        }
    }

    override fun onInit() {
        try {
            DebugLog.debugLoge(SplashAdManager::class.java.simpleName, StringDecoder.decrypt("", ""))
            // The flag is set after the log call, so if logging throws, the catch leaves it false.
            initialized = true
        } catch (thr: Throwable) {
            thr.printStackTrace()
        }
    }

    /**
     * Returns the same singleton, typed as AdProvider.
     */
    fun asSplashAdController(): AdProvider {
        return this
    }

    override fun showSplashDefault(activity: Activity?, container: FrameLayout?, callback: ISplashAdCallback?) {
        val screenWidth = DensityUtils.getScreenWidth()
        val screenHeight = DensityUtils.getScreenHeight()
        val s = StringDecoder.decrypt("", "")
        showSplashChecked(activity, container, screenWidth, screenHeight, s, callback)
    }

    override fun showSplash(activity: Activity?, container: FrameLayout?, callback: ISplashAdCallback?) {
        val screenWidth = DensityUtils.getScreenWidth()
        val screenHeight = DensityUtils.getScreenHeight()
        val s = StringDecoder.decrypt("", "")
        showSplashChecked(activity, container, screenWidth, screenHeight, s, callback)
    }

    // Fails with -1 unless initialised and given a container and a size.
    override fun showSplashChecked(activity: Activity?, container: FrameLayout?, width: Int?, height: Int?, adId: String, callback: ISplashAdCallback?) {
        if (!initialized) {
            callback?.onError(-1, StringDecoder.decrypt("", ""))
            return
        }
        // The activity is not checked; only the container and both sizes must be non-null.
        if (container != null && width != null && height != null) {
            showLoadedSplash(container, callback)
            return
        }
        callback?.onError(-1, StringDecoder.decrypt("", ""))
    }

    override fun loadSplash(activity: Activity?, container: FrameLayout?, width: Int?, height: Int?) {
        val s = StringDecoder.decrypt("", "")
        // initIfNeeded acts only on the initialized flag, so calling it after init does nothing.
        initIfNeeded(activity, container, width, height, s)
    }

    override fun preloadSplash(activity: Activity?, container: FrameLayout?, width: Int?, height: Int?) {
        val s = StringDecoder.decrypt("", "")
        initIfNeeded(activity, container, width, height, s)
    }

    fun prepareLayout(activity: Activity?, container: FrameLayout?) {
    }

    fun initIfNeeded(activity: Activity?, container: FrameLayout?, width: Int?, height: Int?, adId: String) {
        // This guard makes repeated load or preload calls run init only once.
        if (!initialized) {
            logDebugInfo(activity)
            onInit()
            DebugLog.debugLoge(tag, StringDecoder.decrypt("", ""))
        }
    }

    fun showLoadedSplash(container: FrameLayout?, callback: ISplashAdCallback?) {
        // Success is reported before shown, and both fire right away.
        callback?.onSuccess()
        callback?.onAdShown()
    }
}
