package ru.belnolor.language.presentation.chooser.data

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The chooser sheet's content: header, one row per language, and the buttons below.
 */
data class TitledDetailsLanguageChooser(
    val header: HeaderUiBlock,
    val items: List<UiData>,
    val buttons: List<UiData>,
)
