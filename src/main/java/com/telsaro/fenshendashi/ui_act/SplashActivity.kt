/*
 * Runs the launch screen: on view load it asks the view model to load reviews, then checks a
 * stored consent flag. Without consent it shows a privacy dialog; on acceptance it saves the flag,
 * initializes the application's services and continues, while on refusal it closes. With consent,
 * loadSplashAd either shows a splash ad into the content layout or skips straight to navigation.
 * Every path that continues ends in startMainAfterDelay, which opens MainActivity or
 * AppLockActivity and finishes this activity, so the splash screen is never left on the back
 * stack.
 */
package com.telsaro.fenshendashi.ui_act

import androidx.lifecycle.lifecycleScope
import app.callback2.BooleanCallback
import app.config.StringDecoder
import com.telsaro.fenshendashi.DaShiApp
import com.telsaro.fenshendashi.adcompat.ISplashAdCallback
import com.telsaro.fenshendashi.databinding.ActivitySplashBinding
import com.telsaro.fenshendashi.dialog.PrivacyDialog
import com.telsaro.fenshendashi.dse.DaShiSe
import com.telsaro.fenshendashi.model_vm.SplashVM
import com.telsaro.fenshendashi.ui_act.base.ui.BMVVMActivity
import com.umeng.analytics.MobclickAgent
import common_tools.toolsset.ishouy.debug.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.constants.FeatureFlags
import app.ads.compat.ReviewManager

class SplashActivity : BMVVMActivity<SplashVM, ActivitySplashBinding>() {

    /**
     * Log tag that SplashAdCallback uses when it reports ad events.
     */
    val tag: String = StringDecoder.decrypt("", "")

    /**
     * Kept as a field so the dialog's own callback can dismiss it before acting on the result.
     */
    var dialog: PrivacyDialog? = null

    /**
     * Runs in lifecycleScope, so the work is cancelled if the activity is destroyed before the ad
     * step is reached.
     */
    fun loadSplashAd() {
        lifecycleScope.launch {
            try {
                MobclickAgent.onEvent(DaShiApp.appContext, StringDecoder.decrypt("", ""))
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // When ReviewManager says no host splash should be shown, the ad request is skipped
            // and navigation happens at once.
            val shouldShowSplashAd = ReviewManager.shouldShowHostSplash(this@SplashActivity)
            if(shouldShowSplashAd.not()) {
                DebugLog.debugLogd(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))
                startMainAfterDelay()
                return@launch
            }
            DebugLog.debugLogd(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))
            // The ad is placed in the binding's content layout; the callback holds this activity
            // so it can navigate when the ad ends, fails or is clicked.
            DaShiSe.showSplash(this@SplashActivity, mDataBinding?.contentLayout, SplashAdCallback(this@SplashActivity))
        }
    }

    /**
     * Picks the next screen from stored state and closes the splash; the launch runs the choice on
     * the main dispatcher because it starts activities.
     */
    fun startMainAfterDelay() {
        try {
            MobclickAgent.onEvent(DaShiApp.appContext, StringDecoder.decrypt("", ""))
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    MobclickAgent.onEvent(DaShiApp.appContext, StringDecoder.decrypt("", ""))
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // The stored string defaults to empty; null or empty opens MainActivity, while any
                // other value sends the user to AppLockActivity with argument 1 first.
                val pwd = FeatureFlags.loadString(StringDecoder.decrypt("", ""), "")
                if(pwd.isNullOrEmpty()) {
                    MainActivity.start(this@SplashActivity)
                } else {
                    AppLockActivity.start(this@SplashActivity, 1)
                }
                // Finishing here keeps back navigation from returning to the splash screen.
                finish()
            }
        }
    }

    override fun onViewLoaded() {
        try {
            mViewModel?.loadReviews()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Defaults to false, so a first launch with nothing stored always shows the privacy
        // dialog.
        val isAgree = FeatureFlags.loadBoolean(StringDecoder.decrypt("", ""), false)
        if (isAgree) {
            try {
                MobclickAgent.onEvent(this@SplashActivity, StringDecoder.decrypt("", ""))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            loadSplashAd()
        } else {
            dialog = PrivacyDialog(
                this@SplashActivity,
                object : BooleanCallback {
                    override fun onResult(result: Boolean) {
                        dialog?.dismiss()
                        // A false result closes the activity without saving consent, so the dialog
                        // appears again on the next launch.
                        if (result) {
                            // Saved before anything else, so later launches take the consent
                            // branch and skip the dialog.
                            FeatureFlags.save(StringDecoder.decrypt("", ""), true)

                            // Services are initialized only after acceptance and before the splash
                            // ad is requested.
                            DebugLog.debugLogd(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))
                            (DaShiApp.appContext as DaShiApp).initServices()
                            DebugLog.debugLogd(StringDecoder.decrypt("", ""), StringDecoder.decrypt("", ""))
                            try {
                                MobclickAgent.onEvent(this@SplashActivity, StringDecoder.decrypt("", ""))
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }

                            loadSplashAd()
                        } else finish()
                    }
                }
            )
            dialog?.show()
        }
    }

    /**
     * 禁用返回键
     */
    override fun onBackPressed() {

    }

    /**
     * Bridges ad events back to the activity: shown, error and click each lead to
     * startMainAfterDelay, while onSuccess does nothing.
     */
    private class SplashAdCallback(private val activity: SplashActivity) : ISplashAdCallback {
        @Override
        override fun onAdShown() {
            DebugLog.debugLogw(
                activity.tag,
                StringDecoder.decrypt("", "")
            )
            // Navigation after the ad is shown happens only while the activity is still alive.
            if(activity != null && !activity.isFinishing && !activity.isDestroyed) activity.startMainAfterDelay()
        }

        override fun onSuccess() {
        }

        /**
         * A failed ad still moves on, so the splash screen does not stall.
         */
        override fun onError(code: Int?, msg: String?) {
            DebugLog.debugLogw(activity.tag, "showHostSplash onFail : " + msg)
            activity.startMainAfterDelay()
        }

        override fun onAdClicked() {
            DebugLog.debugLogw(
                activity.tag,
                StringDecoder.decrypt("", "")
            )
            activity.startMainAfterDelay()
        }
    }
}
