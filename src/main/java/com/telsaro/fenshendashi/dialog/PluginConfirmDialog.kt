/*
 * Shows a full-screen translucent confirmation for one plugin app, with its icon and stored custom
 * name. Cancel only dismisses the dialog. Confirm dismisses it and then runs the caller's
 * onConfirm callback.
 */
package com.telsaro.fenshendashi.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.imageloader.PluginIconCache

import com.telsaro.fenshendashi.R
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo

class PluginConfirmDialog(
    activity: Activity,
    var appInfo: InstalledPluginAppInfo?,
    var onConfirm: () -> Unit
) : Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the view lookups below, which all search this content.
        setContentView(R.layout.dialog_plugin_confirm)


        // アイコンを設定する
        findViewById<ImageView>(R.id.appIcon).setImageDrawable(appInfo?.pluginIcon)
        // アプリ名
        findViewById<TextView>(R.id.appName).text = PluginIconCache.storeCustomName(appInfo?.packageName,appInfo?.userId ?: -1,appInfo?.pluginName)

        // クローズ
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            this.onCloseClick(it)
        }

        // 解除ボタン
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            this.onConfirmClick(it)
        }

    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The dialog is dismissed before onConfirm runs, so the callback acts with this dialog
        // already gone.
        dismiss()
        this.onConfirm()
    }


}
