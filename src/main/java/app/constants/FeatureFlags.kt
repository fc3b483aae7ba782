package app.constants

import android.content.Context
import android.content.SharedPreferences
import appcontext.BaseContextInitializer

/**
 * The app's saved settings (privacy consent, lock password, cached server flags, clone names and icons),
 * kept in SharedPreferences of the Application's base context. A key read as another type than it was
 * saved gives the default.
 */
object FeatureFlags {
    private const val PREFS_NAME = "feature_flags"

    @JvmStatic
    val instance: FeatureFlags
        get() = this

    private val prefs: SharedPreferences
        get() = BaseContextInitializer.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String?, defValue: String?): String? =
        try { prefs.getString(key, defValue) } catch (e: ClassCastException) { defValue }

    @JvmStatic
    fun loadString(key: String?, defValue: String?): String? = getString(key, defValue)

    @JvmStatic
    fun putString(key: String?, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun saveString(key: String?, value: String?) = putString(key, value)

    @JvmStatic
    fun getBooleanByKey(key: String?, defValue: Boolean): Boolean =
        try { prefs.getBoolean(key, defValue) } catch (e: ClassCastException) { defValue }

    @JvmStatic
    fun loadBoolean(key: String?, defValue: Boolean): Boolean = getBooleanByKey(key, defValue)

    @JvmStatic
    fun save(key: String?, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun setFlag(key: String?, value: Boolean) = save(key, value)

    @JvmStatic
    fun remove(key: String?) {
        prefs.edit().remove(key).apply()
    }
}
