package ru.belnolor.gas_stations.presentation.data

/** Loading, shown or failed: the state of a refuel screen's request. */
enum class GasStationDataState {
    LOADING,
    DATA,
    ERROR,
}
