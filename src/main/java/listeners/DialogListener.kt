package listeners

/** The two answers of a confirm dialog. */
interface DialogListener {
    fun onCancel()

    fun onConfirm()
}
