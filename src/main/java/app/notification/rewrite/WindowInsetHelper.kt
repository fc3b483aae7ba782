/*
 * Computes and caches a usable content width. When KunLunOsLevel reports EMUI or MIUI, it opens
 * another package's context with createPackageContext and inflates a layout from it. It then
 * measures and lays that layout out at the given width and subtracts the left offset and
 * horizontal padding of a container, found by resource id or by child type. Otherwise it takes
 * twice the margin off the screen width. resolveContentWidth is the entry point and stores its
 * result in cachedWidth, so later calls return the first positive result whatever their arguments.
 */
package app.notification.rewrite

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import common_tools.toolsset.ishouy.os.KunLunOsLevel

import app.crypto.StringDecryptor

class WindowInsetHelper {

    /**
     * Zero means not yet computed; a zero or negative result is never reused, so the next call
     * computes it again.
     */
    @Volatile
    private var cachedWidth = 0

    /**
     * Returns null only for a null context; an inflation error or a non-ViewGroup root
     * (ClassCastException) yields an empty FrameLayout instead.
     */
    private fun inflateRoot(context: Context?, layoutId: Int): ViewGroup? {
        if (context == null) return null
        return try {
            LayoutInflater.from(context).inflate(layoutId, null) as ViewGroup
        } catch (e: Throwable) {
            // 布局加载失败时退回到空的 FrameLayout
            FrameLayout(context)
        }
    }

    /**
     * For example, 1080.subtractTwice(20) gives 1040.
     */
    private fun Int.subtractTwice(subtrahend: Int): Int {
        return this - subtrahend * 2
    }

    /**
     * Yields 0 when the context is null or getIdentifier finds no match, so callers test for 0.
     */
    private fun Context?.getResourceId(name: String?, defType: String?): Int {
        return this?.resources?.getIdentifier(
            name,
            defType,
            StringDecryptor.decode("", "")
        ) ?: 0
    }

    /**
     * The second layout call places children using the sizes just measured, so their left offsets
     * are valid when read afterwards.
     */
    private fun View?.measureAndLayout(width: Int, height: Int) {
        this?.layout(0, 0, width, height)
        this?.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
        )
        this?.layout(0, 0, width, height)
    }

    /**
     * 在另一应用的上下文中加载布局并测量，按其中容器的位置与内边距求出 EMUI 下的可用宽度。
     */
    private fun Context?.getEmuiContentWidth(
        appContext: Int,
        paddingX: Int
    ): Int {
        try {
            val packageContext = this?.createPackageContext(
                StringDecryptor.decode("", ""),
                Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY
            )
            // The layout is inflated only when its id resolves; otherwise control falls through to
            // return appContext unchanged.
            packageContext.getResourceId(
                StringDecryptor.decode("", ""),
                StringDecryptor.decode("", "")
            ).takeIf { it != 0 }
                ?.let {
                    val rootView = inflateRoot(packageContext, it)
                    // appContext is the width bound and paddingX the height bound for measuring.
                    rootView.measureAndLayout(appContext, paddingX)
                    val layoutResId = packageContext.getResourceId(
                        StringDecryptor.decode("", ""),
                        StringDecryptor.decode("", "")
                    )
                    if (layoutResId != 0) {
                        val view = rootView?.findViewById<View>(layoutResId)
                        // For example, width 1080, left 48, paddings 16 and 16 give 1000.
                        return appContext -
                                (view?.left
                                    ?: 0) -
                                (view?.paddingLeft ?: 0) -
                                (view?.paddingRight ?: 0)
                    } else {
                        // Without the container id, the first LinearLayout child of the root is
                        // used.
                        repeat(rootView?.childCount ?: 0) { idx ->
                            val child = rootView?.getChildAt(idx)
                            if (child is LinearLayout) {
                                return appContext -
                                        child.left -
                                        child.paddingLeft -
                                        child.paddingRight
                            }
                        }
                    }
                }
        } catch (e: Exception) {
        }
        // Reached on any exception, an unresolved layout, or no matching child.
        return appContext
    }

    // 在另一应用的上下文中加载布局并测量，求出 MIUI 下的可用宽度
    private fun Context?.getMiuiContentWidth(
        appContext: Int,
        paddingX: Int
    ): Int {
        var contentWidth = appContext
        try {
            val packageContext = this?.createPackageContext(
                StringDecryptor.decode("", ""),
                Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY
            )
            packageContext.getResourceId(
                StringDecryptor.decode("", ""),
                StringDecryptor.decode("", "")
            ).takeIf { it != 0 }
                ?.let {
                    val rootView = inflateRoot(packageContext, it)

                    var layoutResId = packageContext.getResourceId(
                        StringDecryptor.decode("", ""),
                        StringDecryptor.decode("", "")
                    )
                    // If the first container id is missing, a second name is tried. If it is
                    // present, an empty View is added to it before measuring, so that child takes
                    // part in the measurement.
                    if (layoutResId == 0) {
                        layoutResId = packageContext.getResourceId(
                            StringDecryptor.decode("", ""),
                            StringDecryptor.decode("", "")
                        )
                    } else {
                        (rootView?.findViewById<View>(layoutResId) as? ViewGroup)?.apply {
                            addView(View(packageContext))
                        }
                    }
                    // Measurement comes after the optional addView so the inserted child is
                    // included.
                    rootView.measureAndLayout(appContext, paddingX)
                    if (layoutResId != 0) {
                        // If the id does not resolve to a view, contentWidth stays at appContext.
                        rootView?.findViewById<View>(layoutResId)?.apply {
                            contentWidth =
                                contentWidth -
                                        left -
                                        paddingLeft -
                                        paddingRight
                        }
                    } else {
                        repeat(rootView?.childCount ?: 0) { idx ->
                            val child = rootView?.getChildAt(idx)
                            // The match is the first child that is a FrameLayout or whose class
                            // name equals one of two decoded names.
                            if (child is FrameLayout ||
                                StringDecryptor.decode("", "") == child?.javaClass?.name ||
                                StringDecryptor.decode("", "") == child?.javaClass?.name
                            ) {
                                contentWidth =
                                    appContext -
                                            child!!.left -
                                            child.paddingLeft -
                                            child.paddingRight
                                return contentWidth
                            }
                        }
                    }
                }
        } catch (e: Exception) {
        }
        return contentWidth
    }

    /**
     * 计算可用宽度并缓存：EMUI 与 MIUI 通过测量布局得到，其余系统直接减去两侧边距。
     */
    fun Context?.resolveContentWidth(
        screenWidth: Int,
        paddingHorizontal: Int,
        pxMargin: Int
    ): Int {
        // The cached value ignores the new screenWidth, paddingHorizontal and pxMargin.
        return if (cachedWidth > 0) cachedWidth else {
            // Default for other systems: screenWidth 1080 and pxMargin 32 give 1016. pxMargin is
            // unused on the two measured paths.
            var width = screenWidth - pxMargin * 2
            if (KunLunOsLevel.isEMUI()) {
                width = getEmuiContentWidth(screenWidth, paddingHorizontal)
            } else if (KunLunOsLevel.isMIUI()) {
                // 10dp is taken off each side first; at density 3.0 that is 30px, so 1080 becomes
                // 1020.
                width = getMiuiContentWidth(
                    screenWidth - Math.round(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            10.0f,
                            this?.resources?.displayMetrics
                        )
                    ) * 2,
                    paddingHorizontal
                )
            }
            cachedWidth = width
            width
        }
    }

    companion object {
        @JvmField
        internal val TAG: String = WindowInsetHelper::class.java.simpleName
    }
}
