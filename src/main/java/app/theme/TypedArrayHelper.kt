/*
 * Context extensions: a typed system-service lookup, and two helpers that obtain a TypedArray,
 * hand it to a block and recycle it afterwards.
 */
package app.theme

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.content.ContextCompat

inline fun <reified T : Any> Context.getService(): T? =
    ContextCompat.getSystemService(this, T::class.java)

fun Context.withStyledAttributes(resId: Int, attrs: IntArray, block: (TypedArray?) -> Unit) {

    val a = this.obtainStyledAttributes(resId, attrs)
    // The array must not be kept or used after the block returns, because it is recycled right
    // after.
    block.invoke(a)
    a.recycle()
}

fun Context.withStyledAttributes(attrs: AttributeSet? = null, intArray: IntArray, defStyleAttr: Int = 0, defStyleRes: Int = 0,
    block: (TypedArray?) -> Unit) {

    val a = this.obtainStyledAttributes(attrs, intArray, defStyleAttr, defStyleRes)
    block.invoke(a)
    a.recycle()
}
