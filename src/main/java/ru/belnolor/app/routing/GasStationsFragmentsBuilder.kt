package ru.belnolor.app.routing

import ru.belnolor.cars.navigation.builder.GasStationsFromCarsBuilder

/**
 * One type for the map's rent container entry point to the gas station screens.
 */
interface GasStationsFragmentsBuilder : GasStationsFromCarsBuilder
