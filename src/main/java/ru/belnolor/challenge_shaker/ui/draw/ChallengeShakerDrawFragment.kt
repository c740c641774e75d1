/*
 * Shows the draw as a bottom sheet. The extra module here defines the draw view model with the
 * start params read from the fragment's arguments, and the sheet resolves that view model from its
 * Koin scope. Content rows are drawn by the promo delegate, whose clicks go back to the view
 * model.
 */
package ru.belnolor.challenge_shaker.ui.draw

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerStartParams
import ru.belnolor.challenge_shaker.presentation.draw.ChallengeShakerDrawViewModel
import ru.belnolor.challenge_shaker.presentation.draw.mapper.ChallengeShakerDrawUiMapper
import ru.belnolor.challenge_shaker.ui.ChallengeShakerPromoDelegate
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.utils.recycler.AdapterDelegate

/**
 * The shake's draw on the map: the prize won, with its promo code.
 */
class ChallengeShakerDrawFragment : DeliSheetFragment() {

    override val viewModel: DeliSheetViewModel by lazy {
        // Resolved once per fragment instance and added as an observer of the fragment's
        // lifecycle.
        getKoinScope().get<ChallengeShakerDrawViewModel>().also { lifecycle.addObserver(it) }
    }

    /**
     * This is a getter, so each read builds a new delegate list.
     */
    override val moduleList: List<AdapterDelegate>
        get() = listOf(ChallengeShakerPromoDelegate(viewModel::onItemClick))

    override val bottomItems: List<Module> by lazy {
        // Reads the params that createFragment put into the arguments; the factory below captures
        // them.
        val params: ChallengeShakerStartParams.Draw = getParams()
        listOf(
            module {
                factory {
                    ChallengeShakerDrawViewModel(
                        coroutineRunner = get(),
                        params = params,
                        drawInteractor = get(),
                        drawUiMapper = ChallengeShakerDrawUiMapper(get(), get(), BottomSheetHeaderUiDataMapper()),
                        dispatchersProvider = get(),
                        analyticsSender = get(),
                        actionProcessor = get(),
                    )
                }
            }
        )
    }

    companion object {
        /**
         * Stores the params in the fragment's arguments, where bottomItems reads them back.
         */
        fun createFragment(params: ChallengeShakerStartParams.Draw): Fragment =
            ChallengeShakerDrawFragment().apply { arguments = params.paramsToBundle() }
    }
}
