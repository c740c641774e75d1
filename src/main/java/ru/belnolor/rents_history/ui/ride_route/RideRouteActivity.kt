/*
 * Shows one ride's route on a map, with a collapsible header, a date switcher and action buttons,
 * and hands every user action to RideRouteViewModel. Start parameters come from the intent and
 * reach the view model as a Koin parameter. They also decide the map's first camera area. The view
 * model drives the screen through two streams: view states, drawn into the header, calendar,
 * loader and empty view, and one-off commands, which become map commands, dialogs, toasts and
 * error sheets. Map readiness starts the first refresh, and header height and system bar insets
 * are reported back to the view model.
 */
package ru.belnolor.rents_history.ui.ride_route

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.core.graphics.Insets

import by.kirich1409.viewbindingdelegate.viewBinding

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.actions_group.ActionsView
import ru.belnolor.components.view.actions_group.ListActionsView
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.navigation.getParamsFromIntent
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.map_new.domain.commands.MoveMapCommand
import ru.belnolor.map_new.domain.commands.SetPaddingCommand
import ru.belnolor.map_new.domain.commands.ShowMarkersCommand
import ru.belnolor.map_new.domain.commands.ShowPolylineCommand
import ru.belnolor.map_new.navigation.DeliMapStartParams
import ru.belnolor.map_new.ui.DeliMapWidget
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.databinding.ActivityRideRouteBinding
import ru.belnolor.rents_history.di.RideRouteFeatureModule
import ru.belnolor.rents_history.navigation.RideRoutePath
import ru.belnolor.rents_history.navigation.RideRouteRouter
import ru.belnolor.rents_history.presentation.ride_route.RideRouteViewCommand
import ru.belnolor.rents_history.presentation.ride_route.RideRouteViewModel
import ru.belnolor.rents_history.presentation.ride_route.RideRouteViewState
import ru.belnolor.rents_history_api.navigation.RideRouteStartParams
import ru.belnolor.util.android.extensions.setSystemBarsInsetsListener
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.data.LatLon

