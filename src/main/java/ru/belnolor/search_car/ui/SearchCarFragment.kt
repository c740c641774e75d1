/*
 * A sheet fragment that reads its start params from its arguments and builds the feature's Koin
 * module from them, with a supplier of itself as the parent. The view model is resolved on first
 * access from the fragment's Koin scope and added as a lifecycle observer. A router plugin
 * connects the scope's SearchCarPath path dispatcher to the scope's router.
 */
package ru.belnolor.search_car.ui

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.search_car.di.SearchCarFeatureModule
import ru.belnolor.search_car.navigation.SearchCarPath
import ru.belnolor.search_car.navigation.SearchCarRouter
import ru.belnolor.search_car.navigation.SearchCarStartParams
import ru.belnolor.search_car.presentation.SearchCarViewModel
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * Search for a car by its number from the map; a found car opens in its card.
 */
class SearchCarFragment : DeliSheetFragment() {

    override val viewModel: DeliSheetViewModel by lazy {
        getKoinScope().get<SearchCarViewModel>().also { lifecycle.addObserver(it) }
    }

    override val bottomItems: List<Module> by lazy {
        // Passing { this } lets the router get the fragment only when the router is built;
        // getParams needs the arguments that createFragment sets.
        listOf(SearchCarFeatureModule.createModule({ this }, getParams()))
    }

    override val extraPlugins: List<ScreenPlugin> by lazy {
        // Both are lambdas, so the dispatcher and the router are looked up when the plugin asks
        // for them; the qualifier matches the one the module registers.
        listOf(
            RouterScreenPlugin(
                pathDispatcher = {
                    getKoinScope().get<PathDispatcher<SearchCarPath>>(TypeQualifier(SearchCarPath::class))
                },
                consumer = { getKoinScope().get<SearchCarRouter>() },
            )
        )
    }

    companion object {
        /**
         * The params go into the arguments bundle, so they survive when the fragment is recreated.
         */
        fun createFragment(params: SearchCarStartParams): Fragment =
            SearchCarFragment().apply { arguments = params.paramsToBundle() }
    }
}
