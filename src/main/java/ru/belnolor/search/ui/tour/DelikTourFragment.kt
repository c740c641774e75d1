/*
 * A sheet fragment whose start params travel in its arguments bundle: newInstance writes them,
 * startParams reads them on first access, and bottomItems builds the feature's Koin module from
 * them. The view model is resolved from the fragment's Koin scope on first access and is added as
 * a lifecycle observer.
 */
package ru.belnolor.search.ui.tour

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.search.di.DelikTourFeatureModule
import ru.belnolor.search.navigation.params.DelikTourStartParams
import ru.belnolor.search.presentation.tour.DelikTourViewModel
import ru.belnolor.util.android.extensions.getParams

/**
 * Region tour sheet: the regions of the option that opened it, to choose and show on the map.
 */
class DelikTourFragment : DeliSheetFragment() {

    /**
     * Needs arguments set by newInstance before the first read.
     */
    private val startParams: DelikTourStartParams by lazy { getParams() }

    override val viewModel: DelikTourViewModel by lazy {
        getKoinScope().get<DelikTourViewModel>().also { lifecycle.addObserver(it) }
    }

    /**
     * A getter, not lazy, so each access builds a new module from the same params.
     */
    override val bottomItems: List<Module> get() = listOf(DelikTourFeatureModule.createModule(startParams))

    companion object {
        fun newInstance(params: DelikTourStartParams): Fragment =
            DelikTourFragment().apply { arguments = params.paramsToBundle() }
    }
}
