/*
 * Says where the language chooser was opened from. It is Serializable so it can be passed between
 * screens.
 */
package ru.belnolor.language.domain.navigation

import java.io.Serializable
import ru.belnolor.language.domain.entity.LanguageChangeSource

data class LanguageChooserStartParams(
    val source: LanguageChangeSource,
) : Serializable
