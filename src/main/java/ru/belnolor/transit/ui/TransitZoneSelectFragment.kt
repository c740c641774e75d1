/*
 * Adapts the address-select map screen to transit tariffs. It adds the transit Koin module to the
 * base screen modules, and reaches the view model by casting it to the transit type. Once the view
 * is restored it observes the state, which fills the toolbar, list and buttons, and the commands,
 * which put the booking confirmation fragment in the search container. Clicks from every list
 * delegate go to the view model's onItemClicked, which picks between booking and common actions.
 */
package ru.belnolor.transit.ui

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import org.koin.core.module.Module
import ru.belnolor.address.ui.select.AddressSelectFragment
import ru.belnolor.components.view.adapter.createDelegates
import ru.belnolor.components.view.adapter.createDelikitDelegates
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.transit.di.TransitZonesFeatureModule
import ru.belnolor.transit.navigation.builder.BookingConfirmationFromTransitZonesFragmentBuilder
import ru.belnolor.transit.navigation.params.TransitZoneSelectStartParams
import ru.belnolor.transit.presentation.TransitZoneSelectViewCommand
import ru.belnolor.transit.presentation.TransitZoneSelectViewModel
import ru.belnolor.transit.presentation.TransitZoneSelectViewState
import ru.belnolor.transit.ui.view.TransitZoneSelectLoaderViewDelegate
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * The map with the tariff's zones: the sheet lists the tariff's terms for the point under the pin,
 * the tariff's button books.
 */
internal class TransitZoneSelectFragment : AddressSelectFragment() {

    private val confirmationBuilder: BookingConfirmationFromTransitZonesFragmentBuilder by inject()
    /**
     * Lazy, so a single adapter is created and kept for the fragment's life, across view
     * recreations.
     */
    private val adapter by lazy { createAdapter() }
    /**
     * Built once when the fragment is constructed, from the base list plus the transit module; the
     * getter below returns this same list every time.
     */
    private val modules = super.screenModules + TransitZonesFeatureModule.createModule()

    /**
     * The cast throws ClassCastException if viewModel is any other BaseAddressSelectViewModel.
     */
    private val transitViewModel: TransitZoneSelectViewModel
        get() = viewModel as TransitZoneSelectViewModel

    override val screenModules: List<Module> get() = modules

    /**
     * A new layout manager is set for each view, while the adapter stays the same instance, so the
     * rows it already holds carry over to the new list.
     */
    override fun onPreRestore() {
        super.onPreRestore()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Observed with viewLifecycleOwner, so the observers stop with the view and are added
        // again for the next one.
        transitViewModel.viewState.observeNotNull(viewLifecycleOwner, ::renderState)
        transitViewModel.viewCommands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    private fun renderState(state: TransitZoneSelectViewState) {
        setToolbar(state.toolbarUiData)
        adapter.submitItems(state.items)
        setActions(state.actions)
    }

    /**
     * The confirmation replaces whatever is in searchContainerId through the child fragment
     * manager.
     */
    private fun handleCommand(command: TransitZoneSelectViewCommand) = when (command) {
        is TransitZoneSelectViewCommand.OpenBookingConfirmation -> childFragmentManager.replaceFragment(
            containerId = searchContainerId,
            fragment = confirmationBuilder.buildFragment(command.params)
        )
    }

    private fun onItemClick(data: ClickData) = transitViewModel.onItemClicked(data)

    /**
     * The loader delegate draws TransitZoneSelectLoaderUiData, and both delegate sets send their
     * clicks to onItemClick.
     */
    private fun createAdapter() = RecyclerAdapterDelegated(
        TransitZoneSelectLoaderViewDelegate(),
        *createDelikitDelegates(::onItemClick),
        *createDelegates(::onItemClick).toTypedArray(),
    )

    companion object {

        // The params travel in the arguments bundle, which the fragment keeps when it is
        // recreated.
        fun newInstance(params: TransitZoneSelectStartParams): Fragment =
            TransitZoneSelectFragment().apply { arguments = paramsToBundle(params) }
    }
}
