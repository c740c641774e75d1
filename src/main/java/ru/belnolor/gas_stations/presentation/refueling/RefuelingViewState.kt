package ru.belnolor.gas_stations.presentation.refueling

/** [item] is null unless a refuel is in progress. */
data class RefuelingViewState(
    val isLoading: Boolean,
    val item: RefuelingUiItem?,
) {
    /** What to pour and the fuel card's pin; [incomplete] while the ride waits to be closed. */
    data class RefuelingUiItem(
        val petrolType: String,
        val price: Int,
        val cardPin: String,
        val incomplete: Boolean,
    )
}
