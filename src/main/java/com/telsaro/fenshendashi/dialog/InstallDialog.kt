/*
 * Dialog that shows an app's icon and APK path and lets the user pick an instance count before
 * requesting installation. The count lives only in the text of one TextView. Two image buttons
 * step it down or up, and the confirm button parses it and passes it, with installInfo, to the
 * listener.
 */
package com.telsaro.fenshendashi.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.callback2.InstallRequestListener
import com.telsaro.fenshendashi.R
import com.telsaro.fenshendashi.home.models.AppInfoToBeInstall

class InstallDialog(activity : Activity, val installInfo: AppInfoToBeInstall?, val listener:InstallRequestListener?)
                                                                                                : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.AAaAaa)
        val txtInstanceCount = findViewById<TextView>(R.id.e)
        val iv = findViewById<ImageView>(R.id.b)
        iv.setImageDrawable(installInfo?.icon)
        val txt = findViewById<TextView>(R.id.d)
        txt.text = installInfo?.apkPath
        findViewById<ImageView>(R.id.c).setOnClickListener{
            try {
                // Text that does not parse as an int throws, and the error is only printed,
                // leaving the count unchanged. The decrement stops at 1: 2 becomes 1, but 1 stays
                // 1.
                val oldCount = txtInstanceCount.text.toString().toInt()
                if (oldCount > 1) {
                    txtInstanceCount.text = (oldCount - 1).toString()
                }
            }catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        findViewById<ImageView>(R.id.f).setOnClickListener{
            try {
                val oldCount = txtInstanceCount.text.toString().toInt()
                // The increment stops at 500: 499 becomes 500, but 500 stays 500.
                if (oldCount < 500) {
                    txtInstanceCount.text = (oldCount + 1).toString()
                }
            }catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        findViewById<Button>(R.id.a).setOnClickListener{
            try {
                // Nothing here dismisses the dialog, and a parse failure means the listener is
                // never called.
                listener?.onInstallRequest(installInfo,txtInstanceCount.text.toString().toInt())
            }catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
