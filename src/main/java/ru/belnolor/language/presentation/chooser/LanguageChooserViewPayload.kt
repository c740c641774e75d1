/*
 * Holds the chooser's rendered rows plus the picked language change, which stays null until a
 * different language is chosen.
 */
package ru.belnolor.language.presentation.chooser

import ru.belnolor.language.domain.entity.LanguageChangeData
import ru.belnolor.language.presentation.chooser.data.TitledDetailsLanguageChooser

data class LanguageChooserViewPayload(
    val titledDetails: TitledDetailsLanguageChooser,
    val languageChangeData: LanguageChangeData?
)
