/*
 * Switches the process-wide default Locale and publishes its string form to composables; the first
 * provides() call saves the original default so that passing null later restores it.
 */
package world.respect.app.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.staticCompositionLocalOf
import java.util.Locale

object LocalAppLocale {

    private val LocalAppLocale: ProvidableCompositionLocal<String> =
        staticCompositionLocalOf { Locale.getDefault().toString() }

    /**
     * Captured once, before any override, and never reset.
     */
    private var defaultLocale: Locale? = null

    /**
     * Provides the locale settings. If value is null, use system default to get back to the
     * system default locale.
     */
    @Composable
    fun provides(value: String?): ProvidedValue<*> {
        if(defaultLocale == null) {
            defaultLocale = Locale.getDefault()
        }

        val targetNewLocale = if(value != null) {
            Locale(value)
        }else {
            defaultLocale
        }

        // Changes the JVM-wide default, so code outside Compose also formats with the chosen
        // locale.
        Locale.setDefault(targetNewLocale!!)
        return LocalAppLocale.provides(targetNewLocale.toString())
    }

    val current: String
        @Composable
        get() = LocalAppLocale.current

}
