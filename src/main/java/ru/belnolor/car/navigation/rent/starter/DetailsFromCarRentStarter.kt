package ru.belnolor.car.navigation.rent.starter

import androidx.fragment.app.FragmentActivity
import ru.belnolor.details.navigation.DetailsStartParams

/** Opens the details sheet of a car action over the rent card's activity. */
interface DetailsFromCarRentStarter {
    fun start(from: FragmentActivity, params: DetailsStartParams)
}
