package ru.belnolor.challenge_shaker.ui.prize_details

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.challenge_shaker.navigation.params.ShakerPrizeDetailsStartParams
import ru.belnolor.challenge_shaker.presentation.prize_details.ShakerPrizeDetailsViewModel
import ru.belnolor.challenge_shaker.presentation.prize_details.mapper.ShakerPrizeDetailsUiMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.util.android.extensions.getParams

/**
 * One won prize's details as a sheet over the prizes list.
 */
class ShakerPrizeDetailsFragment : DeliSheetFragment() {

    override val viewModel: DeliSheetViewModel by lazy {
        getKoinScope().get<ShakerPrizeDetailsViewModel>().also { lifecycle.addObserver(it) }
    }

    override val bottomItems: List<Module> by lazy {
        val params: ShakerPrizeDetailsStartParams = getParams()
        listOf(
            module {
                factory {
                    ShakerPrizeDetailsViewModel(
                        coroutineRunner = get(),
                        startParams = params,
                        interactor = get(),
                        uiMapper = ShakerPrizeDetailsUiMapper(get(), get(), BottomSheetHeaderUiDataMapper()),
                        errorUiMapper = get(),
                        dispatchersProvider = get(),
                        actionProcessor = get(),
                        analyticsSender = get(),
                    )
                }
            }
        )
    }

    companion object {
        fun create(params: ShakerPrizeDetailsStartParams): Fragment =
            ShakerPrizeDetailsFragment().apply { arguments = params.paramsToBundle() }
    }
}
