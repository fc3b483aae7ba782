/*
 * Observer interface with a single method that receives each MotionEvent.
 */
package com.obrevex.window;

import android.view.MotionEvent;

/**
 * WindowCallbackWrapper 把每个触摸事件先交给它观察。
 */
public interface TouchCallback {
    void onTouch(MotionEvent event);
}
