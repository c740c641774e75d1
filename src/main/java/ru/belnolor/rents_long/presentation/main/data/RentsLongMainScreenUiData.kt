/*
 * Top-level screen state: a loading placeholder, an error wrapping its error-screen data, or
 * content split into header and bottom-sheet parts, marked @Immutable for Compose.
 */
package ru.belnolor.rents_long.presentation.main.data

import androidx.compose.runtime.Immutable
import ru.belnolor.rents_long.ui.common.error.ErrorScreenStateUiData

@Immutable
internal sealed interface RentsLongMainScreenUiData {

    data object Loading : RentsLongMainScreenUiData

    data class Error(
        val errorScreenStateUiData: ErrorScreenStateUiData
    ) : RentsLongMainScreenUiData

    data class Content(
        val headerUiData: HeaderUiData,
        val sheetContentUiData: SheetContentUiData,
    ) : RentsLongMainScreenUiData
}
