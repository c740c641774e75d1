/*
 * Extends the generic address selection screen for picking a favorite address. screenModules adds
 * the favorites Koin modules to the parent's, so viewModel resolves to a FavoriteSelectViewModel.
 * Once the view is restored, state updates are passed to the parent's show/set methods and to a
 * ViewGroupAdapter that renders one pin or pointer view in contentContainer. The ShowLabelInput
 * command opens a label input sheet as a child fragment in the search container.
 */
package ru.belnolor.favorites.ui.select

import android.view.View
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.core.module.Module
import ru.belnolor.address.ui.common.AddressPinView
import ru.belnolor.address.ui.select.AddressSelectFragment
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.favorites.di.FavoritesAddressSelectFeatureModule
import ru.belnolor.favorites.navigation.builders.InputSheetFromFavoritesBuilder
import ru.belnolor.favorites.navigation.params.FavoriteAddressSelectStartParams
import ru.belnolor.favorites.presentation.select.FavoriteSelectViewCommand
import ru.belnolor.favorites.presentation.select.FavoriteSelectViewModel
import ru.belnolor.favorites.presentation.select.FavoriteSelectViewState
import ru.belnolor.favorites.presentation.select.data.FavoriteAddressSelectPinUiData
import ru.belnolor.favorites.ui.select.view.FavoriteAddressSelectTargetView
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.util.android.utils.adapter.ViewGroupAdapter

internal class FavoriteAddressSelectFragment : AddressSelectFragment() {

    /**
     * Resolved through Koin the first time it is used, when a command arrives.
     */
    private val inputSheetBuilder: InputSheetFromFavoritesBuilder by inject()
    /**
     * Lazy, so contentContainer is first looked up during the first renderState call, after the
     * view exists.
     */
    private val adapter by lazy { createAdapter() }
    /**
     * Built once at construction from super.screenModules, so getScreenModules returns the
     * parent's modules plus the favorites ones.
     */
    private val adapterItems = super.screenModules + FavoritesAddressSelectFeatureModule.modules

    /**
     * This throws if the parent's viewModel is of another type. It depends on screenModules
     * supplying the favorites modules.
     */
    private val favoriteViewModel: FavoriteSelectViewModel
        get() = viewModel as FavoriteSelectViewModel

    override fun onViewRestored() {
        super.onViewRestored()

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed. Null values
        // are skipped.
        favoriteViewModel.viewState.observeNotNull(viewLifecycleOwner, ::renderState)
        favoriteViewModel.viewCommands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override val topPadding: Int get() = Spaces.space8

    override val guidelinePercent: Float get() = GUIDELINE_HEIGHT_PERCENT

    override val screenModules: List<Module> get() = adapterItems

    private fun renderState(viewState: FavoriteSelectViewState) = with(viewState) {
        showResult(resultUiData)
        setToolbar(toolbarUiData)
        setActions(items)
        // The list always holds exactly one element, so the container shows a single view: either
        // the pointer or the pin.
        adapter.submitList(listOf(pinUiData))
        setLocationAllowed(isLocationAllowed)
    }

    /**
     * Declaring the Unit return type makes the when exhaustive. Adding a new
     * FavoriteSelectViewCommand subtype will then fail to compile until it is handled here.
     */
    private fun handleCommand(command: FavoriteSelectViewCommand): Unit = when (command) {
        is FavoriteSelectViewCommand.ShowLabelInput -> {
            // This replaces whatever the search container holds with the label input sheet built
            // from command.args.
            childFragmentManager.replaceFragment(
                containerId = searchContainerId,
                fragment = inputSheetBuilder.createFragment(command.args)
            )
        }
    }

    /**
     * Pointer views are created with no data. Pin views are bound when created, and bound again in
     * viewChangeProvider when a later Pin arrives. A view that is not an AddressPinView is ignored
     * there.
     */
    private fun createAdapter(): ViewGroupAdapter<View, FavoriteAddressSelectPinUiData> {
        return ViewGroupAdapter(
            containerProvider = { contentContainer },
            viewCreateProvider = { group, data ->
                when (data) {
                    is FavoriteAddressSelectPinUiData.Pointer -> FavoriteAddressSelectTargetView(group.context)
                    is FavoriteAddressSelectPinUiData.Pin -> AddressPinView(group.context).apply {
                        bindData(data = data.data)
                    }
                }
            },
            viewChangeProvider = { view, data ->
                if (data is FavoriteAddressSelectPinUiData.Pin) {
                    (view as? AddressPinView)?.bindData(data.data)
                }
            }
        )
    }

    companion object {

        /**
         * Passed to the parent as guidelinePercent.
         */
        private const val GUIDELINE_HEIGHT_PERCENT = 0.4f

        fun newInstance(params: FavoriteAddressSelectStartParams): Fragment {
            return FavoriteAddressSelectFragment().apply {
                // The params travel in the fragment arguments, so they are kept when the system
                // recreates the fragment.
                arguments = paramsToBundle(params)
            }
        }
    }
}
