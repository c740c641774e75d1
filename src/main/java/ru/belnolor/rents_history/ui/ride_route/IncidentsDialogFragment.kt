package ru.belnolor.rents_history.ui.ride_route

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.rents_history.navigation.IncidentsDialogStartParams
import ru.belnolor.rents_history.presentation.ride_route.IncidentsDialogViewModel
import ru.belnolor.util.android.utils.recycler.AdapterDelegate

/** The trip's incidents in a sheet over the route map; picking one selects it on the map. */
internal class IncidentsDialogFragment : DeliSheetFragment() {

    override val viewModel: IncidentsDialogViewModel by lifecycleViewModel {
        parametersOf(requireNotNull(getParamsFromFragment<IncidentsDialogStartParams>()))
    }

    override val bottomItems: List<Module> get() = emptyList()

    override val moduleList: List<AdapterDelegate>
        get() = listOf(IncidentDialogItemViewDelegate(viewModel::onItemClick))

    override fun dismissSheet() {
        viewModel.onClose()
        super.dismissSheet()
    }

    companion object {

        fun newInstance(params: IncidentsDialogStartParams): Fragment =
            IncidentsDialogFragment().apply { arguments = params.paramsToBundle() }

        /** Columns of the incidents grid for a day-by-day route. */
        fun periodSpanCount(): Int = 1

        /** Columns of the incidents grid for a whole-trip route. */
        fun defaultSpanCount(): Int = 2
    }
}
