/*
 * Reads and replaces the locale held by a Context's resources. getCurrentLocale returns the first
 * entry of the locale list on API 24 and later and the single legacy field before that.
 * applyLocale writes the target into the resources' own Configuration and pushes it back with
 * updateConfiguration.
 */
package app.picture

import android.content.Context
import android.os.Build
import app.config.StringDecoder
import java.util.Locale

class LocaleManager {
    val languageTag: String = StringDecoder.decrypt("", "")
    val regionTag: String = StringDecoder.decrypt("", "")
    val scriptTag: String = StringDecoder.decrypt("", "")

    fun getCurrentLocale(context: Context): Locale {
        val resources = context.resources
        val configuration = resources.configuration
        // Before API 24 a configuration has a single locale field, so that field is read directly.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales[0]
        } else {
            configuration.locale
        }
    }

    fun applyLocale(context: Context, targetLocale: Locale) {
        val res = context.resources
        val config = res.configuration

        // Both the deprecated field and setLocale are written, so code reading either one sees the
        // target locale.
        config.locale = targetLocale
        config.setLocale(targetLocale)

        res.updateConfiguration(config, null)

        // On API 25 and later, the same configuration is also applied to the resources of a
        // context built from it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context.createConfigurationContext(config).resources
                .updateConfiguration(config, res.displayMetrics)
        }
    }

    fun saveLanguage(context: Context, language: String) {
    }
}
