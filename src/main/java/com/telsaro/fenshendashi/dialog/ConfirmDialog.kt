/*
 * Shows a two-button confirmation dialog whose text can be set before or after creation, and
 * reports the user's choice through an optional SimpleCallback before closing.
 */
package com.telsaro.fenshendashi.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.callback2.SimpleCallback
import com.telsaro.fenshendashi.R

class ConfirmDialog(context: Context) : Dialog(context) {
    private var messageText: TextView? = null
    /**
     * Keeps the text so a setMessage call made before onCreate is still shown.
     */
    private var message: String? = null
    var callback: SimpleCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.AaAAAa)

        messageText = findViewById<TextView>(R.id.v)
        message?.let { messageText?.text = it }
        val cancelButton = findViewById<Button>(R.id.u)
        cancelButton.setSelected(true)
        // Cancel reports onFailure and confirm reports onSuccess; both dismiss whether or not a
        // callback is set.
        cancelButton.setOnClickListener {
            if (callback != null) {
                callback!!.onFailure()
            }
            dismiss()
        }

        val confirmButton = findViewById<Button>(R.id.w)
        confirmButton.setSelected(false)
        confirmButton.setOnClickListener {
            if (callback != null) {
                callback!!.onSuccess()
            }
            dismiss()
        }
    }


    // 设置弹窗内容文本
    fun setMessage(message: String) {
        this.message = message
        // Before onCreate the view is still null, so only the field keeps the text and onCreate
        // applies it.
        messageText?.text = message
    }
}
