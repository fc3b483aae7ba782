package com.obrevex.callback;

import com.obrevex.manager.DragTouchHandler;

/**
 * 可拖动对话框管理器提供者接口
 */
public interface DialogManagerProvider{

    /**
     * 获取可拖动对话框的管理器实例
     *
     * @return DragTouchHandler实例
     */
    public DragTouchHandler getMovableDialogManager();
}
