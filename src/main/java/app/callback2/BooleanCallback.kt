package app.callback2

/** A yes/no answer (the privacy dialog's agree or reject). */
interface BooleanCallback {
    fun onResult(result: Boolean)
}
