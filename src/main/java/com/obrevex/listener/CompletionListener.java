/*
 * A single no-argument callback interface; onComplete carries no data.
 */
package com.obrevex.listener;

/**
 * 录制计时器停止按钮回调。
 */
public interface CompletionListener {
    void onComplete();
}
