/*
 * Full-screen translucent dialog that shows one message, with a companion that tracks at most one
 * such dialog at a time. showMessage dismisses any tracked dialog that is showing before creating
 * and showing a new one. The message is set after show() because messageView is only looked up in
 * onCreate.
 */
package com.telsaro.fenshendashi.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.telsaro.fenshendashi.R

class TipDialog(context: Context) :
    Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    var messageView: TextView? = null

    fun setMessage(message: String?) {
        // Before onCreate has run, messageView is null, so the message is silently dropped.
        messageView?.text = message
    }

    companion object {
        private var sCurrent: TipDialog? = null

        fun dismissCurrent() {
            val current = sCurrent
            if (current?.isShowing == true) {
                current.dismiss()
            }
            sCurrent = null
        }

        fun showMessage(activity: Activity, message: String?) {
            val current = sCurrent
            if (current?.isShowing == true) {
                current.dismiss()
            }
            sCurrent = null

            val dialog = TipDialog(activity)
            sCurrent = dialog
            dialog.show()
            sCurrent?.setMessage(message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.AAaaAA)
        messageView = findViewById(R.id.i)
    }
}
