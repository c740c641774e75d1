/*
 * Hosts a car map screen: it places a map widget and several control widgets into the bound
 * layout, forwards each map and button event to CarsViewModel as a MapIntent, and turns the view
 * model's state streams and one-off commands back into map commands, view visibility, dialogs and
 * toasts. Dependencies come from Koin, and most collaborators are lazy properties that reach the
 * fragment, its context or its plugins through lambdas at call time. BaseFragment's restore hooks
 * split the setup: onPreRestore attaches widgets and listeners, onViewRestored starts observing
 * state, and onFirstRestore asks the view model to initialize. The challenge shaker manager
 * follows view creation and resume/pause, and the overlay manager follows view creation and
 * destruction.
 */
package ru.belnolor.cars.ui

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.launchIn
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.qualifier
import ru.belnolor.cars.R
import ru.belnolor.cars.databinding.FragmentCarsBinding
import ru.belnolor.cars.di.CarsFeatureModule
import ru.belnolor.cars.domain.entity.RouteMapData
import ru.belnolor.cars.domain.entity.marker.CarHighlightMarkers
import ru.belnolor.cars.domain.entity.marker.GasStationsMarkers
import ru.belnolor.cars.domain.entity.marker.RegionsMapMarkers
import ru.belnolor.cars.domain.interactor.CarsMapOverlayObserver
import ru.belnolor.cars.domain.interactor.CarsMapOverlayPublisher
import ru.belnolor.cars.navigation.CarsPath
import ru.belnolor.cars.navigation.CarsRouter
import ru.belnolor.cars.navigation.OverlayPath
import ru.belnolor.cars.navigation.OverlayRouter
import ru.belnolor.cars.navigation.RentPath
import ru.belnolor.cars.navigation.RentRouter
import ru.belnolor.cars.navigation.builder.ChallengeShakerWidgetFromCarsBuilder
import ru.belnolor.cars.navigation.builder.FiltersWidgetFromCarsBuilder
import ru.belnolor.cars.navigation.builder.MarketingHintWidgetFromCarsBuilder
import ru.belnolor.cars.presentation.CarsControlsViewState
import ru.belnolor.cars.presentation.CarsMapStateViewState
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsViewModel
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.ProfileBonusUiState
import ru.belnolor.cars.presentation.worker.ChallengeShakerDisabledManager
import ru.belnolor.cars.presentation.worker.ChallengeShakerEnabledManager
import ru.belnolor.cars.presentation.worker.ChallengeShakerManager
import ru.belnolor.cars.presentation.worker.OverlayFragmentManager
import ru.belnolor.cars.ui.view.SearchCarView
import ru.belnolor.challenge_shaker.domain.interactor.ChallengeShakerPublisher
import ru.belnolor.common.domain.entity.LocationActionState
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.view.extensions.showPrimaryDialog
import ru.belnolor.components.view.extensions.showSecondaryDialog
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.deli_dgis.data.DGisCircles
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.drawer.ui.DrawerOwner
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.map_new.domain.commands.MoveMapCommand
import ru.belnolor.map_new.domain.commands.SetLocationEnabledCommand
import ru.belnolor.map_new.domain.commands.SetNavigationModeCommand
import ru.belnolor.map_new.domain.commands.SetPaddingCommand
import ru.belnolor.map_new.domain.commands.ShowCirclesCommand
import ru.belnolor.map_new.domain.commands.ShowMarkersCommand
import ru.belnolor.map_new.domain.commands.ShowPolygonsCommand
import ru.belnolor.map_new.domain.commands.ShowPolylineCommand
import ru.belnolor.map_new.domain.entity.ClickableMapObject
import ru.belnolor.map_new.domain.entity.GeoZoneData
import ru.belnolor.map_new.domain.entity.MapCamera
import ru.belnolor.map_new.domain.entity.MapMarker
import ru.belnolor.map_new.domain.object_ids.CircleId
import ru.belnolor.map_new.domain.object_ids.MarkerId
import ru.belnolor.map_new.domain.object_ids.PolygonId
import ru.belnolor.map_new.navigation.DeliMapStartParams
import ru.belnolor.map_new.ui.DeliMapWidget
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.extensions.gone
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setMinTouchTarget
import ru.belnolor.util.android.extensions.visible
import ru.belnolor.util.android.extensions.visibleIf
import ru.belnolor.util.android.extensions.view.updateConstraints
import ru.belnolor.util.android.plugins.PermissionsScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.coroutine.observeKeyed
import ru.belnolor.util.extensions.orFalse

