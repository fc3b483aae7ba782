/*
 * Shows a loading screen for a plugin package and hands the launch to the view model. The
 * companion's start checks that the package is installed, then starts this activity with the
 * package name, user id and display name as extras. onViewLoaded reads these back and stops all
 * running plugins when more than 25 processes are alive. It then either waits on a splash callback
 * or calls enterPlugin directly. enterPlugin shows the icon and name, launches on the IO
 * dispatcher, and toasts the result and finishes on the main thread.
 */
package com.telsaro.fenshendashi.ui_act

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View

import androidx.lifecycle.lifecycleScope

import app.config.StringDecoder
import app.imageloader.PluginIconCache
import app.ads.compat.ReviewManager

import com.telsaro.fenshendashi.R
import com.telsaro.fenshendashi.adcompat.ISplashAdCallback
import com.telsaro.fenshendashi.databinding.ActivityLoadingBinding
import com.telsaro.fenshendashi.dse.DaShiSe
import com.telsaro.fenshendashi.model_vm.PluginLaunchVM
import com.telsaro.fenshendashi.ui_act.base.ui.BMVVMActivity
import com.telsaro.runtime.exportd.api.KLApi
import com.telsaro.runtime.exportd.lifecycle.OnPluginLaunchCallback

import common_tools.toolsset.ishouy.app.AppUtils
import common_tools.toolsset.ishouy.debug.DebugLog
import common_tools.toolsset.ishouy.toast.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadingAppActivity : BMVVMActivity<PluginLaunchVM, ActivityLoadingBinding>() {

    val logTag = StringDecoder.decrypt("", "")

    /**
     * Set by the first enterPlugin call and never cleared here, so later calls during this
     * activity's life return early.
     */
    var launching = false

    companion object Launcher{
        /**
         * A null or empty name toasts the invalid-package string. An uninstalled package is caught
         * as NameNotFoundException and toasts a decrypted message. Only an installed package
         * starts the activity.
         */
        fun start(context: Context, pkgName: String?, userId: Int, originalAppName: String?) {
            var msg = ""
            if (!pkgName.isNullOrEmpty()) {
                try {
                    context.packageManager.getApplicationInfo(pkgName, PackageManager.GET_SIGNATURES)?.let {
                        context.startActivity(
                            Intent(context, LoadingAppActivity::class.java)
                                .putExtra(StringDecoder.decrypt("", ""), pkgName)
                                .putExtra(StringDecoder.decrypt("", ""), userId)
                                .putExtra(StringDecoder.decrypt("", ""), originalAppName)
                        )
                    }
                    // Returning here skips the toast below, which runs only after one of the two
                    // failure branches has set msg.
                    return
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    msg = StringDecoder.decrypt("", "")
                }
            } else {
                msg = "" + context.resources.getString(R.string.invalid_package_name)
            }
            ToastUtils.showShort(context, msg)
        }
    }

    /**
     * The coroutines run in lifecycleScope, so they are cancelled if the activity is destroyed
     * before the launch result arrives.
     */
    fun enterPlugin(pkgName: String?, userId: Int, originalAppName: String?) {
        DebugLog.debugLogd(logTag, "enterPlugin $pkgName $userId")
        if(launching) return
        launching = true
        lifecycleScope.launch {
            // With a null package name nothing is shown or launched, and because launching is
            // already true, no later call can retry.
            if (pkgName != null) {
                DebugLog.debugLogw(logTag, "enterPlugin $pkgName $userId")
                mDataBinding?.iconImage?.setImageDrawable(AppUtils.getAppIconDr(this@LoadingAppActivity, pkgName))
                mDataBinding?.messageText?.text = PluginIconCache.storeCustomName(pkgName, userId, originalAppName)

                DebugLog.debugLogd(logTag,"enterPlugin launch IO $pkgName $userId")
                // The callback is not assumed to arrive on the main thread, so the toast and
                // finish are posted back to Dispatchers.Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    mViewModel?.launchPlugin(pkgName, userId, object : OnPluginLaunchCallback {
                        override fun onLaunchPluginCompleted(success: Boolean?, message: String?) {
                            DebugLog.debugLogw(logTag,"enterPlugin result $pkgName $userId $success $message")
                            lifecycleScope.launch(Dispatchers.Main) {
                                ToastUtils.showShort(this@LoadingAppActivity, message)
                                finish()
                            }
                        }
                    })
                }
            }
        }
    }

    override fun onViewLoaded() {
        // A missing user id defaults to 0, and missing strings arrive as null and are passed
        // through unchanged.
        val userId = intent.getIntExtra(StringDecoder.decrypt("", ""), 0)
        val pkgName = intent.getStringExtra(StringDecoder.decrypt("", ""))
        val originalAppName = intent.getStringExtra(StringDecoder.decrypt("", ""));

        // Too many plugin processes alive: stop them all before launching another
        val php = KLApi.getRunningAppProcessCount()
        // For example, 26 running processes trigger the kill but 25 do not. A throw from the kill
        // is printed, and the launch still proceeds.
        if (php > 25) {
            try {
                DebugLog.debugLogw(logTag, StringDecoder.decrypt("", ""))
                KLApi.killAllRunningPlugins()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        if (ReviewManager.shouldShowPluginSplash(this)) {
            DebugLog.debugLogd(logTag,  StringDecoder.decrypt("", ""))
            // Both onAdShown and onError hide the content layout and call enterPlugin. The
            // launching flag stops a second call from starting a second launch.
            DaShiSe.preloadSplash(this, mDataBinding?.contentLayout, object : ISplashAdCallback {
                override fun onAdShown() {
                    DebugLog.debugLogd(logTag,  StringDecoder.decrypt("", ""))
                    mDataBinding?.contentLayout?.visibility = View.GONE
                    enterPlugin(pkgName, userId, originalAppName)
                }

                override fun onSuccess() {

                }

                override fun onError(code: Int?, msg: String?) {
                    DebugLog.debugLogw(logTag, "showPluginSplash onFail $code  $msg")
                    mDataBinding?.contentLayout?.visibility = View.GONE
                    enterPlugin(pkgName, userId, originalAppName)
                }

                override fun onAdClicked() {

                }
            })
        } else {
            DebugLog.debugLogd(logTag,  StringDecoder.decrypt("", ""))
            enterPlugin(pkgName, userId, originalAppName)
        }
    }
}
