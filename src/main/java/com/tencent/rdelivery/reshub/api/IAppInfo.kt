/*
 * Identifies which app and environment a ResHub instance serves; AppInfo implements it.
 */
package com.tencent.rdelivery.reshub.api

interface IAppInfo {
    fun appId(): String
    fun env(): String
}
