/*
 * Shows a message in a toast built from a custom inflated layout. The last toast is kept in a
 * singleton field, so each call cancels the previous toast before showing its own.
 */
package app.imageloader

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.telsaro.fenshendashi.R

import app.config.StringDecoder

object ToastHelper {
    private var toast: Toast? = null

    /**
     * Gravity and offsets go straight to setGravity; duration takes a Toast length constant.
     */
    fun show(
        context: Context,
        message: String,
        duration: Int = Toast.LENGTH_SHORT,
        gravity: Int = Gravity.CENTER,
        xOffset: Int = 0,
        yOffset: Int = 0
    ) {
        // A fresh view is inflated on every call and bound to the new toast.
        val view = (context.getSystemService(StringDecoder.decrypt("","")) as LayoutInflater).inflate(R.layout.AAaAaA, null)
        val text = view.findViewById<TextView>(R.id.s0)
        text.text = message
        // Only one custom toast is shown at a time
        toast?.cancel()
        toast = Toast(context)
        toast?.view = view
        toast?.setGravity(gravity, xOffset, yOffset)
        toast?.duration = duration
        toast?.show()
    }
}
