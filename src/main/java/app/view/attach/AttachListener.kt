package app.view.attach

/** Told when the view it is registered on is detached from its container (see [AttachListeners]). */
fun interface AttachListener {
    fun onDetached()
}
