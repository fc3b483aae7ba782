/*
 * Presents an action menu for one installed plugin: open, rename, change icon, repair, delete and
 * create a home-screen shortcut. The plugin is identified by package name and user id. A missing
 * user id becomes -1 for cache, name and shortcut calls and 0 when launching. onCreate registers
 * an icon-saved callback with the picture manager under a per-plugin key, then binds each view's
 * click to a private handler. Outcomes go back through pluginListener. Repair results are posted
 * to the main looper before touching the UI.
 */
package com.telsaro.fenshendashi.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap

import app.callback2.PluginInstallListener
import app.callback2.SimpleCallback
import app.config.StringDecoder
import app.imageloader.ImageLoader
import app.imageloader.PluginIconCache
import app.imageloader.ShortcutHelper
import app.picture.PhonesPictureManager

import com.telsaro.fenshendashi.R
import com.telsaro.fenshendashi.ui_act.LoadingAppActivity
import com.telsaro.runtime.exportd.api.KLApi
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo
import com.telsaro.runtime.xspace_engine.itf.FixupPluginCallback

import common_tools.toolsset.ishouy.debug.DebugLog
import common_tools.toolsset.ishouy.display.DensityUtils
import common_tools.toolsset.ishouy.toast.ToastUtils

class PluginMenuDialog(
    private val callback: PhonesPictureManager?,
    var activity: Activity,
    var appInfo: InstalledPluginAppInfo?,
    var pluginListener: PluginInstallListener?
) : Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_plugin_menu)


        // 打开插件
        findViewById<TextView>(R.id.openPlugin).setOnClickListener { this.onOpenPluginClick(it) }

        // 取消
        findViewById<TextView>(R.id.cancel).setOnClickListener { this.onCancelClick(it) }


        // 初始设置
        val appLogo = findViewById<ImageView>(R.id.appLogo)
        // Built by string templates, so package "a.b" with user 0 gives "a.b_0", and a null
        // appInfo gives "null_null".
        var key = "${appInfo?.packageName}_${appInfo?.userId}"
        // Runs later, when the picture manager has saved a picked image. It stores the path as
        // this plugin's custom icon, reloads the logo from it and hands the path to
        // pluginListener.onError.
        callback?.setIconNameAndCallback(key) { iconSavePath ->
            // 图片保存成功，iconSavePath 是本地路径
            DebugLog.debugLogd("图标更换成功 $iconSavePath")
            PluginIconCache.setCustomAppIcon(appInfo?.packageName, appInfo?.userId ?: -1, iconSavePath)

            // The last argument is 5dp converted to pixels for this activity's display density.
            ImageLoader.loadImageWithSignature(activity, appLogo, iconSavePath, DensityUtils.dip2px(activity, 5f))
            // 更新 UI 或其他操作
            ToastUtils.showShort(activity, StringDecoder.decrypt("", ""));
            pluginListener?.onError(iconSavePath)
        }

        // 选择图片更换图标
        findViewById<ConstraintLayout>(R.id.toggleLayout).setOnClickListener { this.onToggleClick(it) }

        // 初始加载
        ImageLoader.loadImageWithSignature(activity, appLogo, PluginIconCache.getCachedIconPath(appInfo?.packageName,appInfo?.userId ?: -1)
            ?: appInfo?.pluginIcon, DensityUtils.dip2px(activity, 5f))

        // 插件名称
        findViewById<TextView>(R.id.pluginName).text = activity.getString(R.string.plugin_name_format, appInfo?.pluginName)


        // 修复点击事件
        findViewById<LinearLayout>(R.id.fixupLayout).setOnClickListener { this.onFixupClick(it) }

        // 重命名点击事件
        val nameText = findViewById<TextView>(R.id.renameText)
        // Shows the name resolved by storeCustomName from package, user id and the plugin's own
        // name, the same call used for the confirm dialog and shortcut.
        nameText.text =PluginIconCache.storeCustomName(appInfo?.packageName,appInfo?.userId ?: -1,appInfo?.pluginName)
        nameText.setOnClickListener { this.onRenameClick(nameText, it) }

        // 删除点击事件
        findViewById<LinearLayout>(R.id.deleteLayout).setOnClickListener { this.onDeleteClick(it) }

        // 创建桌面应用快捷方式
        findViewById<LinearLayout>(R.id.iconLayout).setOnClickListener { this.onIconClick(it) }

    }

    private fun onOpenPluginClick(view: View) {
        // Launches through LoadingAppActivity, then dismisses the menu; a null user id is passed
        // as 0 here, unlike the -1 used elsewhere.
        LoadingAppActivity.start(activity,appInfo?.packageName,appInfo?.userId ?: 0,appInfo?.pluginName)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onToggleClick(view: View) {
        // 没有 callback 或结果未知时不做处理
        val granted = callback?.hasCameraPermission() ?: return
        if (granted) {
            // With permission already granted, the gallery opens directly; otherwise a
            // ConfirmDialog asks first, and only its success path requests the camera permission.
            callback?.launchGalleryPicker()
        } else {
            val dialog = ConfirmDialog(activity)
            dialog.callback = object : SimpleCallback {
                override fun onSuccess() {
                    callback?.requestCameraPermission()
                }

                override fun onFailure() {
                    // 処理: 取消
                    ToastUtils.showShort(activity, StringDecoder.decrypt("", ""));
                }
            }
            dialog.show()
            dialog.setMessage(StringDecoder.decrypt("", ""))
        }
    }

    // 修复
    private fun onFixupClick(view: View) {
        // The tip dialog stays up until the repair callback's runnable dismisses it, whether the
        // repair succeeded or failed.
        TipDialog.showMessage(activity, activity.getString(R.string.fixing_plugin))
        KLApi.fixUpPlugin(appInfo?.packageName, object : FixupPluginCallback {
            override fun onFixupCallback(pluginPackageName: String?, success: Boolean) {

                DebugLog.debugLoge(StringDecoder.decrypt("", ""), "$pluginPackageName  $success")

                // The runnable is posted to the main looper, so dismissing the tip and showing the
                // result toast run on the UI thread whichever thread delivers the callback.
                val mainHandler = Handler(Looper.getMainLooper())
                val runnable = Runnable {
                    TipDialog.dismissCurrent()
                    ToastUtils.showLong(activity,
                        activity.getString(if (success) R.string.fixup_success else R.string.fixup_failure)
                    )
                }
                mainHandler.post(runnable)
            }
        })
    }

    // 重命名
    private fun onRenameClick(nameText: TextView, view: View) {
        // PluginRenameDialog takes a non-null appInfo, so a click with no appInfo does nothing.
        val appInfoLocal = this.appInfo ?: return
        PluginRenameDialog(activity, appInfoLocal, object : PluginRenameDialog.OnTextConfirmListener {
            override fun onResult(text: String) {
                // 更新插件名称
                nameText.text = text
                // The label is updated before pluginListener.onStart is called.
                pluginListener?.onStart()
            }
        }).show()
    }

    private fun onDeleteClick(view: View) {
        // Deletion runs only from the confirm dialog's callback, which is called after that dialog
        // has dismissed itself.
        PluginConfirmDialog(activity, appInfo) {
            // If uninstallPlugin throws, onInstalled is skipped. Any Throwable is caught and
            // printed, so this menu is still dismissed below.
            try{
                PluginIconCache.uninstallPlugin( appInfo,activity)
                pluginListener?.onInstalled(appInfo)
            }catch (e:Throwable){
                e.printStackTrace()
            }
            this@PluginMenuDialog.dismiss()
        }.show()
    }
    // 创建桌面应用快捷方式
    private fun onIconClick(view: View) {
        // A null or empty cached path makes the shortcut use the plugin's drawable as a bitmap,
        // which is null when appInfo or its icon is null.
        val pathC = PluginIconCache.getCachedIconPath(appInfo?.packageName,appInfo?.userId ?: -1)
        // Otherwise the cached file is decoded; decodeFile yields null if the file cannot be
        // decoded.
        ShortcutHelper.createShortcut(activity,appInfo?.packageName,appInfo?.userId ?: -1,PluginIconCache.storeCustomName(appInfo?.packageName,appInfo?.userId ?: -1,appInfo?.pluginName), if(pathC.isNullOrEmpty()) appInfo?.pluginIcon ?.let { it.toBitmap() } else BitmapFactory.decodeFile(pathC))
    }
}
