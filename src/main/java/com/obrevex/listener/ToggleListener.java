/*
 * One callback with a boolean result; HideTipView sends false for cancel.
 */
package com.obrevex.listener;

/**
 * 开关结果回调：true 表示确认。
 */
public interface ToggleListener {
    void onToggled(boolean result);
}
