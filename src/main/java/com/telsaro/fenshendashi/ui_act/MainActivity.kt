/*
 * Hosts three tab fragments in a base fragments activity, switching them from three clickable
 * views and recording each switch as an analytics event. On view load it starts an update check
 * and a two-step permission flow: one decoded permission is requested under code 1008633, and its
 * outcome leads into requestStoragePermission, which may ask for another under 1008644. A result
 * under code 1086118 hands a list of apps to PluginBatchInstaller, which installs them one by one
 * through KLApi while a progress dialog shows. Each successful install is inserted into the tab-0
 * MainFragment.
 */
package com.telsaro.fenshendashi.ui_act

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import logging.LogFormatter
import app.callback2.SimpleCallback
import app.config.StringDecoder
import app.update.UpdateHelper
import app.imageloader.AppMetaHelper
import com.telsaro.fenshendashi.R
import com.telsaro.fenshendashi.databinding.ActivityMainBinding
import com.telsaro.fenshendashi.dialog.ConfirmDialog
import com.telsaro.fenshendashi.dialog.ExitConfirmDialog
import com.telsaro.fenshendashi.home.models.AppInfoToBeInstallWithoutIcon
import com.telsaro.fenshendashi.model_vm.PluginInstallVM
import com.telsaro.fenshendashi.ui_act.base.ui.BMVVMFragmentsActivity
import com.telsaro.fenshendashi.ui_act.base.ui.OnFragmentTabSelectListener
import com.telsaro.fenshendashi.ui_act.fragments.MainFragment
import com.telsaro.fenshendashi.ui_act.fragments.MineFragment
import com.telsaro.fenshendashi.ui_act.fragments.ToolsFragment
import com.telsaro.runtime.exportd.api.KLApi
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo
import com.telsaro.runtime.exportd.lifecycle.OnPluginAddCallback
import com.telsaro.runtime.ipc_data.for_install.InstallPluginResult
import com.umeng.analytics.MobclickAgent
import common_tools.toolsset.ishouy.debug.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import plugin.PluginInstallListener
import installer.PluginBatchInstaller
import permissions.PermissionUtils
import androidx.core.app.NotificationManagerCompat

class MainActivity : BMVVMFragmentsActivity<PluginInstallVM, ActivityMainBinding>() {