internal class RideRouteActivity :
    DeliBaseActivity(R.layout.activity_ride_route) {

    /**
     * Read from the intent once, on first access. It is null when the intent carries no params;
     * the map then opens on the user's location, and the view model receives null as its
     * parameter.
     */
    private val startParams: RideRouteStartParams? by lazy {
        intent.getParamsFromIntent<RideRouteStartParams>()
    }

    /**
     * The view model gets startParams through createParametersHolder, so both read the same intent
     * data.
     */
    private val viewModel: RideRouteViewModel by viewModel { createParametersHolder() }

    private val viewBinding: ActivityRideRouteBinding by viewBinding(ActivityRideRouteBinding::bind)

    /**
     * screenPlugins reads these lazies while the activity is being constructed. Their factories
     * only capture lambdas, so the context, Koin scope and views are looked up later.
     */
    private val contentInsetManager by lazy { createContentInsetManager() }
    private val routerScreenPlugin by lazy { createRouterScreenPlugin() }
    private val errorScreenPlugin by lazy { createErrorScreenPlugin() }
    private val toastNotificationScreenPlugin by lazy { createToastNotificationScreenPlugin() }

    /**
     * The activity and the nav host id are passed as lambdas, so the module looks them up only
     * when it needs them.
     */
    override val screenModules = listOf(
        RideRouteFeatureModule.create(
            activityProvider = { this },
            navigationHostId = { R.id.rideRouteNavHostFragment },
        ),
    )

    override val screenPlugins = listOf(
        errorScreenPlugin,
        routerScreenPlugin,
        toastNotificationScreenPlugin,
    )

    private val actionsView: ActionsView by lazy { createActionsView() }
    private val mapWidget: DeliMapWidget by lazy { createMapWidget() }
    /**
     * Set by the first renderState call. It is kept only in memory, so a recreated activity
     * collapses the header again.
     */
    private var isRouteHeadInitialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the bottom inset is applied here. Top and bottom insets of the content container go
        // to the view model through onInsetsChanged.
        contentInsetManager.applyInsets(top = false, bottom = true)
        initUi()
        // Observers are registered before onInit, so the states and commands that onInit produces
        // reach renderState and handleCommand.
        bindViewModelObservers()
        viewModel.onInit()
    }

    private fun bindViewModelObservers() {
        viewModel.viewState.observeNotNull(this) { renderState(it) }
        viewModel.commands.observeNotNull(this) { handleCommand(it) }
    }

    private fun renderState(state: RideRouteViewState) {
        with(viewBinding) {
            // The calendar and the header are refilled on every state; only the collapse step is
            // guarded.
            calendarView.setData(state.dateSwitcher)
            // Only the first render collapses the header, so later renders keep the user's choice.
            if (!isRouteHeadInitialized) {
                routeHead.setExpanded(false)
                isRouteHeadInitialized = true
            }
            routeHead.setData(state.pageHeader)

            loader.setVisible(state.isLoading)
            // The empty view and the map visibility flag are opposites: isMapVisible = false shows
            // the empty view.
            emptyView.setVisible(!state.isMapVisible)
        }
    }

    private fun handleCommand(command: RideRouteViewCommand) {
        // Each command is handled by one helper, and most of them end in a mapWidget.sendCommand
        // call.
        when (command) {
            is RideRouteViewCommand.ShowError -> showError(command)
            is RideRouteViewCommand.ShowDatePickerDialog -> showDatePickerDialog(command)
            is RideRouteViewCommand.MoveCamera -> moveCamera(command)
            is RideRouteViewCommand.ShowPolyline -> showPolyline(command)
            is RideRouteViewCommand.ShowMarkers -> showMarkers(command)
            is RideRouteViewCommand.ShowToast -> showToast(command)
            is RideRouteViewCommand.HideToast -> hideToast()
            is RideRouteViewCommand.ShowButton -> showButton(command)
            is RideRouteViewCommand.SetMapPadding -> setMapPadding(command)
        }
    }

    private fun initUi() = with(viewBinding) {
        val contentContainer: ViewGroup = contentContainer
        contentContainer.setSystemBarsInsetsListener { insets ->
            onInsetsChanged(insets)
        }
        // Whatever the layout put in the container is replaced by the map widget. Touching
        // mapWidget here creates it, and creating it reads startParams.
        contentContainer.removeAllViews()
        contentContainer.addView(mapWidget)
        // The right chip asks the view model for the date picker, which comes back as a
        // ShowDatePickerDialog command. The left chip handles back.
        routeHead.setRightChipClickListener(viewModel::showDatePicker)
        routeHead.setLeftChipClickListener(viewModel::onBackPressed)

        calendarView.setOnClickListener(viewModel::onClick)

        actionsView.setOnActionClickListener { onActionClicked(it) }
        actionsContainer.removeAllViews()
        actionsContainer.addView(actionsView)

        // This listener runs on every layout pass of the header, not only on height changes, so
        // the view model can receive the same height many times.
        routeHead.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ -> onHeadHeightChanged(view.height) }
    }

    private fun onInsetsChanged(insets: Insets) {
        viewModel.onMapLayoutChanged(insets.top, insets.bottom)
    }

    private fun onActionClicked(data: ClickData) {
        viewModel.onClick(data)
    }

    private fun onHeadHeightChanged(height: Int) {
        viewModel.onSheetHeightChanged(height)
    }

    private fun createMapWidget(): DeliMapWidget {
        // With both points the camera frames two coordinates. With only the start it frames one.
        // With neither, the list is empty, takeIf returns null and CurrentUser is used.
        val startPlace = startParams?.rideRoutePath?.start?.position
        val endPlace = startParams?.rideRoutePath?.finish?.position
        // Frame the route's known points, otherwise start at the user's location
        val location = listOfNotNull(startPlace, endPlace).map(LatLon::toDGisCoordinates).takeIf(List<DGisCoordinates>::isNotEmpty)
            ?.let(DeliMapStartParams.InitialLocation::CustomArea)
            ?: DeliMapStartParams.InitialLocation.CurrentUser
        val params =
            DeliMapStartParams(
                initialLocation = location,
            )

        val mapWidget = DeliMapWidget(context = this, params = params).apply {
            // Route data is loaded only after the map reports ready, so that map commands have a
            // widget to act on.
            setOnMapReadyListener { onMapReady() }
            setOnMapObjectClickListener(viewModel::onIncidentMarkerClick)
        }

        return mapWidget
    }

    private fun onMapReady() {
        viewModel.onRefresh()
    }

    private fun hideToast() {
        toastNotificationScreenPlugin.hide()
    }

    private fun moveCamera(cmd: RideRouteViewCommand.MoveCamera) {
        // Entries that are not DGisCoordinates are dropped. ZOOM_DELTA (15f) is passed as the zoom
        // argument.
        mapWidget.sendCommand(MoveMapCommand(cmd.coordinates.filterIsInstance<DGisCoordinates>(), cmd.animated, zoom = ZOOM_DELTA))
    }

    private fun setMapPadding(cmd: RideRouteViewCommand.SetMapPadding) {
        mapWidget.sendCommand(SetPaddingCommand(cmd.left, cmd.top, cmd.right, cmd.bottom))
    }

    private fun showButton(cmd: RideRouteViewCommand.ShowButton) {
        // Only UiData items are shown, but the container's visibility follows the unfiltered list,
        // so an empty list hides the container.
        actionsView.submitItems(cmd.buttonsUiData.filterIsInstance<UiData>())
        viewBinding.actionsContainer.setVisible(cmd.buttonsUiData.isNotEmpty())
    }

    private fun showDatePickerDialog(cmd: RideRouteViewCommand.ShowDatePickerDialog) {
        // Year, month and day are passed to the Android dialog as given. The picked values go to
        // onDateSet in the same form, with the dialog's zero-based month.
        val dialog = DatePickerDialog(
            this,
            { _, year, month, dayOfMonth -> onDatePicked(year, month, dayOfMonth) },
            cmd.uiData.year,
            cmd.uiData.month,
            cmd.uiData.day,
        )
        // The limits are set after the dialog is built and before show, in epoch milliseconds as
        // DatePicker expects.
        dialog.datePicker.minDate = cmd.uiData.minDate
        dialog.datePicker.maxDate = cmd.uiData.maxDate
        dialog.show()
    }

    private fun onDatePicked(year: Int, month: Int, day: Int) {
        viewModel.onDateSet(year, month, day)
    }

    private fun showError(cmd: RideRouteViewCommand.ShowError) {
        // The action and dismiss callbacks come from the command, so the view model decides what
        // each button does.
        errorScreenPlugin.showError(cmd.uiError, cmd.onActionClick, dismissAction = cmd.dismissAction)
    }

    private fun showMarkers(cmd: RideRouteViewCommand.ShowMarkers) {
        // Only DGisMarkers.Options entries are sent. The id names the marker set on the map.
        mapWidget.sendCommand(ShowMarkersCommand(cmd.id, cmd.options.filterIsInstance<DGisMarkers.Options>()))
    }

    private fun showPolyline(cmd: RideRouteViewCommand.ShowPolyline) {
        mapWidget.sendCommand(ShowPolylineCommand(cmd.id, cmd.options))
    }

    private fun showToast(cmd: RideRouteViewCommand.ShowToast) {
        // The second argument is null, so the toast is shown without it.
        toastNotificationScreenPlugin.show(cmd.data, null)
    }

    private fun dismissError() = Unit

    private fun createRouterScreenPlugin() = RouterScreenPlugin(
        pathDispatcher = { createPathDispatcher() },
        consumer = { createRouter() },
    )

    /**
     * Looked up in the activity's Koin scope under the RideRoutePath qualifier, so it is resolved
     * only when the plugin calls the lambda.
     */
    private fun createPathDispatcher(): PathDispatcher<RideRoutePath> =
        getKoinScope().get<PathDispatcher<RideRoutePath>>(named<RideRoutePath>())

    private fun createRouter(): Router<RideRoutePath> = getKoinScope().get<RideRouteRouter>()

    private fun createToastNotificationScreenPlugin() = ToastNotificationScreenPlugin(
        context = { createToastBuilder() },
    )

    /**
     * A new builder is made each time the toast plugin asks for one.
     */
    private fun createToastBuilder() = ToastNotification.Builder(context = this)

    private fun createActionsView() = ListActionsView(context = this)

    private fun createParametersHolder() = parametersOf(startParams)

    /**
     * The manager is given the actions container through a lambda, so the view is looked up only
     * when the manager uses it.
     */
    private fun createContentInsetManager() = ContentInsetManager(
        actionsViewProvider = {
            viewBinding.actionsContainer
        },
    )

    private fun createErrorScreenPlugin() = ErrorScreenPlugin(
        onDismiss = { dismissError() },
        style = DialogStyle.Sheet,
        contextProvider = { this },
    )

    companion object {

        private const val ZOOM_DELTA = 15f

        // Params are packed with putParams and read back with getParamsFromIntent into
        // startParams.
        fun createIntent(
            context: Context,
            params: RideRouteStartParams,
        ): Intent {
            return Intent(context, RideRouteActivity::class.java).putParams(params)
        }
    }
}
