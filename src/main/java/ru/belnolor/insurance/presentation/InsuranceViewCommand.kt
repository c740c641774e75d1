package ru.belnolor.insurance.presentation

import ru.belnolor.components.error.UiError

sealed class InsuranceViewCommand {
    /** Close the screen after its result is published. */
    object Hide : InsuranceViewCommand()

    /** Leave the screen. */
    object Exit : InsuranceViewCommand()

    data class ShowError(val error: UiError, val onClick: (String?) -> Unit) : InsuranceViewCommand()
}
