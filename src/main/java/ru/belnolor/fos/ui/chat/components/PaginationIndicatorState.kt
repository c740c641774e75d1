package ru.belnolor.fos.ui.chat.components

import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData

/** The row above the oldest message: nothing, a loader, or a retry button. */
sealed interface PaginationIndicatorState {
    data object Hide : PaginationIndicatorState

    data object Loading : PaginationIndicatorState

    data class Error(val data: SecondaryButtonMainData) : PaginationIndicatorState
}
