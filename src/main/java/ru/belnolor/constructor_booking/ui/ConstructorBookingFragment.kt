/*
 * Shows the packages sheet and wires it to its view model. createFragment stores the start params
 * in the arguments, and the view model is resolved once from Koin with those params and added as a
 * lifecycle observer. Section taps go through the delegate to the view model's onItemClick.
 * onShown tells the view model the sheet appeared.
 */
package ru.belnolor.constructor_booking.ui

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.constructor.ui.view.ConstructorSectionViewDelegate
import ru.belnolor.constructor_booking.di.ConstructorBookingFeatureModule
import ru.belnolor.constructor_booking.navigation.params.ConstructorBookingStartParams
import ru.belnolor.constructor_booking.presentation.ConstructorBookingViewModel
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.util.android.extensions.getParams

/** The booking packages (extras) as a sheet: choose one, add it to the booking or prolong with it. */
class ConstructorBookingFragment : DeliSheetFragment() {

    /**
     * Lazy, so every read of bottomItems returns the same module instance.
     */
    private val featureModule by lazy { ConstructorBookingFeatureModule.createModule() }

    override val bottomItems get() = listOf(featureModule)

    /**
     * A getter, so each read creates a new delegate; the delegate reaches the view model only when
     * a click arrives.
     */
    override val moduleList get() = listOf(ConstructorSectionViewDelegate { viewModel.onItemClick(it) })

    override val viewModel: ConstructorBookingViewModel by lazy {
        // getParams reads back the arguments createFragment wrote; a fragment created another way
        // has no params to pass.
        get<ConstructorBookingViewModel> { parametersOf(getParams<ConstructorBookingStartParams>()) }
            .also(lifecycle::addObserver)
    }

    /**
     * The base handling runs first, then the view model is told.
     */
    override fun onShown() {
        super.onShown()
        viewModel.onScreenShown()
    }

    companion object {
        fun createFragment(params: ConstructorBookingStartParams): Fragment =
            ConstructorBookingFragment().apply { arguments = params.toBundle() }
    }
}
