package com.obrevex.callback;

/**
 * 状态事件监听器接口。
 */
public interface StateListener {

    /**
     * 显示事件回调。
     */
    void onShow();

    /**
     * 隐藏事件回调。
     */
    void onHide();

}
