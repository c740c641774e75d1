/*
 * Shows the unpaid-debts screen as a sheet. The fragment's arguments carry its start params:
 * newInstance writes them and startParams reads them back. Those params then feed the Koin module
 * that bottomItems returns. The view model comes from Koin on first access and is tied to the
 * fragment's lifecycle, and dismissing the sheet closes it first.
 */
package ru.belnolor.debt.ui.unpaid

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.debt.di.DebtsUnpaidFeatureModule
import ru.belnolor.debt.navigation.DebtsUnpdaidStartParams
import ru.belnolor.debt.presentation.unpaid.DebtsUnpaidViewModel
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.util.android.extensions.getParams

internal class DebtsUnpaidFragment : DeliSheetFragment() {

    /**
     * Lazy, so the arguments are read only on first use, after newInstance has already set them on
     * the new instance.
     */
    private val startParams: DebtsUnpdaidStartParams by lazy { extractStartParams(this) }

    // Resolved through Koin and registered as an observer of the fragment's lifecycle
    @OptIn(KoinInternalApi::class)
    override val viewModel: DebtsUnpaidViewModel by lazy {
        val model = lazy(LazyThreadSafetyMode.NONE) {
            // Resolving against this fragment's viewModelStore and Koin scope makes the store, not
            // this property, decide whether an existing model is reused.
            resolveViewModel(
                vmClass = DebtsUnpaidViewModel::class,
                viewModelStore = viewModelStore,
                extras = defaultViewModelCreationExtras,
                qualifier = null,
                scope = getKoinScope(),
                parameters = null
            )
        }.value
        lifecycle.addObserver(model)
        model
    }

    /**
     * A getter, so each access builds a fresh module list from the current startParams.
     */
    override val bottomItems: List<Module> get() {
        return listOf(DebtsUnpaidFeatureModule.createUnpaidModule(startParams))
    }

    override fun dismissSheet() {
        // The view model is closed before the sheet's own dismissal runs, so it can finish its
        // work while the sheet still exists.
        viewModel.close()
        super.dismissSheet()
    }

    companion object {

        fun newInstance(params: DebtsUnpdaidStartParams): Fragment {
            return DebtsUnpaidFragment().apply {
                // The bundle written here is what extractStartParams reads back through getParams.
                arguments = params.paramsToBundle()
            }
        }

        private fun extractStartParams(fragment: DebtsUnpaidFragment): DebtsUnpdaidStartParams {
            return fragment.getParams()
        }
    }
}
