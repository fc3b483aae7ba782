/*
 * Two no-argument callbacks, one for each menu choice; neither carries any data.
 */
package com.obrevex.listener;

/**
 * 录制菜单回调：开始录制或关闭菜单。
 */
public interface LifecycleListener {
    void onStart();

    void onStop();
}
