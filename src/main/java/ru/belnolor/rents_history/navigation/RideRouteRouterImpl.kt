/*
 * Turns ride-route navigation paths into fragment operations on the activity's fragment manager,
 * inside the given container. accept sends Up to navigateUp and IncidentsDialog to adding an
 * IncidentsDialogFragment. navigateUp tries three cases in order: hide the topmost sheet and pop,
 * pop the back stack, or finish the activity.
 */
package ru.belnolor.rents_history.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.rents_history.ui.ride_route.IncidentsDialogFragment
import ru.belnolor.util.android.extensions.addFragmentOptionalStack
import ru.belnolor.util.android.extensions.hasBackStack
import ru.belnolor.util.android.extensions.popBackStackSafely

class RideRouteRouterImpl(
    private val activity: FragmentActivity,
    private val containerId: Int
) : RideRouteRouter {

    /**
     * Read from the activity on every access rather than stored once.
     */
    private val fm: FragmentManager
        get() = activity.supportFragmentManager

    // Закрывает верхний шит или возвращается по стеку; если стек пуст — завершает активити
    private fun navigateUp() {
        val last = fm.fragments.lastOrNull()
        if (last is SingleSheetFragment) {
            last.hideSheet()
            fm.popBackStackSafely()
        } else if (fm.hasBackStack()) {
            fm.popBackStackSafely()
        } else {
            activity.finish()
        }
    }

    override fun accept(path: RideRoutePath) {
        when (path) {
            is RideRoutePath.Up -> navigateUp()
            is RideRoutePath.IncidentsDialog -> {
                // If an incidents dialog already sits in the container, navigateUp runs first, so
                // the new instance takes its place instead of being added over it.
                if (fm.findFragmentById(containerId) is IncidentsDialogFragment) {
                    // уже показан — сначала закрываем
                    navigateUp()
                }
                // path.addToStack is passed through unchanged as the back-stack choice for this
                // addition.
                fm.addFragmentOptionalStack(
                    containerId,
                    IncidentsDialogFragment.newInstance(path.params),
                    path.addToStack
                )
            }
        }
    }
}
