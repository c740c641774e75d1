package ru.belnolor.gas_stations.presentation.refuel_card

import ru.belnolor.components.error.UiError

sealed class RefuelCardViewCommand {
    /** [retry] gets the id of the action the user chose. */
    data class ShowError(val error: UiError, val retry: (String?) -> Unit) : RefuelCardViewCommand()

    object ShowSeemsSomeoneTookCard : RefuelCardViewCommand()
}
