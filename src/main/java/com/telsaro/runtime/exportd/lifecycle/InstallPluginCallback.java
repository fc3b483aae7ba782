/*
 * Single callback that receives the outcome of an asynchronous plugin install.
 */
package com.telsaro.runtime.exportd.lifecycle;

import com.telsaro.runtime.ipc_data.for_install.InstallPluginResult;

public interface InstallPluginCallback {
    /**
     * @param installPluginResult 安装结果，见{@link InstallPluginResult}
     */
    void onCompleted(InstallPluginResult installPluginResult);
}
