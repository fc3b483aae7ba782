package com.obrevex.callback;

/**
 * 面板回调接口
 * <p>提供面板操作的相关回调</p>
 *
 */
public interface PanelCallback {
    /**
     * 面板打开回调
     */
    void onOpen();

    /**
     * 面板关闭回调
     */
    void onClose();

    /**
     * 面板选择事件回调
     *
     * @param selectInfo 选择信息
     */
    void onSelect(String selectInfo);

    /**
     * 面板刷新回调
     */
    void onRefresh();
}
