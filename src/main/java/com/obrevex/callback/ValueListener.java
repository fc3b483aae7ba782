package com.obrevex.callback;

/**
 * 赋值事件监听器接口。
 */
public interface ValueListener {

    /**
     * 输入值回调。
     *
     * @param item  项目名称
     * @param value 项目值
     */
    void onInput(String item, String value);

    /**
     * 确认回调。
     */
    void onConfirm();

}
