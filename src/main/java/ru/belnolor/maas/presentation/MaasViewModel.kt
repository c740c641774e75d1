/*
 * Drives a screen that loads data for one vehicle number and offers to book that vehicle. On init
 * it fetches the data through the interactor, keeps the result in the payload, and turns its text
 * fields into a Loaded state. A failure either forwards to a rating goal screen and closes this
 * one, or emits a one-shot error sheet. Booking reads the stored payload, so it does nothing until
 * a load has succeeded. It also needs fine location permission first, and emits a permission
 * command when that is missing.
 */
package ru.belnolor.maas.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.car.domain.exceptions.VehicleGoalRequiredException
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.confirmation_booking.domain.entity.BookingConfirmationSource
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.ViewPayload
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.maas.R
import ru.belnolor.maas.domain.MaasInteractor
import ru.belnolor.maas.domain.analytics.MaasEvents
import ru.belnolor.maas.navigation.MaasPath
import ru.belnolor.maas.navigation.MaasStartParams
import ru.belnolor.maas.presentation.data.MaasViewCommand
import ru.belnolor.maas.presentation.data.MaasViewPayload
import ru.belnolor.maas.presentation.data.MaasViewState
import ru.belnolor.rating.navigation.params.RatingGoalTargetVehicle
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

internal class MaasViewModel(
    private val startParams: MaasStartParams,
    private val interactor: MaasInteractor,
    private val errorUiMapper: ErrorUiMapper,
    private val analytics: Analytics,
    private val maasEvents: MaasEvents,
    private val resourceManager: ResourceManager,
    private val coordinator: Coordinator<MaasPath>,
    private val permissionsChecker: PermissionsChecker,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts with null data; onBookingClick treats null as "not loaded yet" and ignores the click.
     */
    private val payload: ViewPayload<MaasViewPayload> = createViewPayload(MaasViewPayload(null))
    /**
     * Starts as Loading, so the non-null check in loadData lets the first result or failure
     * replace it.
     */
    val state: MutableLiveData<MaasViewState> = createLiveDataWithDefaults<MaasViewState>(MaasViewState.Loading)
    /**
     * One-shot commands (the permission request and the error sheet) go here, apart from the
     * persistent screen state.
     */
    val event: SingleLiveEvent<MaasViewCommand> = createSingleLiveEvent<MaasViewCommand>()

    override fun onInit() {
        super.onInit()
        // loadData only launches a coroutine, so the screen-opened event is logged right away
        // without waiting for the data.
        loadData()
        analytics.logEvent(maasEvents.screenOpened())
    }

    fun onBackClicked() {
        exit()
    }

    fun onBookingClick() {
        // The permission check comes before the data check, so a missing permission is reported
        // even when nothing has loaded yet.
        if (checkGeoPermission()) return
        val params = payload.value.data ?: return
        coordinator.navigate(
            MaasPath.Booking(
                BookingConfirmationStartParams(
                    carId = params.carId,
                    carNumber = params.vehicleNumber,
                    selectedTariff = params.tariffId,
                    propellantElements = emptyList(),
                    source = BookingConfirmationSource.Maas
                )
            )
        )
    }

    /**
     * Returns true when the permission is missing, not when it is granted; callers stop on true.
     */
    private fun checkGeoPermission(): Boolean {
        val hasNoPermission = !permissionsChecker.hasAllPermissions("android.permission.ACCESS_FINE_LOCATION")
        if (hasNoPermission) event.value = MaasViewCommand.GeoPermissionRequired
        return hasNoPermission
    }

    private fun exit() {
        coordinator.navigate(MaasPath.Exit)
    }

    private fun loadData() {
        viewModelScope.launchWithDefaults(
            block = {
                val maasData = withContext(dispatchersProvider.defaultDispatcher) {
                    // The lookup runs on the default dispatcher; the rest of the block continues
                    // in the launching context, where the LiveData values are set.
                    interactor.getMaasData(startParams.vehicleNumber)
                }
                synchronized(payload) {
                    // Locks on the payload object so that reading the old value and writing the
                    // value built by withData happen as one step.
                    payload.value = payload.value.withData(maasData)
                }
                // Only replaces the state when one is already set
                state.value = state.value?.let {
                    // The fuel text becomes the subtitle, the vehicle number the footer and the
                    // reserve button text the hint; the button label comes from resources, not
                    // from the loaded data.
                    MaasViewState.Loaded(
                        title = maasData.title.htmlToSpanned(),
                        subtitle = maasData.fuel.htmlToSpanned(),
                        description = maasData.description.htmlToSpanned(),
                        footer = maasData.vehicleNumber.htmlToSpanned(),
                        hint = maasData.reserveButtonText.htmlToSpanned(),
                        actionButton = resourceManager.getString(R.string.maas_booking)
                    )
                }
            },
            onError = { throwable ->
                state.value = state.value?.let { MaasViewState.LoadFailed }
                when (throwable) {
                    is VehicleGoalRequiredException -> {
                        // Opens the rating goal info flow for the vehicle carried by the
                        // exception, using its number, title and icon URL.
                        coordinator.navigate(
                            MaasPath.RatingInfo(
                                params = RatingInfoStartParams(
                                    flow = RatingInfoStartParams.Flow.GoalInfo(
                                        goalNavigationPayload = throwable.goal.field,
                                        targetVehicle = RatingGoalTargetVehicle(
                                            numberPlate = throwable.vehicle.number,
                                            spec = throwable.vehicle.title,
                                            imageUrl = throwable.vehicle.iconUrl
                                        )
                                    )
                                )
                            )
                        )
                        // Issued after the rating navigation, so this screen is closed once the
                        // goal screen has been requested.
                        exit()
                    }
                    else -> {
                        // The sheet is neither retryable nor cancelable, and its action is handled
                        // with onBackClicked as the callback, which leads to the exit path.
                        event.value = MaasViewCommand.ShowError(
                            styleParams = errorUiMapper.mapError(
                                error = throwable,
                                isRetryable = false,
                                isCancelable = false,
                                forStyle = DialogStyle.Sheet
                            ),
                            onActionClick = { actionId ->
                                actionId.handleActionId(::onBackClicked)
                            }
                        )
                    }
                }
            }
        )
    }

}
