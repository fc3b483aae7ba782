/*
 * Adds two Spanned helpers: typed span lookup over a range that defaults to the whole text, and
 * conversion of any CharSequence to Spanned.
 */
package text.spans

import android.text.Spanned
import android.text.SpannedString

inline fun <reified T : Any> Spanned.getSpansOf(start: Int = 0, end: Int = length): Array<T> {
    return getSpans(start, end, T::class.java)
}

inline fun CharSequence.toSpanned(): Spanned {
    return SpannedString.valueOf(this)
}
