/*
 * Shows an update prompt built from a ClientInfo and drives the APK download through
 * UpgradeManager. The title and description come from clientInfo when it is non-empty, and
 * otherwise from StringDecoder strings. The upgrade button starts the download. Listener callbacks
 * then switch to the UI thread to relabel that same button, first as a progress percentage and
 * then as an install action once the APK path arrives. The close button dismisses the dialog, or
 * finishes the activity when forceUpdate is set.
 */
package com.telsaro.fenshendashi.dialog

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.config.StringDecoder
import com.telsaro.fenshendashi.R
import com.tencent.upgrade.bean.ApkBasicInfo
import com.tencent.upgrade.bean.ClientInfo
import com.tencent.upgrade.core.AbsApkInfoHandler
import com.tencent.upgrade.core.UpgradeManager
import common_tools.toolsset.ishouy.debug.DebugLog

/**
 * With theme id 0, AppCompatDialog resolves its theme from the context's dialogTheme attribute.
 */
class UpgradeDialog(
    private val activity: Activity,
    val forceUpdate: Boolean,
    private val clientInfo: ClientInfo?,
) : androidx.appcompat.app.AppCompatDialog(activity, 0) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_upgrade)

        val tvTitle = findViewById<TextView>(R.id.upgrade_title)
        // Views from findViewById here are nullable, so each one is checked before use, and a
        // missing view is simply skipped.
        if (tvTitle != null) {
            tvTitle.text =
                if (clientInfo != null && !TextUtils.isEmpty(clientInfo.title)) clientInfo.title
                else StringDecoder.decrypt("", "")
        }

        // 更新说明
        val tvDesc = findViewById<TextView>(R.id.upgrade_description)
        if (tvDesc != null) {
            tvDesc.text =
                if (clientInfo != null && !TextUtils.isEmpty(clientInfo.description))
                    clientInfo.description
                else StringDecoder.decrypt("", "")
        }


        val btnCancel = findViewById<Button>(R.id.upgrade_cancel)
        val btnUpgrade = findViewById<Button>(R.id.upgrade_download)
        if (btnCancel != null) {
            btnCancel.setOnClickListener { view ->
                this.onCloseClick(this, view)
            }
        }

        if (btnUpgrade != null) {
            btnUpgrade.setOnClickListener { view ->
                this.onDownloadClick(this, btnUpgrade,view)
            }
        }
    }

    private fun onCloseClick(dialog: UpgradeDialog, view: View) {
        // With forceUpdate set, the prompt cannot be closed on its own: closing it finishes the
        // host activity instead.
        if (!dialog.forceUpdate) {
            dialog.dismiss()
        } else {
            dialog.activity.finish()
        }
    }

    private fun onDownloadClick(dialog: UpgradeDialog, button: Button,view: View) {
        // Only the full-file start, full-file percent and APK-path callbacks act. The prepare,
        // diff, patch and end callbacks are left empty.
        UpgradeManager.getInstance().startDownloadWithoutInstall(object : AbsApkInfoHandler.HandleResultListener {
            override fun onPrepareBaseFileStart() {
            }

            override fun onPrepareBaseFileEnd(isSuccess: Boolean, code: Int, errorInfo: String?) {
            }

            override fun onGetFullApkPath(basicInfo: ApkBasicInfo?, apkPath: String?) {
                DebugLog.debugLogw("onGetFullApkPath $apkPath")
                // UI changes are posted with runOnUiThread, so they run on the main thread
                // whichever thread delivers the callback.
                dialog.activity.runOnUiThread {
                    showInstallButton(button,basicInfo,apkPath)
                }
                // Install starts right away, and the install button posted above lets the user
                // start it again later with the same info and path.
                UpgradeManager.getInstance().startInstall(basicInfo,apkPath)
            }

            override fun onGetFullApkPathFailed() {
            }

            override fun onDownloadFullFileStart() {
                dialog.activity.runOnUiThread {  showDownloadingState(button) }
            }

            override fun onDownloadFullFileEnd(isSuccess: Boolean, code: Int, errorInfo: String?) {
            }

            override fun onDownloadDiffFileStart() {
            }

            override fun onDownloadDiffFileEnd(isSuccess: Boolean, code: Int, errorInfo: String?) {
            }

            override fun onPatchStart() {
            }

            override fun onPatchEnd(isSuccess: Boolean, code: Int, errorInfo: String?) {
            }

            override fun onUpdateFullFileDownloadPercent(percent: Float) {
                dialog.activity.runOnUiThread {showDownloadPercent(button,percent) }
            }

            override fun onUpdateDiffFileDownloadPercent(percent: Float) {
            }
        })
    }

    private fun showDownloadingState(button: Button){
        // The button stops responding to clicks during the download, so it cannot start a second
        // one.
        button.isClickable=false
        button.text = StringDecoder.decrypt("", "")
    }

    private fun showInstallButton(button: Button,basicInfo: ApkBasicInfo?, apkPath: String?){
        button.isClickable=true
        button.text = StringDecoder.decrypt("", "")
        // This replaces the download listener set in onCreate, so later clicks install instead of
        // downloading again.
        button.setOnClickListener { view ->
            this.installApk(basicInfo,apkPath,view)
        }
    }

    private fun installApk(basicInfo: ApkBasicInfo?, apkPath: String?, view: View){
        UpgradeManager.getInstance().startInstall(basicInfo,apkPath)
    }

    private fun showDownloadPercent(button: Button,percent: Float){
        button.isClickable=false
        // percent is treated as a fraction. For example, 0.456 becomes 45.6, toInt truncates it to
        // 45, and the button shows "45%".
        button.text = (percent * 100).toInt().toString()+"%"
    }

}
