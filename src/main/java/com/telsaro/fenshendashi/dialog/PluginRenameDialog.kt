/*
 * Lets the user rename an installed plugin app. The input is prefilled from PluginIconCache for
 * the app's package and user id, and it gets focus and the soft keyboard shortly after the dialog
 * is created. On save, a non-empty name is written back to PluginIconCache and passed to the
 * callback before the dialog closes. An empty name only shows a toast and keeps the dialog open,
 * and cancel just dismisses. A null appInfo gives null package and name and user id -1.
 */
package com.telsaro.fenshendashi.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.config.StringDecoder
import app.imageloader.PluginIconCache
import com.telsaro.fenshendashi.R
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo
import common_tools.toolsset.ishouy.display.DensityUtils
import common_tools.toolsset.ishouy.toast.ToastUtils

class PluginRenameDialog(
    private val activity: Activity,
    private val appInfo: InstalledPluginAppInfo?,
    private val callback: OnTextConfirmListener
) : Dialog(activity) {

    private lateinit var nameInput: EditText

    interface OnTextConfirmListener {
        fun onResult(value: String)
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_plugin_rename)

        findViewById<LinearLayout>(R.id.plugin_rename_root).also {
            // The root is as wide as the screen minus the pixel value of 40dp. For example, if
            // 40dp is 120px on a 1080px-wide screen, the root is 960px wide.
            it.layoutParams.width =
                DensityUtils.getScreenWidth() - DensityUtils.dip2px(activity, 40f)
        }

        findViewById<TextView>(R.id.plugin_rename_save).setOnClickListener { view ->
            this.onSaveClick(this, view)
        }
        findViewById<TextView>(R.id.plugin_rename_cancel).setOnClickListener { view ->
            this.onCancelClick(this, view)
        }

        nameInput = findViewById<EditText>(R.id.plugin_rename_input).apply {
            // userId falls back to -1 when appInfo or its userId is null. Saving uses the same
            // package and user id pair.
            setText(PluginIconCache.storeCustomName(appInfo?.packageName, appInfo?.userId?:-1, appInfo?.pluginName))
            // The focus and keyboard request runs 300 ms later on the view's thread, after
            // onCreate has returned.
            postDelayed({ focusAndShowKeyboard(this) }, 300)
        }
    }

    private fun onSaveClick(dialog: PluginRenameDialog, view: View) {
        // TextUtils.isEmpty treats null and zero-length text as empty, so a name made only of
        // spaces still passes.
        if(TextUtils.isEmpty(dialog.nameInput.text)){
            ToastUtils.showShort(dialog.activity, StringDecoder.decrypt("", ""))
            return
        }
        // The name is stored before the callback runs, so the callback sees PluginIconCache
        // already updated.
        PluginIconCache.setCustomAppName(appInfo?.packageName,appInfo?.userId?:-1,dialog.nameInput.text.toString())

        dialog.callback.onResult(dialog.nameInput.text.toString())
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: PluginRenameDialog, view: View) {
        dialog.dismiss()
    }

    private fun focusAndShowKeyboard(editText: EditText?) {
        if (editText != null) {
            editText.requestFocus()
            editText.setFocusable(true)
            editText.setFocusableInTouchMode(true)
            // The caret is moved to the end and the whole text selected only when there is text,
            // so typing replaces the old name.
            if (!TextUtils.isEmpty(editText.text)) {
                editText.setSelection(editText.text.length)
                editText.selectAll()
            }
            (editText.context.getSystemService(StringDecoder.decrypt("", "")) as InputMethodManager).showSoftInput(editText, 0)
        }
    }
}