    companion object Launcher {
        const val TAG = "MainActivity"
        /**
         * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one, and
         * NEW_TASK lets a non-activity context start it.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    /**
     * Null until the first install batch arrives; it is dismissed by the installer's reset or by a
     * back press while showing.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onViewLoaded() {
        // All three views are deselected first, then only the one matching the index is selected,
        // so at most one stays highlighted; e.g. index 1 selects titleText and logs the R.string.u
        // text.
        registerTabSelectedListener(object : OnFragmentTabSelectListener {
            override fun onTabSelected(tabInex: Int) {
                mDataBinding?.apply {
                    subtitleText?.isSelected = false
                    titleText?.isSelected = false
                    footerText?.isSelected = false


                }
                // Each index that reaches the event call sets resId; any index outside 0 to 2
                // returns after clearing, so no event is logged.
                var resId = 0
                when (tabInex) {
                    0 -> {
                        mDataBinding?.apply {
                            subtitleText?.isSelected = true
                        }
                        resId = R.string.aAAAAA
                    }

                    1 -> {
                        mDataBinding?.apply {
                            titleText?.isSelected = true
                        }
                        resId = R.string.u
                    }

                    2 -> {
                        mDataBinding?.apply {
                            footerText?.isSelected = true
                        }
                        resId = R.string.aaAAaa
                    }

                    else -> return
                }
                MobclickAgent.onEvent(this@MainActivity, StringDecoder.decrypt("", ""), getString(resId))
            }

        })

        // Called after the listener is registered so the initial selection goes through it like a
        // click would.
        selectedTab(0)

        // Same index mapping as the listener and addNewFragment: subtitleText is 0, titleText is
        // 1, footerText is 2.
        mDataBinding?.apply {
            subtitleText?.setOnClickListener {
                selectedTab(0)
            }
            titleText?.setOnClickListener {
                selectedTab(1)
            }
            footerText?.setOnClickListener {
                selectedTab(2)
            }
        }
        UpdateHelper.checkForUpdate(this)


        val permission = StringDecoder.decrypt("", "")
        val storePermissionGranted =
            checkSelfPermission(permission)

        // When already granted, the flow moves straight on to requestStoragePermission; otherwise
        // it goes there only after the 1008633 result or a declined rationale dialog.
        if (storePermissionGranted != PackageManager.PERMISSION_GRANTED) {

            // Confirming the dialog requests the permission under 1008633; declining shows a
            // denied hint and moves on to the next step.
            if (PermissionUtils.shouldShowRationale(this, permission)) {
                ConfirmDialog(this).apply {
                    this.callback = object : SimpleCallback {
                        override fun onSuccess() {
                            requestPermissions(
                                arrayOf(
                                    permission
                                ), 1008633
                            )
                        }

                        override fun onFailure() {
                            PermissionUtils.showDeniedHint(
                                this@MainActivity,
                                permission
                            )
                            requestStoragePermission()

                        }
                    }
                    show()
                    setMessage(getString(R.string.AAaaaa))
                }
            } else {
                requestPermissions(arrayOf(permission), 1008633)
            }

        } else {
            requestStoragePermission()
        }
        // The foreground service starts here only if notifications are already enabled; otherwise
        // it waits for a grant under 1008644.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            KLApi.startKeepForegroundService()
        }

        // Logs the channel read from the app's metadata.
        DebugLog.debugLogw(
            TAG, LogFormatter.format(
                "", AppMetaHelper.getChannel(this)
            )
        )

        DebugLog.debugLoge(
            TAG, LogFormatter.format(
                "", DesDecryptor.decryptDesBase64(
                    StringDecoder.decrypt(
                        "", ""
                    )
                )

            )
        )

    }

    /**
     * Acts only when notifications are disabled and a rationale should be shown for the decoded
     * permission. When no rationale is due, nothing is requested from here.
     */
    fun requestStoragePermission() {
        val enabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        if (!enabled && PermissionUtils.shouldShowRationale(
                this,
                StringDecoder.decrypt("", "")
            )
        ) {

            ConfirmDialog(this).apply {
                this.callback = object : SimpleCallback {
                    // The grant result comes back under 1008644, where a grant starts the
                    // foreground service.
                    override fun onSuccess() {
                        requestPermissions(
                            arrayOf(
                                StringDecoder.decrypt(
                                    "", ""
                                )
                            ), 1008644
                        )
                    }

                    override fun onFailure() {
                        PermissionUtils.showDeniedHint(
                            this@MainActivity,
                            StringDecoder.decrypt("", "")
                        )
                    }
                }
                show()
                setMessage(getString(R.string.AAAAAA))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, a cancelled result or missing data is ignored after the super
        // call.
        if (requestCode == 1086118 && resultCode == RESULT_OK && data != null) {

            progressDialog =
                ProgressDialog.show(this, null, getString(R.string.aAaaAa))

            // The list is read under a decoded key and passed on even if it is null.
            val apps = data.getParcelableArrayListExtra<AppInfoToBeInstallWithoutIcon>(
                StringDecoder.decrypt("", "")
            )

            // The installer calls installPlugin once per app with its own callback and calls reset
            // when it is done with the dialog.
            PluginBatchInstaller().withApps(apps).setListener(object : PluginInstallListener {
                override fun installPlugin(
                    app: AppInfoToBeInstallWithoutIcon?,
                    callback: OnPluginAddCallback?
                ) {
                    // The KLApi call runs only when mViewModel is non-null.
                    lifecycleScope.launch(Dispatchers.Main) {
                        mViewModel?.apply {

                            KLApi.installByPackageAsynchronousAuto(
                                app?.packageName,
                                object : OnPluginAddCallback {
                                    override fun onAddPluginCompleted(
                                        result: InstallPluginResult?,
                                        info: InstalledPluginAppInfo?
                                    ) {
                                        // The batch installer's callback is told first, then a
                                        // successful result is shown in the list.
                                        callback?.onAddPluginCompleted(result, info)
                                        result?.apply {
                                            if (this.success) {
                                                // Relies on tab 0 holding the MainFragment that
                                                // addNewFragment creates for index 0.
                                                lifecycleScope.launch(Dispatchers.Main) {
                                                    (getFragment(0) as MainFragment).insertPlugin(
                                                        info
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            )

                        }
                        // Any Throwable from event logging is caught, so an analytics failure does
                        // not stop the install step.
                        try {
                            MobclickAgent.onEvent(
                                this@MainActivity,
                                StringDecoder.decrypt("", ""), "${app?.appName} ${app?.apkPath}"
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }


                override fun reset() {
                    // 重置 dialog 展示状态
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Posted to the main scope because reset may be called from another thread
                        // and the dialog must be touched on the UI thread.
                        progressDialog?.dismiss()
                    }
                }

            })
        }

    }

    /**
     * Creates the fragment for a tab index on demand; indices outside 0 to 2 yield null.
     */
    override fun addNewFragment(tab: Int): Fragment? {
        return when (tab) {
            0 -> {
                MainFragment()
            }

            1 -> {
                ToolsFragment()
            }

            2 -> {
                MineFragment()
            }
            else -> null
        }
    }

    override fun getFragmentFrameLayoutId(): Int {
        return R.id.aAaAaa
    }

    /**
     * Replaces the default back behaviour: first press dismisses a showing progress dialog,
     * otherwise an exit confirmation dialog appears; super is not called.
     */
    override fun onBackPressed() {
        try {
            DebugLog.debugLogw(TAG, StringDecoder.decrypt("", ""))
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            } else
                ExitConfirmDialog(this).show()

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each branch walks permissions with the same index into grantResults, acting only on the
        // entry that equals the decoded name.
        when (requestCode) {
            1008622 -> {
                for (i in permissions.indices) {
                    if (permissions[i] == StringDecoder.decrypt("", "")) {
                        // The new grant state reaches ToolsFragment only while tab 1 is the
                        // selected tab.
                        val currentSelectedTab = getSelectedTab()
                        // 状态改变
                        if (currentSelectedTab == 1) {
                            ((getFragment(1) as ToolsFragment).setPermissionGranted(grantResults[i] == PackageManager.PERMISSION_GRANTED))
                        }

                    }
                }

            }

            1008633 -> {
                for (i in permissions.indices) {
                    if (permissions[i] == StringDecoder.decrypt("", "")) {
                        // The next permission step runs whether this one was granted or denied; a
                        // denial also shows a hint.
                        requestStoragePermission()
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            PermissionUtils.showDeniedHint(
                                this@MainActivity,
                                StringDecoder.decrypt("", "")
                            )
                        }
                    }
                }
            }
            1008644 -> {
                for (i in permissions.indices) {
                    if (permissions[i] == StringDecoder.decrypt("", "")) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            // 告知
                            PermissionUtils.showDeniedHint(
                                this@MainActivity,
                                StringDecoder.decrypt("", "")
                            )

                        } else {
                            // Matches the start in onViewLoaded, covering the case where
                            // notifications were off at launch.
                            KLApi.startKeepForegroundService()

                        }
                    }
                }
            }
        }
    }

    /**
     * Writes a decoded debug message each time the activity resumes.
     */
    override fun onResume() {
        super.onResume()
        DebugLog.debugLogw(TAG, StringDecoder.decrypt("", ""))

    }
}
