/*
 * Shows the shaker's result in a sheet whose view model is resolved from a Koin scope. bottomItems
 * declares a factory that builds ChallengeShakerResultsViewModel from the Results params kept in
 * the fragment's arguments. Its results mapper is assembled inline from scope dependencies.
 * viewModel resolves it lazily and adds it as a lifecycle observer, and createFragment stores the
 * params that getParams later reads.
 */
package ru.belnolor.challenge_shaker.ui.result

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerStartParams
import ru.belnolor.challenge_shaker.presentation.results.ChallengeShakerResultsViewModel
import ru.belnolor.challenge_shaker.presentation.results.mapper.ChallengeShakerResultsUiDataMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.util.android.extensions.getParams

/**
 * The shaker's result on the map: the won code with its countdown and the reminder switch.
 */
class ChallengeShakerResultsFragment : DeliSheetFragment() {

    /**
     * Resolved once, on the first read. Every later read returns the same instance, and the
     * observer is added only that one time.
     */
    override val viewModel: DeliSheetViewModel by lazy {
        getKoinScope().get<ChallengeShakerResultsViewModel>().also { lifecycle.addObserver(it) }
    }

    override val bottomItems: List<Module> by lazy {
        // Read once, since the list is lazy. The arguments must hold Results params, written the
        // way createFragment writes them.
        val params: ChallengeShakerStartParams.Results = getParams()
        listOf(
            module {
                factory {
                    // Only the header mapper is created here with a constructor call; every other
                    // mapper part comes from the scope.
                    ChallengeShakerResultsViewModel(
                        coroutineRunner = get(),
                        params = params,
                        interactor = get(),
                        resultsUiDataMapper = ChallengeShakerResultsUiDataMapper(
                            resourceManager = get(),
                            commonUiBlockMapper = get(),
                            actionButtonUiBlockMapper = get(),
                            bottomSheetHeaderUiDataMapper = BottomSheetHeaderUiDataMapper(),
                            languageProvider = get(),
                        ),
                        errorUiMapper = get(),
                        publisher = get(),
                        dispatchersProvider = get(),
                        analyticsSender = get(),
                        actionProcessor = get(),
                    )
                }
            }
        )
    }

    companion object {
        fun createFragment(params: ChallengeShakerStartParams.Results): Fragment =
            ChallengeShakerResultsFragment().apply { arguments = params.paramsToBundle() }
    }
}
