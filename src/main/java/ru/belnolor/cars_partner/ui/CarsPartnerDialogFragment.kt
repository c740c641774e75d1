/*
 * A bottom sheet that hands its CarsPartnerViewModel to the base DeliSheetFragment and registers
 * one adapter delegate, so only CarsPartnerStubUIData items get a view. It supplies no bottom
 * items.
 */
package ru.belnolor.cars_partner.ui

import androidx.fragment.app.Fragment
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.cars_partner.presentation.CarsPartnerViewModel
import ru.belnolor.cars_partner.ui.view.CarsPartnerStubViewDelegate
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import org.koin.core.module.Module

class CarsPartnerDialogFragment: DeliSheetFragment() {
    private val vm: CarsPartnerViewModel by lifecycleViewModel()

    override val viewModel: DeliSheetViewModel get() = vm

    /**
     * This is a getter, so each read builds a new list with a new CarsPartnerStubViewDelegate.
     */
    override val moduleList: List<AdapterDelegate> get() = listOf(
        CarsPartnerStubViewDelegate()
    )

    /**
     * emptyList<Nothing>() fits List<Module> because List is covariant in its element type.
     */
    override val bottomItems: List<Module> get() = emptyList<Nothing>()

    companion object {
        fun newInstance(): Fragment =
            CarsPartnerDialogFragment()
    }
}
