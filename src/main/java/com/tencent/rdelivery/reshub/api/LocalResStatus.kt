/*
 * Enumerates the states a locally stored resource can be reported as.
 */
package com.tencent.rdelivery.reshub.api

/**
 * 本地资源状态
 */
enum class LocalResStatus {
    UNKNOWN, NOT_EXIST, NEED_UPDATE, LATEST, FILE_INVALID
}
