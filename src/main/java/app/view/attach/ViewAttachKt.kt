/*
 * Keeps a per-view listener holder and a marked flag in view tags, and dispatches detach events to
 * the holders. getOrCreateHolder stores an AttachListeners under holderTagKey the first time it is
 * needed, and adding, removing and both dispatch functions go through it. dispatchDetach reaches
 * the view and all its descendants, while dispatchDetachChildren reaches only direct children.
 * hasMarkedAncestor reads the Boolean mark tag on each parent up the tree.
 */
package app.view.attach

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ancestors
import androidx.core.view.allViews
import androidx.core.view.children

val holderTagKey = ViewTagIds.listenerHolderTag

val markedTagKey = ViewTagIds.markedTag

fun dispatchDetachChildren(group: ViewGroup) {
    val iterator = group.children.iterator()
    while (iterator.hasNext()) {
        // Children that had no holder get an empty one, so dispatch leaves a tag on every child.
        getOrCreateHolder(iterator.next()).notifyDetached()
    }
}

@SuppressLint("ExecutorRegistration")
fun addAttachListener(view: View, listener: AttachListener) {
    getOrCreateHolder(view).addListener(listener)
}

fun dispatchDetach(view: View) {
    // allViews includes the view itself as well as every descendant.
    val iterator = view.allViews.iterator()
    while (iterator.hasNext()) {
        getOrCreateHolder(iterator.next()).notifyDetached()
    }
}

// The holder is stored as a view tag and created on first access.
fun getOrCreateHolder(view: View): AttachListeners {
    val tagKey = holderTagKey
    val existing = view.getTag(tagKey) as AttachListeners?
    if (existing != null) {
        return existing
    }
    val holder = AttachListeners()
    view.setTag(tagKey, holder)
    return holder
}

fun isMarked(view: View): Boolean {
    // A missing or non-Boolean tag reads as false.
    return (view.getTag(markedTagKey) as? Boolean) ?: false
}

fun hasMarkedAncestor(view: View): Boolean {
    // The ancestors start at the parent, so the view's own mark is not checked; parents that are
    // not Views fail the cast and are skipped.
    val ancestorViews = view.ancestors
    val sequenceIterator = ancestorViews.iterator()
    while (sequenceIterator.hasNext()) {
        val parent = sequenceIterator.next() as? View
        if (parent != null && isMarked(parent)) {
            return true
        }
    }
    return false
}

@SuppressLint("ExecutorRegistration")
fun removeAttachListener(view: View, listener: AttachListener) {
    // Removing from a view with no holder still creates an empty holder.
    getOrCreateHolder(view).removeListener(listener)
}

fun setMarked(view: View, value: Boolean) {
    view.setTag(markedTagKey, value)
}
