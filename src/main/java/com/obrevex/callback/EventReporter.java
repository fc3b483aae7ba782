package com.obrevex.callback;

/**
 * 事件上报接口。
 */
public interface EventReporter {

    /**
     * No contract is given for reset; what it clears and when to call it is left to
     * implementations.
     */
    void reset();

    /**
     * 事件上报。
     *
     * @param tag        事件标识
     * @param customType 自定义类型
     */
    void logEvent(String tag, int customType);

    /**
     * 带数量的事件上报。
     *
     * @param tag        事件标识
     * @param customType 自定义类型
     * @param count      上报数量
     */
    void logEventWithCount(String tag, int customType, int count);

    /**
     * 带属性的事件上报。
     *
     * @param tag        事件标识
     * @param attribute  事件属性
     * @param customType 自定义类型
     * @param count      上报数量
     */
    void logEventDetail(String tag, String attribute, int customType, int count);
}
