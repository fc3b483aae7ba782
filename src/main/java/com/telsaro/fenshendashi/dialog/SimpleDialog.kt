/*
 * A bare Dialog subclass whose onCreate only calls the base implementation and sets no content.
 */
package com.telsaro.fenshendashi.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

class SimpleDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
