/*
 * Router over CarRentPath, the paths the rent card navigates to.
 */
package ru.belnolor.car.navigation.rent

import ru.belnolor.core.navigation.Router

interface CarRentRouter : Router<CarRentPath>