class CarsFragment : BaseFragment(R.layout.a) {

    private val viewBinding: FragmentCarsBinding by viewBinding(FragmentCarsBinding::bind)

    // The view model is also registered as an observer of the fragment lifecycle
    private val viewModel: CarsViewModel by lazy {
        // viewModel() returns a Lazy, and reading value here resolves it at once, so the observer
        // is added exactly once, on the first access to this property.
        val model = viewModel<CarsViewModel>().value
        lifecycle.addObserver(model)
        model
    }

    private val carsRouter by inject<CarsRouter>()

    private val rentRouter by inject<RentRouter>()

    private val overlayRouter by inject<OverlayRouter>()

    private val featureToggleReader by inject<FeatureToggleReader>()

    /**
     * The feature toggle is read only on first access, and the chosen manager is kept for this
     * fragment instance. The enabled manager receives lambdas rather than values, so the fragment,
     * the DialogScreenPlugin entries of screenPlugins and the drawer owner are read when it needs
     * them. The drawer lambda yields null when the activity does not implement DrawerOwner.
     */
    private val challengeShakerManager: ChallengeShakerManager by lazy {
        if (featureToggleReader.isEnabled(Feature.ChallengeShaker)) {
            ChallengeShakerEnabledManager(
                get<ChallengeShakerPublisher>(),
                { this },
                { screenPlugins.filterIsInstance<DialogScreenPlugin>() },
                { activity as? DrawerOwner },
                get<CarsMapOverlayObserver>()
            )
        } else {
            ChallengeShakerDisabledManager()
        }
    }

    /**
     * The fragment is passed as a lambda, so the manager reads it at the moment it registers or
     * unregisters callbacks.
     */
    private val overlayFragmentManager by lazy {
        OverlayFragmentManager(
            { this },
            get<CarsMapOverlayPublisher>()
        )
    }

    /**
     * Built with requireContext on first use and then kept, so the same view instance outlives
     * view recreation and is re-added in onPreRestore.
     */
    private val filtersWidget by lazy {
        get<FiltersWidgetFromCarsBuilder>()
            .createView(requireContext())
    }

    /**
     * Created once per fragment instance; renderControls adds it to or removes it from
     * linearBottom depending on the search flag.
     */
    private val searchCarView by lazy {
        SearchCarView(requireContext())
    }

    /**
     * Kept across view recreation; onPreRestore detaches it from any previous parent before adding
     * it to frameSecond.
     */
    private val marketingHintWidget by lazy {
        get<MarketingHintWidgetFromCarsBuilder>()
            .createView(requireContext())
    }

    /**
     * Each value the widget reports is wrapped in a ChallengeShake intent and dispatched to the
     * view model.
     */
    private val challengeShakerWidget by lazy {
        get<ChallengeShakerWidgetFromCarsBuilder>()
            .createView(requireContext()) {
                viewModel.dispatch(MapIntent.View.ChallengeShake(it))
            }
    }

    /**
     * Created once per fragment instance and reused after the view is recreated, so map state held
     * by the widget is not rebuilt; the initial location is the current region.
     */
    private val mapWidget by lazy {
        DeliMapWidget(
            context = requireContext(),
            params = DeliMapStartParams(
                DeliMapStartParams.InitialLocation.CurrentRegion,
                true
            )
        )
    }

    /**
     * Used for ShowAlert commands; when its dialog stack runs out, the challenge shaker is
     * refreshed through onModalDismissed.
     */
    private val modalDialogPlugin by lazy {
        DialogScreenPlugin(
            { context },
            DialogStyle.Modal,
            cancelable = true,
            onReachedStackEnd = { onModalDismissed() },
        )
    }
    /**
     * Used for the geo-permission and location-denied alerts; reaching the end of its stack
     * refreshes the challenge shaker through onSheetDismissed.
     */
    private val bottomDialogPlugin by lazy {
        DialogScreenPlugin(
            { context },
            DialogStyle.Sheet,
            cancelable = true,
            onReachedStackEnd = { onSheetDismissed() },
        )
    }
    /**
     * Errors are shown in sheet style, and the context is taken through a lambda when an error is
     * displayed.
     */
    private val errorPlugin by lazy {
        ErrorScreenPlugin(style = DialogStyle.Sheet) { context }
    }

