/*
 * Reads a user ID, plugin package and activity name from the launching intent and passes them to
 * LoadingAppActivity.start. It then finishes, so this activity does not stay on screen.
 */
package com.telsaro.fenshendashi.ui_act.shortcut

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.config.StringDecoder
import com.telsaro.fenshendashi.ui_act.LoadingAppActivity

class PluginShortcutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing user ID extra defaults to 0.
        val userID = intent.getIntExtra(StringDecoder.decrypt("", ""), 0)
        val pluginPkg = intent.getStringExtra(StringDecoder.decrypt("", ""))
        val actName = intent.getStringExtra(StringDecoder.decrypt("", ""))
        LoadingAppActivity.start(this, pluginPkg, userID, actName)
        finish()
    }
}
