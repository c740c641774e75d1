package ru.belnolor.cars_partner.ui

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.cars_partner.presentation.CarsPartnerViewModel
import ru.belnolor.cars_partner.ui.view.CarsPartnerStubViewDelegate
import ru.belnolor.belnolor_core.ui.DeliSheetFragment

/**
 * Sheet with one stub module and no bottom items.
 */
class CarsPartnerDialogFragment: DeliSheetFragment() {
    /**
     * Resolved lazily through Koin on first access.
     */
    private val vm: CarsPartnerViewModel by viewModel()

    override fun getViewModel() = vm

    override fun getModuleList() = listOf(
        CarsPartnerStubViewDelegate()
    )

    /**
     * Typed as Nothing because the list is always empty.
     */
    override fun getBottomItems() = emptyList<Nothing>()

    companion object {
        // Takes no arguments, so the fragment needs no arguments bundle.
        fun newInstance(): Fragment =
            CarsPartnerDialogFragment()
    }
}
