/*
 * Runs the shared confirmation screen for the booking flow by extending ConfirmationFragment and
 * adding the booking feature module to its inherited actions.
 */
package ru.belnolor.confirmation_booking.ui

import androidx.fragment.app.Fragment

import ru.belnolor.confirmation.ui.ConfirmationFragment
import ru.belnolor.confirmation_booking.di.BookingConfirmationFeatureModule
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams
import ru.belnolor.core.navigation.toBundle

class BookingConfirmationFragment : ConfirmationFragment() {

    /**
     * Built from super.actions, so the base screen's actions stay in place and the booking module
     * is added to them.
     */
    override val actions = super.actions + BookingConfirmationFeatureModule.createModule()

    companion object {
        // The start parameters travel in the fragment's arguments bundle, so the system restores
        // them when it recreates the fragment.
        fun createFragment(params: BookingConfirmationStartParams): Fragment =
            BookingConfirmationFragment().apply { arguments = params.toBundle() }
    }
}
