package ru.belnolor.gas_stations.navigation.router

/**
 * Screens of the gas station flow.
 */
sealed class GasStationPath {
    /** Taking the fuel card at the station. */
    object RefuelCard : GasStationPath()

    /** Refuelling with the taken fuel card. */
    object Refueling : GasStationPath()
}
