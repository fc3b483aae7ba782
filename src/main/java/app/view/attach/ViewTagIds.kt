package app.view.attach

/** The view-tag keys that hold a view's [AttachListeners] and its container mark: the pooling-container ids. */
object ViewTagIds {
    val listenerHolderTag = androidx.customview.poolingcontainer.R.id.pooling_container_listener_holder_tag

    val markedTag = androidx.customview.poolingcontainer.R.id.is_pooling_container_tag
}
