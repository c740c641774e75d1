/*
 * Fills a DeliSheetFragment with the rent stop content. The sheet's view model is
 * RentStopViewModel, its bottom items come from RentStopFeatureModule, and its one extra list
 * delegate draws a progress bar for RentStopLoadingUiData.
 */
package ru.belnolor.car.ui.stop

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.car.di.stop.RentStopFeatureModule
import ru.belnolor.car.presentation.stop.RentStopViewModel
import ru.belnolor.car.presentation.stop.data.RentStopLoadingUiData
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The rent stop sheet: what the trip costs and the ways to end it, reloaded while shown.
 */
class RentStopFragment : DeliSheetFragment() {

    private val stopViewModel: RentStopViewModel by lifecycleViewModel()

    /**
     * This getter returns the same lazily resolved RentStopViewModel, so the base sheet and this
     * class share one instance.
     */
    override val viewModel: DeliSheetViewModel get() = stopViewModel

    /**
     * As a getter, this builds a new module list on every read; moduleList below likewise returns
     * a fresh delegate each time.
     */
    override val bottomItems: List<Module> get() = listOf(RentStopFeatureModule.createModule())

    override val moduleList: List<AdapterDelegate> get() = listOf(LoadingDelegate())

    /** A progress wheel while the stop data is loading. */
    private class LoadingDelegate : AdapterDelegate {
        override fun isForViewType(uiData: UiData): Boolean = uiData is RentStopLoadingUiData

        override fun createViewHolder(parent: ViewGroup) = object : BaseViewHolder(
            ProgressBar(parent.context).apply {
                // The bar spans the full width at a fixed height of 120 dp, converted to pixels.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120.intDpToPx())
            }
        ) {}
    }

    companion object {
        fun newInstance(): Fragment = RentStopFragment()
    }
}
