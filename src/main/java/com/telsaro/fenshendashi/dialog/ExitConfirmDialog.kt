/*
 * Shows a full-screen translucent confirmation with two text options: one dismisses the dialog and
 * then finishes the host activity, the other only dismisses it. The activity passed in is kept so
 * that the exit path can finish it.
 */
package com.telsaro.fenshendashi.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.telsaro.fenshendashi.R

class ExitConfirmDialog(
    private val activity: Activity,
) : Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_exit_confirm)

        findViewById<TextView>(R.id.exit_confirm_exit).also {
            // Exit starts in the selected view state and dismiss in the unselected one, so the
            // layout's state drawables can mark exit as the highlighted option.
            it.isSelected = true
            it.setOnClickListener { view ->
                onExitClick(this, view)
            }
        }

        findViewById<TextView>(R.id.exit_confirm_dismiss).also {
            it.isSelected = false
            it.setOnClickListener { view ->
                onDismissClick(this, view)
            }
        }
    }

    private fun onExitClick(dialog: ExitConfirmDialog, view: View) {
        // The dialog is dismissed before its owning activity is finished.
        dialog.dismiss()
        dialog.activity.finish()
    }

    private fun onDismissClick(dialog: ExitConfirmDialog, view: View) {
        dialog.dismiss()
    }
}
