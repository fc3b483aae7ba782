/*
 * A confirm dialog built from its view binding: the caller sets the message text, and the two
 * buttons report to the optional DialogListener, doing nothing when none is set.
 */
package dialogs

import android.app.Activity
import android.app.Dialog
import com.telsaro.fenshendashi.databinding.DialogPermissionBinding
import listeners.DialogListener

/** Explains a permission before it is asked for: cancel or go on. */
class PermissionDialog(activity: Activity) : Dialog(activity) {
    private val binding = DialogPermissionBinding.inflate(layoutInflater)

    var listener: DialogListener? = null

    init {
        setContentView(binding.root)
        // Cancel only notifies the listener; closing the dialog is left to it.
        binding.firstButton.setOnClickListener { listener?.onCancel() }
        binding.secondButton.setOnClickListener {
            // Dismissed before onConfirm runs, so the dialog is already closed when the listener
            // acts.
            dismiss()
            listener?.onConfirm()
        }
    }

    fun setMessage(message: String?) {
        binding.textView.text = message
    }
}