    /**
     * Each permission result is routed to onPermissionResult, which hands it to the view model as
     * HandlePermissionResult.
     */
    private val permissionsPlugin by lazy {
        PermissionsScreenPlugin(
            { requireActivity() },
            this,
            get<PermissionsChecker>(),
            ::onPermissionResult
        )
    }

    /**
     * Each router plugin pairs the PathDispatcher registered under its path type's qualifier with
     * the router for that path; both are resolved through lambdas.
     */
    private val carsPathPlugin by lazy {
        RouterScreenPlugin(
            { get<PathDispatcher<CarsPath>>(qualifier<CarsPath>()) },
            { carsRouter }
        )
    }
    private val rentPathPlugin by lazy {
        RouterScreenPlugin(
            { get<PathDispatcher<RentPath>>(qualifier<RentPath>()) },
            { rentRouter }
        )
    }
    private val overlayPathPlugin by lazy {
        RouterScreenPlugin(
            { get<PathDispatcher<OverlayPath>>(qualifier<OverlayPath>()) },
            { overlayRouter }
        )
    }

    /**
     * Initialized when the fragment is constructed; the module gets the fragment and three view
     * ids as lambdas, so none of them is evaluated at that point.
     */
    override val screenModules = listOf(
        CarsFeatureModule.createModule(
            { this },
            { R.id.b },
            { R.id.h },
            { R.id.g }
        )
    )

    /**
     * A fresh builder is created from requireActivity each time the lambda is called, so a toast
     * can only be built while the fragment is attached.
     */
    private val toastPlugin by lazy { ToastNotificationScreenPlugin({ createBuilder() }) }

    /**
     * Reading the lazy plugin properties in this initializer creates every plugin when the
     * fragment object is constructed, so their lazy wrappers do not defer them; the
     * context-dependent parts are passed as lambdas.
     */
    override val screenPlugins = listOf<ScreenPlugin>(
        modalDialogPlugin,
        carsPathPlugin,
        rentPathPlugin,
        overlayPathPlugin,
        bottomDialogPlugin,
        errorPlugin,
        permissionsPlugin,
        toastPlugin,
    )

    private fun createBuilder(): ToastNotification.Builder {
        return ToastNotification.Builder(requireActivity())
    }

