package app.callback2

/** A dialog's confirm (success) or cancel (failure). */
interface SimpleCallback {
    fun onSuccess()

    fun onFailure()
}
