/*
 * This is the ride card's navigation, a Router that takes CarRidePath values.
 */
package ru.belnolor.car.navigation.ride

import ru.belnolor.core.navigation.Router

interface CarRideRouter : Router<CarRidePath>
