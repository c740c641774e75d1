package ru.belnolor.gas_stations.presentation.refuel_card

/** The progress indicator and the fuel card number shown under it. */
data class RefuelCardViewState(
    val visible: Boolean,
    val text: String,
)
