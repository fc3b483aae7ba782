/*
 * A single no-argument callback interface; onCancel carries no data.
 */
package com.obrevex.listener;

/**
 * 录制提示视图的继续回调。
 */
public interface CancelListener {
    void onCancel();
}
