/*
 * Picks a user id for an installed plugin, makes sure that user exists through the user manager
 * proxy, then asks the plugin core to install the package for that id. One path derives the id
 * from the users already holding the plugin, while the other takes a given id. Both return null
 * for null info, and throw when user creation or the install fails.
 */
package plugin.user

import app.plugin.manager.UserManagerProxy

import com.telsaro.runtime.ipc_data.for_install.InstalledPluginInfo
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava

object UserIdManager {

    fun installOnFreeUserId(installedBean: InstalledPluginInfo?): Int? {
        var userId: Int? = null
        if (installedBean != null) {
            val installedUsers = installedBean.installedUsers
            // First index whose installed user id does not match it, or the next id after all of them
            var firstFreeId = installedUsers.size
            // This assumes the list is ascending from 0: [0, 1, 3] gives the gap 2, while [0, 1,
            // 2] has no gap and leaves 3.
            for (uid in installedUsers.indices) {
                if (installedUsers[uid] != uid) {
                    firstFreeId = uid
                    break
                }
            }
            val userInfo = UserManagerProxy.getInstance().getUserById(firstFreeId)
            // A missing user is created first, and a null result from creation aborts before any
            // install.
            if (userInfo == null) {
                if (UserManagerProxy.getInstance().createUser("KLU_$firstFreeId",
                        2)
                    == null
                ) {
                    throw IllegalStateException()
                }
            }
            if (!KLPluginCoreJava.getInstance()
                    .installPluginForUser(firstFreeId, installedBean.packageName)) {
                error("installPluginByPackageUserId fail $firstFreeId")
            }
            userId = firstFreeId
        }
        return userId
    }

    fun installForUserId(installedBean: InstalledPluginInfo?, userId: Int): Int? {
        if (installedBean != null) {
            val userInfo = UserManagerProxy.getInstance().getUserById(userId)
            if (userInfo == null) {
                if (UserManagerProxy.getInstance().createUser("KLU_$userId", 2) == null) {
                    throw IllegalStateException()
                }
            }
            if (!KLPluginCoreJava.getInstance().installPluginForUser(userId, installedBean.packageName)) {
                error("installPluginByPackageUserId fail2 $userId")
            }
            return userId
        }
        return null
    }
}
