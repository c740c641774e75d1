/*
 * Hosts a pay-in-parts screen in a DeliSheetFragment: the fragment's params are read lazily from
 * the arguments that newInstance stores. Those params feed the Koin module returned by
 * bottomItems. The moduleList card button delegate sends its clicks to the view model, and closing
 * the sheet notifies the view model first.
 */
package ru.belnolor.debt.ui.parts

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.debt.di.PayPartsFeatureModule
import ru.belnolor.debt.navigation.params.PayPartsParams
import ru.belnolor.debt.presentation.parts.PayPartsViewModel
import ru.belnolor.debt.ui.parts.delegate.PayPartsCardButtonViewDelegate
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.utils.recycler.AdapterDelegate

internal class PayPartsFragment : DeliSheetFragment() {

    /**
     * Resolved on first use, so the arguments must already be set, as newInstance does.
     */
    private val params: PayPartsParams by lazy { getParams() }

    override val viewModel: PayPartsViewModel by lifecycleViewModel()

    override val moduleList: List<AdapterDelegate>
        get() = listOf(
            PayPartsCardButtonViewDelegate(viewModel::onItemClick)
        )

    /**
     * The getter builds a new module on every read, each time from the same lazily read params.
     */
    override val bottomItems: List<Module> get() = listOf(
        PayPartsFeatureModule.module(params)
    )

    /**
     * The view model is told about the exit before the base class dismisses the sheet.
     */
    override fun dismissSheet() {
        viewModel.onExitClicked()
        super.dismissSheet()
    }

    companion object {

        fun newInstance(params: PayPartsParams): Fragment =
            PayPartsFragment().apply {
                arguments = params.paramsToBundle()
            }
    }
}
