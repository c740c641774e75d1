/*
 * Gives the details screen its view model and feature module; both are built lazily on first
 * access. The view model comes from Koin using the fragment's own view model store, creation
 * extras and Koin scope. The module list is built from the start params that newInstance stores in
 * the arguments, so the fragment must be created through newInstance.
 */
package ru.belnolor.details.ui

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.details.di.DetailsFeatureModule
import ru.belnolor.details.navigation.DetailsStartParams
import ru.belnolor.details.presentation.DetailsViewModel

class DetailsFragment : DeliSheetFragment() {

    @OptIn(KoinInternalApi::class)
    private val detailsViewModel: DetailsViewModel by lazy {
        val model = resolveViewModel(
            DetailsViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getKoinScope()
        )
        // The view model observes the fragment's lifecycle
        lifecycle.addObserver(model)
        model
    }

    private val modules: List<Module> by lazy {
        listOf(
            DetailsFeatureModule.createModule(getParamsFromFragment()!!)
        )
    }

    override val viewModel: DetailsViewModel
        get() = detailsViewModel

    override val bottomItems: List<Module>
        get() = modules

    companion object {
        fun newInstance(params: DetailsStartParams): Fragment = DetailsFragment().apply {
            arguments = params.paramsToBundle()
        }
    }

}
