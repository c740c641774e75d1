/*
 * Shows a bottom sheet for entering parking data, built on DeliSheetFragment. It gives the sheet
 * one adapter delegate that forwards text input to AddParkingDataViewModel, one Koin module as its
 * bottom items, and a keyboard plugin and an error plugin. newInstance stores the start params as
 * fragment arguments, and getParams reads them back to build the view model. The keyboard plugin
 * reports visibility changes to the view model. Its target is cleared on a HideKeyboard command or
 * when the sheet is dismissed.
 */
package ru.belnolor.car.ui.parking

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.parameter.parametersOf
import ru.belnolor.car.di.parking.AddParkingDataFeatureModule
import ru.belnolor.car.navigation.add_parking.AddParkingStartParams
import ru.belnolor.car.presentation.parking.AddParkingDataViewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DeliSheetKeyboardPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.ui.DeliSheetFragment
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import org.koin.core.module.Module

class AddParkingDataFragment : DeliSheetFragment() {

    /**
     * Lazy, so a single instance is shared by extraPlugins, the HideKeyboard handler, onPreRestore
     * and dismissSheet.
     */
    private val deliSheetKeyboardPlugin by lazy { createKeyboardPlugin() }
    private val errorScreenPlugin by lazy { createErrorScreenPlugin() }

    // The view model is registered as an observer of this fragment's lifecycle.
    override val viewModel: DeliSheetViewModel get() = parkingViewModel

    /**
     * The parameters come from the fragment arguments, so those arguments must be set, as
     * newInstance does, before the view model is first accessed.
     */
    private val parkingViewModel: AddParkingDataViewModel by lifecycleViewModel {
        createParametersHolder()
    }

    override val moduleList: List<AdapterDelegate> get() = listOf(
        ParkingDataViewDelegate(parkingViewModel::onTextInputInteraction)
    )

    override val bottomItems: List<Module>
        get() = listOf(
            AddParkingDataFeatureModule.createModule()
        )

    override val extraPlugins: List<ScreenPlugin>
        get() = listOf(deliSheetKeyboardPlugin, errorScreenPlugin)

    override fun onViewRestored() {
        super.onViewRestored()
        // Collection runs in the view's lifecycleScope, so it stops when the fragment's view is
        // destroyed.
        viewModel.viewCommands
            .onEach { command ->
                when (command) {
                    is DeliSheetViewCommand.HideKeyboard -> {
                        // This collector handles only HideKeyboard and ignores every other
                        // command.
                        deliSheetKeyboardPlugin.clearTarget()
                    }
                    else -> Unit
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onPreRestore() {
        super.onPreRestore()
        deliSheetKeyboardPlugin.updatePaddingOnLayout()
    }

    override fun dismissSheet() {
        // Clears the keyboard target before the base class dismisses the sheet.
        deliSheetKeyboardPlugin.clearTarget()
        super.dismissSheet()
    }

    private fun createParametersHolder() =
        parametersOf(getParams())

    private fun createKeyboardPlugin() = DeliSheetKeyboardPlugin(
        { view },
        parkingViewModel::onVisibilityChanged
    )

    private fun createErrorScreenPlugin() =
        ErrorScreenPlugin(
            style = DialogStyle.Sheet,
            contextProvider = { context },
        )

    companion object {

        fun newInstance(params: AddParkingStartParams): Fragment {
            return AddParkingDataFragment().apply {
                // Keeping the params in arguments lets getParams read them again after the
                // fragment is recreated.
                arguments = params.paramsToBundle()
            }
        }
    }

}
