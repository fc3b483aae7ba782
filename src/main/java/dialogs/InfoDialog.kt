package dialogs

import android.app.Activity
import android.app.Dialog
import com.telsaro.fenshendashi.R

/** The Tools tab's information about the app, closed by its button. */
class InfoDialog(activity: Activity) : Dialog(activity) {
    init {
        setContentView(R.layout.dialog_info)
        findViewById<android.view.View>(R.id.info_button).setOnClickListener { dismiss() }
    }
}
