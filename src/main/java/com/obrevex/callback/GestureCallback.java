package com.obrevex.callback;

/**
 * 手势回调接口。
 */
public interface GestureCallback {

    /**
     * 点击事件回调。
     */
    void onTap();

    /**
     * 滑动事件回调。
     *
     * @param swipeDirection 滑动方向
     * @param durationTime   滑动时间
     * @param slideDistance  滑动距离
     */
    void onSwipe(int swipeDirection, int durationTime, int slideDistance);

    /**
     * 释放事件回调。
     */
    void onRelease();

}
