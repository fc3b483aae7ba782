package com.telsaro.runtime.exportd.lifecycle;

/**
 * 通过 Application 的 onCreate 传入，在主进程被调用时回调
 */
public interface IOnMainProcessCall {
    /**
     * KL主进程被调用
     */
    void onMainProcess();
}
