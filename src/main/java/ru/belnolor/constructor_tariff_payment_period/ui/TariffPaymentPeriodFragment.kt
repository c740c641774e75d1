/*
 * Shows the payment periods as a sheet. It builds its feature module from the start params stored
 * in its arguments, then gets its view model from Koin and adds it as a lifecycle observer.
 */
package ru.belnolor.constructor_tariff_payment_period.ui

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.constructor_tariff_payment_period.di.TariffPaymentPeriodFeatureModule
import ru.belnolor.constructor_tariff_payment_period.navigation.TariffPaymentPeriodStartParams
import ru.belnolor.constructor_tariff_payment_period.presentation.TariffPaymentPeriodViewModel
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.util.android.extensions.getParams

/** The tariff's payment periods as a sheet over the tariff constructor. */
class TariffPaymentPeriodFragment : DeliSheetFragment() {

    /**
     * The params lambda is passed without being called, so the arguments are read only when the
     * module calls it.
     */
    private val featureModule by lazy {
        TariffPaymentPeriodFeatureModule.createModule { getParams<TariffPaymentPeriodStartParams>() }
    }

    /**
     * Returns the same lazily built module on every read.
     */
    override val bottomItems get() = listOf(featureModule)

    override val viewModel: TariffPaymentPeriodViewModel by lazy {
        // No parameters are passed here, so the view model's inputs come through the feature
        // module.
        get<TariffPaymentPeriodViewModel>().also(lifecycle::addObserver)
    }

    companion object {
        /**
         * Stores the params as arguments under the key that getParams reads.
         */
        fun createFragment(params: TariffPaymentPeriodStartParams): Fragment =
            TariffPaymentPeriodFragment().apply { arguments = params.toBundle() }
    }
}
