/*
 * A TextView that reports each setSelected call to one registered callback, after the base class
 * has applied the new state.
 */
package com.obrevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可以监听选中状态变化的textview
 */
public class SelectableTextView extends TextView {

    public OnSelectedChangeCallback listener;

    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置回调监听器
     * @param listener 监听器
     */
    public void setOnSelectedChangeCallback(OnSelectedChangeCallback listener) {
        // Only one callback is held: a new one replaces the old, and null stops notifications.
        this.listener = listener;
    }

    /**
     * 设置自身的选取状态
     * @param selected 是否选中
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (listener != null) {
            // This fires on every call, even when the selected value did not change, so the
            // callback must tolerate repeats.
            listener.onSelectedChanged(selected);
        }
    }

    public interface OnSelectedChangeCallback {
        /**
         * 选中状态改变
         * @param selected 是否选中
         */
        void onSelectedChanged(boolean selected);
    }
}
