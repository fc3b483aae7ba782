/*
 * Builds a full-screen, focusable popup over an activity with a lock entry that opens
 * AppLockActivity and a share entry that shares text through ShareHelper. The host window is
 * dimmed while the popup exists, and each way of closing it (the backdrop, either entry, a touch
 * outside) ends in the dismiss listener that restores full alpha. showBelow anchors it under a
 * view.
 */
package com.telsaro.fenshendashi.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import app.config.StringDecoder
import app.imageloader.ShareHelper
import com.telsaro.fenshendashi.R
import com.telsaro.fenshendashi.ui_act.AppLockActivity

class MorePopupWindow(private val activity: Activity?) : PopupWindow(activity) {
    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = 0
        // Dims the host window as soon as the popup is built, not when it is shown.
        setBackgroundAlpha(0.5f)
        isFocusable = true
        isOutsideTouchable = true

        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.AaaAaa, null)
        // Tapping anywhere on the full-screen root closes the popup.
        contentView.setOnClickListener { v: View? -> dismiss() }

        val tvLock = contentView.findViewById<TextView>(R.id.p)
        tvLock.setOnClickListener(View.OnClickListener { v: View? ->
            AppLockActivity.start(activity, 0)
            dismiss()
        })
        val tvShare = contentView.findViewById<TextView>(R.id.s)
        tvShare.setOnClickListener(View.OnClickListener { v: View? ->
            if (activity != null) {
                ShareHelper.shareText(activity, StringDecoder.decrypt("", ""))
            }
            dismiss()
        })

        setOnDismissListener {
            setBackgroundAlpha(1f)
        }
        setContentView(contentView)
    }

    // 在指定控件下方显示
    fun showBelow(anchor: View) {
        showAsDropDown(anchor)
    }

    /**
     * Writes one value to both the window's alpha and dimAmount, e.g. 0.5 makes both 0.5 and 1
     * restores them; with a null activity nothing changes.
     */
    fun setBackgroundAlpha(alpha: Float) {
        val lp = activity?.window?.attributes
        lp?.alpha = alpha
        lp?.dimAmount = alpha
        activity?.window?.attributes = lp
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}
