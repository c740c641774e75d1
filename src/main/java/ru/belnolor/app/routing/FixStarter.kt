package ru.belnolor.app.routing

import ru.belnolor.car.navigation.info.starter.FixAddressSelectFromCarInfoStarter

/**
 * One type for the car card's entry point to the fixed-price screen.
 */
interface FixStarter : FixAddressSelectFromCarInfoStarter
