package ru.belnolor.cars_partner_api.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * Opens the partner-car consent sheet in a container of [parentFragment].
 */
interface CarsPartnerRouter {
    fun showCarsPartnerDialog(parentFragment: Fragment, @IdRes containerViewId: Int)
}
