package ru.belnolor.settings.presentation.email

import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.text_input.TextInputData

/**
 * What the e-mail sheet shows: the address input and the submit button.
 */
data class EmailViewState(
    val textInputUiData: TextInputData,
    val buttonUiData: PrimaryButtonData,
)
