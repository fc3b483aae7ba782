package common_tools.toolsset.ishouy.device

import android.content.Context
import java.util.UUID

/** Device helpers: the id that names this install to the update and config services. */
object DeviceUtils {
    private const val PREFS = "device_utils"
    private const val KEY_UNIQUE_ID = "unique_id"

    /** A random id made on first use and kept in SharedPreferences, the same on every later call. */
    @JvmStatic
    fun getUniqueID(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(KEY_UNIQUE_ID, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_UNIQUE_ID, id).apply()
        return id
    }
}
