/*
 * Displays the device's unique ID from DeviceUtils in a dialog, and a tap on a second view closes
 * it and copies that ID to the clipboard.
 */
package com.telsaro.fenshendashi.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.telsaro.fenshendashi.R
import common_tools.toolsset.ishouy.clip.ClipUtils
import common_tools.toolsset.ishouy.device.DeviceUtils

class DeviceIdDialog(context: Context?) : AlertDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.AaAAAA)

        val uniqueID = findViewById<TextView>(R.id.q)
        val text = DeviceUtils.getUniqueID(getContext())
        uniqueID.setText(text)

        findViewById<TextView>(R.id.r).setOnClickListener(android.view.View.OnClickListener { v: android.view.View? ->
            dismiss()
            // The ID is read back from the view after dismiss; the view reference still holds the
            // text set above.
            ClipUtils.copyTextToClipboard(context, uniqueID.getText().toString())
        })
    }
}
