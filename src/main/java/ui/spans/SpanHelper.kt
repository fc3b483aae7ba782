package ui.spans

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan

/** Clickable parts of a text (the links of the privacy dialog and the about screen). */
object SpanHelper {

    /** [text] with [linkClickListener] over [start]..[end] (nothing set where the part is not found). */
    @JvmStatic
    fun createSpannedText(text: String?, start: Int, end: Int, linkClickListener: ClickableSpan): SpannableStringBuilder =
        applySpan(start, end, SpannableStringBuilder(text ?: ""), linkClickListener)

    /** Adds [span] over [start]..[end] of [spanned] when that range lies in it. */
    @JvmStatic
    fun applySpan(start: Int, end: Int, spanned: SpannableStringBuilder, span: ClickableSpan): SpannableStringBuilder {
        if (start >= 0 && end <= spanned.length && start < end) {
            spanned.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spanned
    }
}
