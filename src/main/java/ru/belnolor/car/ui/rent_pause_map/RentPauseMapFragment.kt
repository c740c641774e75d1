/*
 * Shows a map screen for pausing a rent by reusing the address-select fragment, with the location
 * marker, location button and sheet toolbar hidden. Before the view is restored, it routes the
 * toolbar action and back press to the view model's exit and puts a single pin view into the
 * content container. After restore, it observes view state and pushes the map items, pin data and
 * address result to the screen.
 */
package ru.belnolor.car.ui.rent_pause_map

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.belnolor.address.ui.select.AddressSelectFragment
import ru.belnolor.car.R
import ru.belnolor.car.navigation.rent_pause_map.RentPauseMapStartParams
import ru.belnolor.car.presentation.rent_pause_map.RentPauseMapViewModel
import ru.belnolor.car.presentation.rent_pause_map.RentPauseMapViewState
import ru.belnolor.car.ui.choose_map.RentStopMapPinView
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.util.android.extensions.handleBackPress

class RentPauseMapFragment : AddressSelectFragment(
        isCurrentLocationMarkerVisible = false,
        isLocationButtonVisible = false,
        isContentSheetToolbarVisible = false,
        isContentSheetTransparent = true,
        toolbarTitle = R.string.p
    ) {

    /**
     * The cast throws if the base viewModel is not a RentPauseMapViewModel.
     */
    private val mapViewModel: RentPauseMapViewModel
        get() = viewModel as RentPauseMapViewModel

    private val mapPinView by lazy { RentStopMapPinView(requireContext()) }

    override fun onPreRestore() {
        super.onPreRestore()
        setToolbarActionListener { mapViewModel.exit() }
        activity?.handleBackPress(viewLifecycleOwner) {
            mapViewModel.exit()
            return@handleBackPress false
        }
        // The lazy pin view is kept across view recreations, so it is detached from any old parent
        // first, because addView throws for a child that already has a parent.
        contentContainer.removeAllViews()
        (mapPinView.parent as? ViewGroup)?.removeView(mapPinView)
        contentContainer.addView(mapPinView)
    }

    override fun onViewRestored() {
        super.onViewRestored()
        mapViewModel.getViewState().observeNotNull(viewLifecycleOwner, ::renderState)
    }

    private fun renderState(state: RentPauseMapViewState) {
        setActions(state.mapItems)
        mapPinView.showData(state.pinUiData)
        showResult(state.addressSelectResult)
    }

    companion object {
        fun newInstance(params: RentPauseMapStartParams): Fragment =
            RentPauseMapFragment()
                .apply { arguments = paramsToBundle(params) }
    }
}
