/*
 * Collects two text fields and hands them to IntentUtils.sendEmail once both are non-empty. The
 * confirm button validates the fields and sends, and the cancel button only dismisses. Both field
 * references are looked up in onCreate and stay null until it runs.
 */
package com.telsaro.fenshendashi.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.config.StringDecoder
import app.imageloader.IntentUtils
import com.telsaro.fenshendashi.R
import common_tools.toolsset.ishouy.toast.ToastUtils

class TextInputDialog(
    private val context: Context,
) : Dialog(context) {

    var nameInput: EditText? = null
    var valueInput: EditText? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_send_problem)
        nameInput = findViewById(R.id.send_problem_first_edit_text)
        valueInput = findViewById(R.id.send_problem_second_edit_text)
        findViewById<Button>(R.id.send_problem_first_button).setOnClickListener { view ->
            onConfirmClick(this, view)
        }
        findViewById<Button>(R.id.send_problem_second_button).setOnClickListener { view ->
            onCancelClick(this, view)
        }
    }

    private fun onConfirmClick(dialog: TextInputDialog, view: View) {
        // The first field is checked before the second, so each click shows at most one toast. The
        // dialog stays open until both fields have text.
        if (dialog.nameInput?.text.toString().isEmpty()) {
            ToastUtils.showShort(dialog.context, StringDecoder.decrypt("", ""))
        }else if(dialog.valueInput?.text.toString().isEmpty()) {
            ToastUtils.showShort(dialog.context, StringDecoder.decrypt("", ""))
        }else{
            // sendEmail gets the context, a string from StringDecoder, and the first and second
            // field texts in that order. The dialog is dismissed as soon as the call returns.
            IntentUtils.sendEmail(dialog.context,  StringDecoder.decrypt("", ""),dialog.nameInput?.text.toString(),dialog.valueInput?.text.toString())
            dialog.dismiss()
        }
    }

    private fun onCancelClick(dialog: TextInputDialog, view: View) {
        dialog.dismiss()
    }
}
