/*
 * Plugin list entry that reuses the base plugin info type with a resource label and replaces its
 * icon.
 */
package com.telsaro.fenshendashi.home.models

import android.content.Context
import android.graphics.drawable.Drawable
import com.telsaro.fenshendashi.R
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo

//加挂系统插件加号占位模型
class PluginAddBtn(context: Context?) :
    InstalledPluginAppInfo(context, null, 10000, context?.resources?.getString(R.string.AAAAaa)) {

    /**
     * The drawable is looked up from a mipmap resource on each call and is null when no context
     * was given.
     */
    override fun getPluginIcon(): Drawable? {
        return context?.resources?.getDrawable(R.mipmap.AAAaAA)
    }

    override fun setPluginIcon(drawable: Drawable?) {
        super.setPluginIcon(drawable)
    }
}
