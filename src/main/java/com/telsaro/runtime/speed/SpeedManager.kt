/*
 * Holds process-wide marker sets and a speed switch, and checks package names against the sets by
 * substring match. The whitelist check also requires the switch, set through setSpeedOpen, to be
 * on. The blacklist and clock checks ignore the switch. The getters return the sets themselves,
 * which are never reassigned in this object.
 */
package com.telsaro.runtime.speed

import android.text.TextUtils
import app.crypto.StringDecryptor

object SpeedManager {
    /**
     * 变速启动开关
     */
    private var isSpeedOpen: Boolean = false

    /**
     * 变速功能白名单
     */
    private var mSpeedContainsWhiteList: Set<String> = hashSetOf(
        StringDecryptor.stringFog("", ""))

    /**
     * 变速功能黑名单
     */
    private var mSpeedContainsBlackList: Set<String> = hashSetOf(
        StringDecryptor.stringFog("", ""),
        StringDecryptor.stringFog("", ""),
        StringDecryptor.stringFog("", ""))

    /**
     * Clock 白名单
     */
    private var mClockWhiteList: Set<String> = HashSet()

    /**
     * 判断是否为游戏的 so 标记
     */
    private var mIsGameSoContainsList: Set<String> = HashSet()

    /**
     * 判断是否为游戏的类名标记
     */
    private var mIsGameClassContainsList: Set<String> = hashSetOf(
        StringDecryptor.stringFog("", ""),
        StringDecryptor.stringFog("", ""))

    // 内容是否包含列表中的任一标记
    private fun contentContainsMarker(markerList: Set<String>?, currentContent: String?): Boolean {
        // A null marker set or null content yields false, and an empty marker set also yields
        // false.
        markerList?.run {
            for (markerStr in markerList) {
                // This is a substring match, so a marker "x" also matches "com.x.app".
                if (currentContent?.contains(markerStr) == true) {
                    return true
                }
            }
        }
        return false
    }

    fun isSpeedContainsBlackList(pkgName: String?): Boolean {
        // Null or empty names are rejected before any matching.
        if (TextUtils.isEmpty(pkgName))
            return false
        return contentContainsMarker(mSpeedContainsBlackList, pkgName)
    }

    fun isSpeedContainsWhiteList(pkgName: String?): Boolean {
        if (TextUtils.isEmpty(pkgName))
            return false
        // Until setSpeedOpen(true) is called, this returns false even for listed names.
        return contentContainsMarker(mSpeedContainsWhiteList, pkgName) && this.speedOpen()
    }

    fun isClockWhiteList(pkgName: String?): Boolean {
        if (TextUtils.isEmpty(pkgName))
            return false
        return contentContainsMarker(mClockWhiteList, pkgName)
    }

    fun getSpeedContainsWhiteList(): Set<String> {
        return mSpeedContainsWhiteList
    }

    fun getSpeedContainsBlackList(): Set<String> {
        return mSpeedContainsBlackList
    }

    fun getClockWhiteList(): Set<String> {
        return mClockWhiteList
    }

    fun getIsGameSoContainsList(): Set<String> {
        return mIsGameSoContainsList
    }

    fun getIsGameClassContainsList(): Set<String> {
        return mIsGameClassContainsList
    }

    /**
     * A null argument leaves the current switch value unchanged.
     */
    fun setSpeedOpen(isSpOpen: Boolean?) {
        isSpOpen?.run {
            isSpeedOpen = isSpOpen
        }
    }

    fun speedOpen(): Boolean {
        return isSpeedOpen
    }

}
