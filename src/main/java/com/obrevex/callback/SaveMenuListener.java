package com.obrevex.callback;

/**
 * 保存菜单回调：onPause 为保存，onResume 为另存为。
 */
public interface SaveMenuListener extends LifecycleListener {
}
