/*
 * Holds the AttachListener objects registered on one view, in order, and fans a detach event out
 * to each of them.
 */
package app.view.attach

class AttachListeners {
    private val listeners = ArrayList<AttachListener>()

    fun addListener(listener: AttachListener) {
        // Duplicates are kept, so a listener added twice is notified twice.
        listeners.add(listener)
    }

    // Listeners are notified in reverse order of registration.
    fun notifyDetached() {
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].onDetached()
        }
    }

    fun removeListener(listener: AttachListener) {
        listeners.remove(listener)
    }
}
