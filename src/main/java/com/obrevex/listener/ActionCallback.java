/*
 * A no-argument callback interface; onAction passes no data about which action happened.
 */
package com.obrevex.listener;

/**
 * 动作回调：面板打开或关闭时通知宿主。
 */
public interface ActionCallback {
    void onAction();
}
