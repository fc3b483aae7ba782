package com.obrevex.callback;

/**
 * 生命周期事件监听器接口。
 */
public interface LifecycleListener {

    /**
     * onResume 方法回调。
     */
    void onResume();

    /**
     * onPause 方法回调。
     */
    void onPause();

}
