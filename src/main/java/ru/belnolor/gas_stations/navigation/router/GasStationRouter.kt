/*
 * A router for the gas station paths, the refuel card and refueling steps.
 */
package ru.belnolor.gas_stations.navigation.router

import ru.belnolor.core.navigation.Router

interface GasStationRouter : Router<GasStationPath>
