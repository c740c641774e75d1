package ru.belnolor.fos.presentation

import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.data.ComponentIcon

/** Whether a screen shows its content, a loader or an error stub with a retry button. */
sealed interface UiDataState {
    data object Loading : UiDataState

    data object Content : UiDataState

    data class Error(val image: ComponentIcon.Image, val text: String, val button: SecondaryButtonMainData) : UiDataState
}
