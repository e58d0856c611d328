package world.respect.app.components

import androidx.compose.runtime.Composable
import world.respect.lib.opds.model.LangMap
import java.util.Locale

/**
 * The text of the LangMap for the app locale: the text of exactly that tag, else one of the same
 * language, else the first text.
 */
@Composable
fun langMapString(map: LangMap): String {
    val locale = Locale.forLanguageTag(LocalAppLocale.current.replace('_', '-'))
    val texts = map.texts
    return texts.entries.firstOrNull { Locale.forLanguageTag(it.key) == locale }?.value
        ?: texts.entries.firstOrNull { Locale.forLanguageTag(it.key).language == locale.language }?.value
        ?: texts.values.firstOrNull()
        ?: ""
}

@Composable
@JvmName("langMapStringExt")
fun LangMap.langMapString(): String = langMapString(this)
