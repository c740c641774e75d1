/*
 * Turns RentsHistoryPath values into fragment transactions, activity launches or calls to other
 * flows' starters, all inside one FragmentActivity and its container. Root, ride details and
 * payment details go through showFragment, which reuses an instance of the same class already
 * present rather than stacking a duplicate. Feedback and forgotten screens are added directly.
 * Pay, invoice and route leave the container through starters or startActivity. Up unwinds sheets
 * and the back stack before finishing the activity.
 */
package ru.belnolor.rents_history.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import ru.belnolor.analytics.Analytics
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.debt.navigation.DebtsStartParams
import ru.belnolor.feedback.ui.rent_rate.FeedbackRateRentFragment
import ru.belnolor.rents_history.data.analytics.RentsHistoryEvents
import ru.belnolor.rents_history.navigation.builder.ForgottenFromRentsHistoryFragmentBuilder
import ru.belnolor.rents_history.navigation.starter.DebtsPayStarterFromRentsHistory
import ru.belnolor.rents_history.navigation.starter.RentInvoiceFromRentsHistoryStarter
import ru.belnolor.rents_history.ui.payment_details.HistoryPaymentDetailsFragment
import ru.belnolor.rents_history.ui.ride_details.RideDetailsFragment
import ru.belnolor.rents_history.ui.ride_route.RideRouteActivity
import ru.belnolor.rents_history.ui.root.RentsHistoryRootFragment
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.addFragmentOptionalStack
import ru.belnolor.util.android.extensions.hasBackStack
import ru.belnolor.util.android.extensions.popBackStackSafely

class RentsHistoryRouterImpl(
    private val activity: FragmentActivity,
    @IdRes private val containerId: Int,
    private val rentsHistoryEvents: RentsHistoryEvents,
    private val analytics: Analytics,
    private val debtsPayStarterFromRentsHistory: DebtsPayStarterFromRentsHistory,
    private val rentInvoiceFromRentsHistoryStarter: RentInvoiceFromRentsHistoryStarter,
    private val forgottenFromRentsHistoryFragmentBuilder: ForgottenFromRentsHistoryFragmentBuilder,
) : RentsHistoryRouter {

    /**
     * Runs on each path emitted to the router, with the when covering every sealed case.
     */
    override fun accept(path: RentsHistoryPath) {
        when (path) {
            RentsHistoryPath.Up -> navigateUp()
            is RentsHistoryPath.Root -> {
                // Built up front only so its class can be compared with what the container
                // currently shows.
                val fragment = RentsHistoryRootFragment.newInstance(path.params)
                // Only the top fragment in the container is checked; a root lower in the stack is
                // handled by showFragment.
                val currentFragment = fragmentManager().findFragmentById(containerId)
                // The root is already shown in the container: only refresh its params
                if (currentFragment?.javaClass == fragment.javaClass) {
                    (currentFragment as? RentsHistoryRootFragment)
                        ?.updateParams(path.params)
                    return
                }
                // Example: with ride details over the root, the container shows
                // RideDetailsFragment, so the check above fails; showFragment then finds the
                // existing root, pops back to it and passes it to updateRootFragment.
                showFragment(
                    fragment = fragment,
                    addToStack = true,
                ) { updateRootFragment(path, it) }
            }
            is RentsHistoryPath.RideInfo -> showFragment(
                fragment = RideDetailsFragment.createFragment(path.params),
                addToStack = path.addToStack,
            )
            is RentsHistoryPath.Pay -> {
                // The analytics event is logged before the debts flow starts, so it is recorded
                // even if starting fails.
                analytics.logEvent(
                    rentsHistoryEvents.payButtonEvent(
                        entityType = path.params.entityType,
                        source = path.params.source,
                    )
                )
                // Wraps the pay params in the Pay destination so the debts flow opens straight on
                // payment.
                debtsPayStarterFromRentsHistory.start(
                    context = activity,
                    debtsStartParams = DebtsStartParams(DebtsStartParams.Destination.Pay(path.params)),
                )
            }
            is RentsHistoryPath.PaymentDetails -> showFragment(
                fragment = HistoryPaymentDetailsFragment.newInstance(path.params),
                addToStack = path.addToStack,
            )
            is RentsHistoryPath.FeedbackRateRent -> fragmentManager().addFragment(
                containerId,
                FeedbackRateRentFragment.newInstance(path.params),
            )
            is RentsHistoryPath.RentInvoice -> {
                rentInvoiceFromRentsHistoryStarter.startRentInvoice(activity, path.params)
            }
            is RentsHistoryPath.Forgotten -> fragmentManager().addFragment(
                containerId,
                forgottenFromRentsHistoryFragmentBuilder.createFragment(path.params),
            )
            is RentsHistoryPath.Route -> activity.startActivity(RideRouteActivity.createIntent(activity, path.params))
        }
    }

    /**
     * Used as the popped-fragment callback; the cast is a no-op if the fragment is of another
     * class.
     */
    private fun updateRootFragment(path: RentsHistoryPath.Root, fragment: Fragment) {
        (fragment as? RentsHistoryRootFragment)
            ?.updateParams(path.params)
    }

    /**
     * Order matters: a sheet on top is hidden and popped first, then ordinary back-stack entries,
     * and only with an empty stack is the activity closed.
     */
    private fun navigateUp() {
        // Uses the last fragment the manager knows about, which is treated as the one on top.
        val fragment = fragmentManager().fragments.lastOrNull()
        if (fragment is SingleSheetFragment) {
            // Hides the sheet before popping the entry it belongs to.
            fragment.hideSheet()
            fragmentManager().popBackStackSafely()
        } else if (fragmentManager().hasBackStack()) {
            fragmentManager().popBackStackSafely()
        } else {
            activity.finish()
        }
    }

    /**
     * Does not build a second copy if a fragment of the same class already exists and can be
     * popped back to.
     */
    private fun showFragment(
        fragment: Fragment,
        addToStack: Boolean,
        onFragmentPopped: ((Fragment) -> Unit)? = null,
    ) {
        // Matches by Kotlin class only, so a fragment with different params still counts as
        // existing.
        val existingFragment = fragmentManager().fragments.find { it::class == fragment::class }
        // Pops to the back-stack entry named after the existing fragment's toString(); flag 0
        // keeps that entry and removes only those above it. If nothing was found, the name is the
        // string of null.
        if (fragmentManager().popBackStackImmediate(
                existingFragment.toString(),
                0,
            ) && existingFragment != null
        ) {
            // The reused instance still has its old arguments, so the callback is the only way to
            // apply the new params.
            onFragmentPopped?.invoke(existingFragment)
        } else {
            // Reached when there was nothing to pop or no matching fragment, and adds the new
            // instance.
            fragmentManager().addFragmentOptionalStack(
                containerId,
                fragment,
                addToStack,
            )
        }
    }

    private fun fragmentManager() = activity.supportFragmentManager
}
