/*
 * Shows an upgrade prompt whose title and description come from an optional ClientInfo, then runs
 * the download and install through UpgradeManager. onCreate inflates the layout, fills both text
 * views with the ClientInfo values or StringCipher fallback text, and wires the two buttons.
 * Tapping download passes a new DownloadListener to startDownloadWithoutInstall. The listener's
 * callbacks post to the activity's UI thread and turn that same download button first into a
 * progress readout and then into an install trigger. isForce decides whether cancel only closes
 * the dialog or finishes the host activity.
 */
package com.telsaro.fenshendashi.dialog

import strings.StringCipher

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.telsaro.fenshendashi.R
import com.tencent.upgrade.bean.ApkBasicInfo
import com.tencent.upgrade.bean.ClientInfo
import com.tencent.upgrade.core.AbsApkInfoHandler
import com.tencent.upgrade.core.UpgradeManager

import common_tools.toolsset.ishouy.debug.DebugLog

class UpdateDialog(
    private val mActivity: Activity,
    val isForce: Boolean,
    private val mClientInfo: ClientInfo?
) : AlertDialog(mActivity) {

    /**
     * Keeps the dialog so it can reach its activity for runOnUiThread, and keeps the button it
     * rewrites. Only the full-file callbacks change the UI; the diff, base-file and patch
     * callbacks do nothing.
     */
    private class DownloadListener(dialog: UpdateDialog, button: Button?) :
        AbsApkInfoHandler.HandleResultListener {
        private val dialog: UpdateDialog
        private val button: Button?

        init {
            this.dialog = dialog
            this.button = button
        }

        override fun onDownloadFullFileStart() {
            // Button changes are posted with runOnUiThread, so the view is only touched on the
            // main thread, whatever thread the callback arrives on.
            dialog.mActivity.runOnUiThread(Runnable { disableButton(button) })
        }

        // Offers a manual install button and also starts the install right away
        override fun onGetFullApkPath(apkInfo: ApkBasicInfo?, apkPath: String?) {
            DebugLog.debugLogw("onGetFullApkPath $apkPath")
            dialog.mActivity.runOnUiThread(Runnable {
                enableInstallButton(
                    button,
                    apkInfo,
                    apkPath
                )
            })
            // startInstall runs outside the posted Runnable, so the install starts without waiting
            // for the button update.
            UpgradeManager.getInstance().startInstall(apkInfo, apkPath)
        }

        override fun onDownloadFullFileEnd(success: Boolean, code: Int, info: String?) {}
        override fun onUpdateFullFileDownloadPercent(percent: Float) {
            dialog.mActivity.runOnUiThread(Runnable {
                showDownloadPercent(
                    button,
                    percent
                )
            })
        }

        override fun onDownloadDiffFileStart() {}
        override fun onDownloadDiffFileEnd(success: Boolean, code: Int, info: String?) {}
        override fun onUpdateDiffFileDownloadPercent(percent: Float) {
        }

        override fun onPrepareBaseFileStart() {}
        override fun onPrepareBaseFileEnd(success: Boolean, code: Int, info: String?) {}
        override fun onGetFullApkPathFailed() {}
        override fun onPatchStart() {}
        override fun onPatchEnd(success: Boolean, code: Int, info: String?) {}
        /**
         * Turning off clickable stops taps from reaching the listener that would call
         * onDownloadClick and start another download.
         */
        private fun disableButton(button: Button?) {
            button!!.isClickable = false
            button.text = StringCipher.decrypt("", "")
        }

        /**
         * Replaces the download click action with one that calls startInstall again with the same
         * info and path, so the install can be started more than once.
         */
        private fun enableInstallButton(button: Button?, apkInfo: ApkBasicInfo?, apkPath: String?) {
            button!!.isClickable = true
            button.text = StringCipher.decrypt("", "")
            button.setOnClickListener { view: View? ->
                UpgradeManager.getInstance().startInstall(apkInfo, apkPath)
            }
        }

        /**
         * Treats percent as a fraction. For example, 0.456 becomes 45.6, toInt truncates it to 45,
         * and the button shows "45%". The button is set non-clickable again on every update.
         */
        private fun showDownloadPercent(button: Button?, percent: Float) {
            button!!.isClickable = false
            button.text = (100 * percent).toInt().toString() + "%"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update)
        val title = findViewById<TextView>(R.id.tv_update_title)
        // The fallback text is used when mClientInfo is null or its title is empty. The
        // description below follows the same rule.
        title?.let {
            it.setText(
                if (mClientInfo != null && !TextUtils.isEmpty(
                        mClientInfo.getTitle()
                    )
                ) mClientInfo.getTitle() else StringCipher.decrypt("", "")
            )
        }
        val description = findViewById<TextView>(R.id.tv_update_description)
        description?.let {
            it.setText(
                if (mClientInfo != null && !TextUtils.isEmpty(
                        mClientInfo.description
                    )
                ) mClientInfo.description else StringCipher.decrypt("", "")
            )
        }
        val cancel = findViewById<Button>(R.id.btn_update_cancel)
        val download = findViewById<Button>(R.id.btn_update_download)
        cancel?.let {
            it.setOnClickListener {
                // When the update is forced, cancel closes the host activity instead of just the
                // dialog.
                if (!isForce) {
                    dismiss()
                } else {
                    mActivity.finish()
                }
            }
        }
        download?.let {
            it.setOnClickListener {
                onDownloadClick(download)
            }
        }
    }

    /**
     * Passes the clicked button so the listener updates that same view. Each click builds a fresh
     * listener.
     */
    private fun onDownloadClick(button: Button?) {
        UpgradeManager.getInstance().startDownloadWithoutInstall(DownloadListener(this, button));
    }
}
