package com.obrevex.callback;

/**
 * 点击事件监听器接口。
 */
public interface ClickListener {

    /**
     * 点击事件回调。
     */
    void onClick();

}
