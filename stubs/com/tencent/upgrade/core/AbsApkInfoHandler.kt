// Stand-in for the Tencent upgrade SDK's com.tencent.upgrade.core.AbsApkInfoHandler (outside SDK):
// its download listener only.
package com.tencent.upgrade.core

import com.tencent.upgrade.bean.ApkBasicInfo

abstract class AbsApkInfoHandler {
    interface HandleResultListener {
        fun onPrepareBaseFileStart()
        fun onPrepareBaseFileEnd(isSuccess: Boolean, code: Int, errorInfo: String?)
        fun onGetFullApkPath(basicInfo: ApkBasicInfo?, apkPath: String?)
        fun onGetFullApkPathFailed()
        fun onDownloadFullFileStart()
        fun onDownloadFullFileEnd(isSuccess: Boolean, code: Int, errorInfo: String?)
        fun onDownloadDiffFileStart()
        fun onDownloadDiffFileEnd(isSuccess: Boolean, code: Int, errorInfo: String?)
        fun onPatchStart()
        fun onPatchEnd(isSuccess: Boolean, code: Int, errorInfo: String?)
        fun onUpdateFullFileDownloadPercent(percent: Float)
        fun onUpdateDiffFileDownloadPercent(percent: Float)
    }
}
