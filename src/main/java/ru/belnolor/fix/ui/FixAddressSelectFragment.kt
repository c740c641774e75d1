/*
 * Extends the base address-select screen with a priced pin. It adds its feature modules to the
 * screen's, puts its own pin view and list adapter in place, then observes the view model's state
 * and commands. Each state redraws the pin, the address result, the toolbar, the sheet rows, the
 * buttons and the map circles. The only command opens booking confirmation in the search
 * container.
 */
package ru.belnolor.fix.ui

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import org.koin.core.module.Module
import ru.belnolor.address.ui.common.AddressPinView
import ru.belnolor.address.ui.select.AddressSelectFragment
import ru.belnolor.components.view.adapter.createDelegates
import ru.belnolor.components.view.adapter.createDelikitDelegates
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.fix.di.FixFeatureModule
import ru.belnolor.fix.navigation.builder.BookingConfirmationFromFixFragmentBuilder
import ru.belnolor.fix.navigation.params.FixAddressSelectStartParams
import ru.belnolor.fix.presentation.FixAddressSelectViewCommand
import ru.belnolor.fix.presentation.FixAddressSelectViewModel
import ru.belnolor.fix.presentation.FixAddressSelectViewState
import ru.belnolor.fix.ui.view.FixAddressSelectLoaderViewDelegate
import ru.belnolor.map_new.domain.commands.ShowCirclesCommand
import ru.belnolor.map_new.domain.object_ids.CircleId
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * The map with a priced pin: the sheet lists the tariff blocks, the button books.
 */
internal class FixAddressSelectFragment : AddressSelectFragment() {

    /**
     * Builds the booking confirmation fragment from the params the command carries.
     */
    private val confirmationBuilder: BookingConfirmationFromFixFragmentBuilder by inject()
    private val pinView by lazy { AddressPinView(requireContext()) }
    private val adapter by lazy { createAdapter() }
    /**
     * Computed once, when the fragment is constructed, so screenModules returns the same list on
     * every read: the base screen's modules followed by this feature's.
     */
    private val modules = super.screenModules + FixFeatureModule.modules

    /**
     * Relies on the view model the base screen creates from these modules being a
     * FixAddressSelectViewModel; any other type makes the cast throw.
     */
    private val fixViewModel: FixAddressSelectViewModel
        get() = viewModel as FixAddressSelectViewModel

    override val screenModules: List<Module> get() = modules

    /**
     * Swaps the base content for this screen's pin and wires the sheet list to the delegated
     * adapter.
     */
    override fun onPreRestore() {
        super.onPreRestore()
        // The pin view is reused, so it leaves its old parent first.
        contentContainer.removeAllViews()
        contentContainer.addView(pinView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    override fun onViewRestored() {
        super.onViewRestored()
        fixViewModel.viewState.observeNotNull(viewLifecycleOwner, ::renderState)
        fixViewModel.viewCommands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    private fun renderState(state: FixAddressSelectViewState) {
        pinView.bindData(state.pinUiData)
        showResult(state.resultUiData)
        setToolbar(state.toolbarUiData)
        adapter.submitItems(state.items)
        setActions(state.actions)
        // A null circles value still sends the command, with an empty option list under the
        // FIX_AREA id.
        mapWidget.sendCommand(ShowCirclesCommand(CircleId.FIX_AREA, state.circles?.options.orEmpty()))
    }

    /**
     * Opens confirmation through this fragment's child manager, replacing whatever sits in the
     * search container; the when has one branch per command type.
     */
    private fun handleCommand(command: FixAddressSelectViewCommand) = when (command) {
        is FixAddressSelectViewCommand.OpenBookingConfirmation -> childFragmentManager.replaceFragment(
            containerId = searchContainerId,
            fragment = confirmationBuilder.buildFragment(command.params)
        )
    }

    /**
     * Routes clicks from both shared delegate sets to the view model.
     */
    private fun onItemClick(data: ClickData) = fixViewModel.onItemClicked(data)

    /**
     * Puts the loader row delegate ahead of the shared delikit and component delegates; every
     * clickable row reports through onItemClick.
     */
    private fun createAdapter() = RecyclerAdapterDelegated(
        FixAddressSelectLoaderViewDelegate(),
        *createDelikitDelegates(::onItemClick),
        *createDelegates(::onItemClick).toTypedArray(),
    )

    companion object {

        // Stores the params in the arguments bundle, which Android restores when the fragment is
        // re-created.
        fun newInstance(params: FixAddressSelectStartParams): Fragment =
            FixAddressSelectFragment().apply { arguments = paramsToBundle(params) }
    }
}
