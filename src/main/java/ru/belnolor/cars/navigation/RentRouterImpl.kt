package ru.belnolor.cars.navigation

import androidx.fragment.app.Fragment
import ru.belnolor.cars.navigation.builder.CarBookFromCarsBuilder
import ru.belnolor.cars.navigation.builder.CarReviewFromCarsBuilder
import ru.belnolor.cars.navigation.builder.CarRideFromCarsBuilder
import ru.belnolor.cars.navigation.builder.GasStationsFromCarsBuilder
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.core.extensions.removeFromParent
import ru.belnolor.util.android.extensions.replaceFragment

class RentRouterImpl(
    private val parentFragment: Fragment,
    private val containerId: Int,
    private val carBookBuilder: CarBookFromCarsBuilder,
    private val carReviewBuilder: CarReviewFromCarsBuilder,
    private val carRideBuilder: CarRideFromCarsBuilder,
    private val gasStationsBuilder: GasStationsFromCarsBuilder
) : RentRouter {

    private var hiddenSheet: Fragment? = null

    /**
     * The when is exhaustive over the sealed RentPath, so adding a subtype forces a new branch
     * here.
     */
    override fun accept(path: RentPath) {
        when (path) {
            is RentPath.Empty -> replaceChildFragment(null)
            is RentPath.Book -> replaceChildFragment(carBookBuilder.createFragment())
            is RentPath.Review -> replaceChildFragment(carReviewBuilder.createFragment(path.params))
            is RentPath.Ride -> replaceChildFragment(carRideBuilder.createFragment())
            is RentPath.Refuel -> replaceChildFragment(gasStationsBuilder.createFragment())
        }
    }

    // A null fragment clears the container; otherwise the fragment is replaced only when its type changes
    // or the old one is a hidden sheet.
    private fun replaceChildFragment(fragment: Fragment?) {
        val fm = parentFragment.childFragmentManager
        val oldFragment = fm.findFragmentById(containerId)

        if (fragment == null) {
            // A sheet is only hidden here, without removeFromParent. It stays findable by
            // containerId, so it is remembered and replaced by a later path of the same class.
            if (oldFragment is SingleSheetFragment) {
                oldFragment.hideSheet()
                hiddenSheet = oldFragment
            } else {
                oldFragment?.removeFromParent()
            }
        } else if (fragment::class.java != oldFragment?.let { it::class.java } || oldFragment === hiddenSheet) {
            hiddenSheet = null
            fm.replaceFragment(containerId, fragment)
        }
    }
}
