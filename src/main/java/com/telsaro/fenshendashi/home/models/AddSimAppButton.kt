/*
 * Builds an installed-plugin entry from a context, passing null, 10000 and a string-resource
 * label, and serves its icon from a mipmap resource instead of any stored icon.
 */
package com.telsaro.fenshendashi.home.models

import android.content.Context
import android.graphics.drawable.Drawable
import com.telsaro.fenshendashi.R
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo

class AddSimAppButton(context: Context?) :
    InstalledPluginAppInfo(
        context, null, 10000,
        context?.resources?.getString(R.string.AAAAAa),
    ) {
    override fun setPluginIcon(pluginIcon: Drawable?) {
        super.setPluginIcon(pluginIcon)
    }


    /**
     * Ignores whatever setPluginIcon stored, loads the mipmap again on each call, and returns null
     * when context is null.
     */
    override fun getPluginIcon(): Drawable? {
        return context?.resources?.getDrawable(R.mipmap.AAAAaa)
    }
}