    override fun onViewRestored() {
        super.onViewRestored()

        // observeNotNull skips null values, so the map keeps its previous location and padding
        // settings until a state arrives.
        viewModel.mapState.observeNotNull(viewLifecycleOwner, ::bindMapState)

        // Each observeKeyed pairs a selector on objectsState with the renderer for that slice; the
        // chain runs in the view lifecycle scope, so it ends with the view and is started again on
        // the next onViewRestored. The destination-area key maps a null area to an empty list, so
        // a missing area and one without options give the same key.
        viewModel.objectsState
            .observeKeyed({ cars.markers }, { state -> showCarMarkers(state.cars.markers) })
            .observeKeyed({ cars.highlights }, { state -> showCircles(state.cars.highlights) })
            .observeKeyed({ zones }, { state -> showZones(state.zones) })
            .observeKeyed({ destinationArea?.options.orEmpty() }, { state -> showDestinationArea(state.destinationArea) })
            .observeKeyed({ regions.options }, { state -> showRegionMarkers(state.regions) })
            .observeKeyed({ routes }, { state -> showRoutes(state.routes) })
            .observeKeyed({ gasStations.options }, { state -> showGasStationMarkers(state.gasStations) })
            .observeKeyed({ pois.pinMarkers }, { state -> showMarkersMap(state.pois.pinMarkers) })
            .observeKeyed({ pois.hintMarkers }, { state -> showHighlightMarkers(state.pois.hintMarkers) })
            .observeKeyed({ carsHighlight.options }, { state -> showCarHighlightMarkers(state.carsHighlight) })
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.controlsState.observeNotNull(viewLifecycleOwner, ::renderControls)

        // Commands are one-off events collected only while the view lifecycle allows; each is
        // handled in handleCommand.
        viewModel.commands.collectWithLifecycle(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Initialization is requested only on the first restore, not after each view recreation.
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        with(viewBinding) {
            // The map widget may still belong to the previous view hierarchy, and Android throws
            // when adding a view that already has a parent, so it is detached before being added
            // to the new frame.
            frameFirst.removeAllViews()
            (mapWidget.parent as? ViewGroup)?.removeView(mapWidget)
            frameFirst.addView(mapWidget)
            // Listeners are set again on each restore so they point at this fragment's handlers.
            mapWidget.setOnCameraMoveListener(::onCameraMove)
            mapWidget.setOnCameraIdleListener(::onCameraIdle)
            mapWidget.setOnMapObjectClickListener(::onMapObjectClick)
            mapWidget.setOnMapClickListener(::onMapClick)
            mapWidget.setOnMapLongClickListener(::onMapLongClick)
            mapWidget.setOnMapPaddingChangedListener(::onMapPaddingChanged)
            secondIcon.setMinTouchTarget()
            secondIcon.onThrottledClick { onBurgerClick() }
            bottomIcon.setMinTouchTarget()
            bottomIcon.onThrottledClick { onSupportClick() }
            freeCarsView.onThrottledClick { onFreeCarsClick() }
            // The debounced listener passes the view's current LocationActionState, which is
            // forwarded to the view model.
            locationView.setOnDebouncedClickListener(::onLocationClick)
            filtersWidget.onThrottledClick { onFiltersClick() }
            searchCarView.onThrottledClick { onSearchClick() }
            overlayLayout.onThrottledClick { onProfileBonusClick() }
            // Clearing linearBottom also drops searchCarView; renderControls re-adds it because
            // indexOfChild then returns -1 while the search flag is set.
            linearBottom.removeAllViews()
            linearBottom.addView(filtersWidget)
            // The toggle is read again here, separately from the one-time choice of challenge
            // shaker manager.
            if (featureToggleReader.isEnabled(Feature.ChallengeShaker)) {
                linearContent.removeAllViews()
                linearContent.addView(challengeShakerWidget)
            }

            frameSecond.removeAllViews()
            (marketingHintWidget.parent as? ViewGroup)?.removeView(marketingHintWidget)
            frameSecond.addView(marketingHintWidget)
            with(constraintContainer) {
                // A 150 ms LayoutTransition animates layout changes inside constraintContainer,
                // such as the visibility and margin updates made by renderControls.
                val transition = LayoutTransition()
                transition.setDuration(150L)
                layoutTransition = transition
            }

            // The back callback is tied to the view's lifecycle, so it stops handling presses
            // once the view is destroyed.
            activity?.handleBackPress(
                lifecycleOwner = viewLifecycleOwner,
                onBackPressed = { onBackPressed() }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Overlay callbacks are registered in onViewCreated and unregistered here, so they are
        // active while the fragment has a view.
        overlayFragmentManager.unregisterCallbacks()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the manager runs only while the fragment is resumed.
        challengeShakerManager.pause()
    }

    override fun onResume() {
        super.onResume()
        challengeShakerManager.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manager is initialized before overlay callbacks are registered.
        challengeShakerManager.init()
        overlayFragmentManager.registerCallbacks()
    }

    private fun onCameraMove(camera: MapCamera) {
        viewModel.dispatch(MapIntent.UpdateMoveCamera(camera))
    }

    private fun onCameraIdle(camera: MapCamera) {
        viewModel.dispatch(MapIntent.UpdateIdleCamera(camera))
    }

    private fun onMapObjectClick(obj: ClickableMapObject) {
        viewModel.dispatch(MapIntent.View.HandleMapObjectClick(obj))
    }

    private fun onMapClick(coordinates: DGisCoordinates) {
        // The click position is not passed on; only the long click carries coordinates to the view
        // model.
        viewModel.dispatch(MapIntent.View.HandleMapClick)
    }

    private fun onMapLongClick(coordinates: DGisCoordinates) {
        viewModel.dispatch(MapIntent.View.HandleMapLongClick(coordinates))
    }

    private fun onMapPaddingChanged(camera: MapCamera) {
        // A padding change is reported as an idle camera, so the view model treats it like a
        // camera that has settled.
        viewModel.dispatch(MapIntent.UpdateIdleCamera(camera))
    }

    private fun onBurgerClick() {
        viewModel.dispatch(MapIntent.View.HandleBurgerClick)
    }

    private fun onSupportClick() {
        viewModel.dispatch(MapIntent.View.HandleSupportClick)
    }

    private fun onFreeCarsClick() {
        viewModel.dispatch(MapIntent.View.HandleFreeCarsClick)
    }

    private fun onLocationClick(state: LocationActionState) {
        viewModel.dispatch(MapIntent.View.HandleLocationClick(state))
    }

    private fun onFiltersClick() {
        viewModel.dispatch(MapIntent.View.HandleFiltersClick)
    }

    private fun onSearchClick() {
        viewModel.dispatch(MapIntent.View.HandleSearchClick)
    }

    private fun onProfileBonusClick() {
        viewModel.dispatch(MapIntent.View.HandleProfileBonusClick)
    }

    private fun onPermissionResult(data: PermissionData) {
        viewModel.dispatch(MapIntent.HandlePermissionResult(data))
    }

    // Closes an open drawer first, otherwise finishes the activity; the back press is always consumed
    private fun onBackPressed(): Boolean {
        val drawerOwner = activity as? DrawerOwner
        // orFalse turns a null result, when the activity is not a DrawerOwner, into false, so the
        // activity is finished.
        if (drawerOwner?.isOpened().orFalse()) {
            drawerOwner?.setOpened(false)
        } else {
            activity?.finish()
        }
        return true
    }

    /**
     * Both dialog plugins end up here or in onSheetDismissed, and both refresh the challenge
     * shaker after their last dialog closes.
     */
    private fun onModalDismissed() {
        refreshChallengeShaker()
    }

    private fun onModalCancelled() {
        refreshChallengeShaker()
    }

    private fun onSheetDismissed() {
        refreshChallengeShaker()
    }

    private fun onSheetCancelled() {
        refreshChallengeShaker()
    }

    private fun bindMapState(state: CarsMapStateViewState) {
        // Location display and bottom padding are sent as two separate commands on each map state.
        mapWidget.sendCommand(SetLocationEnabledCommand(state.hasLocationPin))
        mapWidget.sendCommand(SetPaddingCommand(bottom = state.bottomPadding))
    }

    /**
     * Each entry becomes its own ShowMarkersCommand keyed by MarkerId; an empty map sends no
     * command.
     */
    private fun showMarkersMap(markersMap: Map<MarkerId, List<MapMarker>>) {
        markersMap.forEach {
            mapWidget.sendCommand(ShowMarkersCommand(it.key, it.value))
        }
    }

    private fun showCircles(highlights: Map<CircleId, List<DGisCircles.Options>>) {
        highlights.forEach {
            mapWidget.sendCommand(ShowCirclesCommand(it.key, it.value))
        }
    }

    private fun showZones(zones: Map<PolygonId, GeoZoneData?>) {
        zones.forEach {
            // A null GeoZoneData still sends a command for its id, with an empty polygon list.
            mapWidget.sendCommand(ShowPolygonsCommand(it.key, it.value?.polygonsData.orEmpty()))
        }
    }

    private fun showCarMarkers(cars: Map<MarkerId, List<MapMarker>>) {
        cars.forEach {
            mapWidget.sendCommand(ShowMarkersCommand(it.key, it.value))
        }
    }

    private fun showHighlightMarkers(highlight: Map<MarkerId, List<MapMarker>>) {
        highlight.forEach {
            mapWidget.sendCommand(ShowMarkersCommand(it.key, it.value))
        }
    }

    private fun showGasStationMarkers(gasStationsMarkers: GasStationsMarkers) {
        mapWidget.sendCommand(ShowMarkersCommand(gasStationsMarkers.markerId, gasStationsMarkers.options))
    }

    private fun showCarHighlightMarkers(carHighlightMarkers: CarHighlightMarkers) {
        mapWidget.sendCommand(ShowMarkersCommand(carHighlightMarkers.markerId, carHighlightMarkers.options))
    }

    private fun showRegionMarkers(regionsMapMarkers: RegionsMapMarkers) {
        mapWidget.sendCommand(ShowMarkersCommand(regionsMapMarkers.markerId, regionsMapMarkers.options))
    }

    /**
     * The map keys are ignored; each route sends two commands, first its polyline and then its
     * info markers.
     */
    private fun showRoutes(routes: Map<*, RouteMapData>) {
        routes.values.forEach {
            mapWidget.sendCommand(ShowPolylineCommand(it.route.polylineId, it.route.options))
            mapWidget.sendCommand(ShowMarkersCommand(it.info.markerId, it.info.options))
        }
    }

    /**
     * A null area sends an empty circle list under CircleId.FIX_AREA rather than skipping the
     * command.
     */
    private fun showDestinationArea(destinationArea: DGisCircles?) {
        mapWidget.sendCommand(
            ShowCirclesCommand(
                CircleId.FIX_AREA,
                destinationArea?.options ?: emptyList()
            )
        )
    }

    private fun renderControls(state: CarsControlsViewState) {
        with(viewBinding) {
            constraintContainer.updateConstraints {
                // The margin is bottomActionsPadding plus Spaces.space20; for a
                // bottomActionsPadding of 100, both views get 100 plus space20 as their bottom
                // margin.
                val padding = state.bottomActionsPadding + Spaces.space20
                setMargin(R.id.u, ConstraintSet.BOTTOM, padding)
                setMargin(R.id.q, ConstraintSet.BOTTOM, padding)
            }

            progressView.visibleIf(state.loaderVisible)
            secondIcon.visibleIf(state.navigationVisible)
            bottomIcon.visibleIf(state.supportVisible)
            frameSecond.visibleIf(state.marketingHintVisible)
            linearBottom.visibleIf(state.filtersVisible)
            locationView.setState(state.locationActionState)
            freeCarsView.showActionState(state.freeCarsActionUiState)
            renderProfileBonus(state.profileBonusUiState)

            // There is no else branch: when the search view's presence already matches
            // searchVisible, nothing changes, so repeated states do not add it twice.
            when {
                state.searchVisible && linearBottom.indexOfChild(searchCarView) == -1 ->
                    linearBottom.addView(searchCarView)
                !state.searchVisible && linearBottom.indexOfChild(searchCarView) != -1 ->
                    linearBottom.removeView(searchCarView)
            }
            when {
                // The badge needs both a counter and a visible navigation icon; a counter with
                // navigation hidden still hides the badge.
                state.messageCounterBadge != null && state.navigationVisible -> {
                    notificationBadge.setData(state.messageCounterBadge)
                    notificationBadge.visible()
                }
                else -> {
                    notificationBadge.gone()
                }
            }
        }
    }

    private fun renderProfileBonus(profileBonusUiState: ProfileBonusUiState) {
        val textView = viewBinding.titleText
        // Any state other than Visible hides the overlay and leaves its title text as it was.
        when (profileBonusUiState) {
            is ProfileBonusUiState.Visible -> {
                viewBinding.overlayLayout.visible()
                textView.applyText(profileBonusUiState.count)
            }
            else -> viewBinding.overlayLayout.gone()
        }
    }

    private fun handleCommand(command: CarsViewCommand) {
        when (command) {
            is CarsViewCommand.ChangeDrawerState -> (activity as? DrawerOwner)?.setOpened(command.open)
            is CarsViewCommand.ShowGeoPermissionsDeniedAlert ->
                bottomDialogPlugin.showPrimaryDialog(command.dismissAction) { context }
            is CarsViewCommand.ShowLocationDeniedAlert ->
                bottomDialogPlugin.showSecondaryDialog(command.dismissAction) { context }
            is CarsViewCommand.ShowAlert -> modalDialogPlugin.showDialog(
                data = command.uiData,
                clickAction = command.clickAction,
                dismissAction = command.dismissAction
            )
            is CarsViewCommand.MoveMap -> mapWidget.sendCommand(
                MoveMapCommand(
                    coordinates = command.coordinates,
                    animate = command.animate,
                    padding = command.padding,
                    zoom = command.zoom,
                    bearing = command.bearing,
                    tilt = command.tilt,
                    onMoveCompleted = command.onMoveCompleted
                )
            )
            is CarsViewCommand.SwitchNavigationMode -> mapWidget.sendCommand(SetNavigationModeCommand(command.mode))
            is CarsViewCommand.ShowError ->
                errorPlugin.showError(command.uiError, command.onActionClick)
            is CarsViewCommand.RequestPermission ->
                permissionsPlugin.requestPermission(command.permission)
            is CarsViewCommand.ShowToast -> toastPlugin.show(command.data, null)
            is CarsViewCommand.ApplyIntent -> viewModel.dispatch(command.intent)
        }
    }

    private fun refreshChallengeShaker() {
        // Called after the modal or sheet dialog stack ends, so the shaker can update once dialogs
        // are gone.
        challengeShakerManager.refresh()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle to start.
         */
        fun newInstance(): CarsFragment {
            return CarsFragment()
        }
    }
}
