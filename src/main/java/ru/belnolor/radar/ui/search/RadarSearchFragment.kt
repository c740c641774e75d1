/*
 * Shows a running radar search and turns user actions into view-model calls: the back press, the
 * stop button and a tap on the search panel each call their own handler. State fills three texts.
 * Commands either show an error through the error plugin or, for map moves, do nothing here. The
 * root's height is also reported to the view model once it has been laid out.
 */
package ru.belnolor.radar.ui.search

import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.radar.R
import ru.belnolor.radar.databinding.FragmentRadarSearchBinding
import ru.belnolor.radar.presentation.search.RadarSearchViewCommand
import ru.belnolor.radar.presentation.search.RadarSearchViewModel
import ru.belnolor.radar.presentation.search.RadarSearchViewState
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * A running radar search: where and how far it looks, with stopping it and going back.
 */
class RadarSearchFragment : BaseFragment(R.layout.fragment_radar_search) {

    private val viewBinding by viewBinding(FragmentRadarSearchBinding::bind)

    private val viewModel: RadarSearchViewModel by viewModel()

    /**
     * Context is given as a lambda, so the plugin reads it only when it shows an error, and gets
     * null if the fragment is detached by then.
     */
    private val errorPlugin by lazy { ErrorScreenPlugin(contextProvider = { context }) }

    /**
     * This is the only plugin registered, and the list is built lazily on first access.
     */
    override val screenPlugins: List<ScreenPlugin> by lazy { listOf(errorPlugin) }

    override fun onPreRestore() {
        super.onPreRestore()
        // The handler returns true every time, after calling onBackClicked, so what going back
        // means is left to the view model.
        activity?.handleBackPress(viewLifecycleOwner) { true.also { viewModel.onBackClicked() } }
        with(viewBinding) {
            stopButton.setOnClickListener { viewModel.onStopRequested() }
            searchPanel.setOnClickListener { viewModel.onPanelExpanded() }
            // doOnLayout runs its action once, on the next layout or at once if the view is
            // already laid out, so the view model receives the first measured height of this view
            // only.
            root.doOnLayout { viewModel.onRootViewHeightChanged(it.height) }
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // State and commands are observed with the view lifecycle, so updates stop when the view
        // goes away.
        viewModel.stateData.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    /**
     * Each render overwrites all three texts from the state.
     */
    private fun renderState(state: RadarSearchViewState) = with(viewBinding) {
        addressText.text = state.carsMapPinsAddressSearchText
        carsFoundText.text = state.carsMapPinsCarsFoundText
        walkTimeText.text = state.bottomPanelWalkToRadiusText
    }

    private fun handleCommand(command: RadarSearchViewCommand) {
        // ShowError hands the command's onAction to the plugin together with the error.
        when (command) {
            is RadarSearchViewCommand.ShowError -> errorPlugin.showError(command.error, command.onAction)
            // The search area is framed by the map under this screen.
            is RadarSearchViewCommand.MoveMap -> Unit
        }
    }

    companion object {
        fun newInstance(): Fragment = RadarSearchFragment()
    }
}
