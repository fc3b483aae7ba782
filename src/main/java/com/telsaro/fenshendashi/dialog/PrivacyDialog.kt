/*
 * Shows a dialog whose message holds two phrases, found by string resource, that become links
 * opening web pages through NavigationHelper. The reject and agree buttons only pass false or true
 * to the BooleanCallback given at construction, so the caller decides what happens next.
 */
package com.telsaro.fenshendashi.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.Button
import android.widget.TextView
import app.callback2.BooleanCallback
import app.config.StringDecoder
import com.telsaro.fenshendashi.R
import navigation.NavigationHelper
import ui.spans.SpanHelper

class PrivacyDialog(context: Context, val callback: BooleanCallback?) : Dialog(context) {
    var messageText: TextView? = null
    var rejectButton: Button? = null
    var agreeButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.AaAaAa)

        messageText = findViewById(R.id.Q)
        rejectButton = findViewById(R.id.O)
        rejectButton?.setSelected(false)
        agreeButton = findViewById<Button>(R.id.P)
        rejectButton?.setSelected(true)

        // Neither listener dismisses the dialog here; each only reports the choice, false for
        // reject and true for agree.
        rejectButton?.setOnClickListener(android.view.View.OnClickListener { v: android.view.View? ->
            if (callback != null) {
                callback.onResult(false)
            }
        })

        agreeButton?.setOnClickListener(android.view.View.OnClickListener { v: android.view.View? ->
            if (callback != null) {
                callback.onResult(true)
            }
        })

        // 为文本中的两段内容设置点击跳转
        val text = messageText?.getText()
            ?.toString()



        // Each offset stays 0 when the view has no text; otherwise it is where the resource phrase
        // first appears.
        var start1 = 0
        if (text != null) {
            start1 = text.indexOf(context.getString(R.string.aaaaaa))
        }
        var start2 = 0
        if (text != null) {
            start2 = text.indexOf(context.getString(R.string.j))
        }
        // The span covers six characters from the phrase start, e.g. a phrase at index 12 gives 12
        // to 18, and opens a web page titled by a resource string.
        val spannedText = SpanHelper.createSpannedText(
            text, start1, start1 + 6,
            object : ClickableSpan() {
                override fun onClick(widget: android.view.View) {
                    NavigationHelper
                        .openWeb(context, context.getString(R.string.aaaaaA), StringDecoder.decrypt("", ""), false)
                }
            })
        // The second span is added to the already spanned text, so both links end up in one
        // result.
        val finalText =
            SpanHelper.applySpan(
                start2, start2 + 6, spannedText, object : ClickableSpan() {
                    override fun onClick(widget: android.view.View) {
                        NavigationHelper
                            .openWeb(context, context.getString(R.string.i), StringDecoder.decrypt("", ""), false)
                    }
                })
        messageText?.setText(finalText)
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan handlers.
        messageText?.setMovementMethod(LinkMovementMethod.getInstance())
    }
}
