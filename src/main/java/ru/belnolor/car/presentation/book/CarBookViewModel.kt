/*
 * Drives the booked-car screen on top of the shared rent view model. It adds a restrictions check
 * before opening the car or cancelling the reserve, then starts the rent or ends the booking. A
 * tap on a block records its action id in the local payload and navigates to restrictions.
 * Emissions from the restrictions state then set the data state and, on a passed Load flow, run
 * the matching step and clear the id. Starting and ending switch the inherited viewPayload to a
 * waiting state and call a repository in viewModelScope. On failure they restore DONE and show an
 * error whose retry may repeat only the failed part.
 */
package ru.belnolor.car.presentation.book

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.car.data.analytics.CarAnalyticsSender
import ru.belnolor.car.domain.entity.RentEndOrder
import ru.belnolor.car.domain.entity.RentEndReason
import ru.belnolor.car.domain.exceptions.RentEndUpdateException
import ru.belnolor.car.domain.interactor.CarCardActionObserver
import ru.belnolor.car.domain.interactor.CarInfoShowPublisher
import ru.belnolor.car.domain.interactor.RentEndRepo
import ru.belnolor.car.domain.interactor.RentStartRepo
import ru.belnolor.car.navigation.book.CarBookPath
import ru.belnolor.car.presentation.book.mapper.CarBookContentUiDataMapper
import ru.belnolor.car.presentation.book.mapper.CarBookDialogsMapper
import ru.belnolor.car.presentation.common.CarRentDataState
import ru.belnolor.car.presentation.common.CarRentViewCommand
import ru.belnolor.car.presentation.common.CarRentViewModel
import ru.belnolor.car.presentation.common.CarRentViewPayload
import ru.belnolor.car.presentation.common.mapper.CarHeaderUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentButtonsUiDataMapper
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher
import ru.belnolor.cars_partner_api.navigation.CarsPartnerRouter
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.onConfirmAction
import ru.belnolor.components.data.onRetryAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.confirmation_booking.domain.interactor.BookCarResultObserver
import ru.belnolor.constructor_booking.domain.interactor.ConstructorBookingProlongObserver
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.ViewPayload
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.rent.domain.entity.RentMutateOrder
import ru.belnolor.rent.domain.exceptions.RentUpdateException
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.rent.domain.interactor.RentPublisher
import ru.belnolor.restrictions.domain.entity.RestrictionsStatus
import ru.belnolor.restrictions.domain.interactor.RestrictionsActionObserver
import ru.belnolor.restrictions.domain.interactor.RestrictionsStateObserver
import ru.belnolor.restrictions.navigation.RestrictionsFlow
import ru.belnolor.restrictions.navigation.RestrictionsStartParams
import ru.belnolor.restrictions.navigation.RestrictionsType
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

/**
 * Only the carBookDialogsMapper, errorMapper, repositories, observers, router and coordinator are
 * kept as fields here; the other arguments go straight to CarRentViewModel.
 */
internal class CarBookViewModel(
    carRentButtonsUiDataMapper: CarRentButtonsUiDataMapper,
    carHeaderUiDataMapper: CarHeaderUiDataMapper,
    permissionsChecker: PermissionsChecker,
    uiDataMapper: CarBookContentUiDataMapper,
    resourceManager: ResourceManager,
    carsMapActionsPublisher: CarsMapActionsPublisher,
    carCardActionObserver: CarCardActionObserver,
    rentObserver: RentObserver,
    carInfoShowPublisher: CarInfoShowPublisher,
    private val carBookDialogsMapper: CarBookDialogsMapper,
    private val errorMapper: ErrorUiMapper,
    private val rentEndRepo: RentEndRepo,
    private val rentStartRepo: RentStartRepo,
    private val analyticsSender: CarAnalyticsSender,
    private val dispatchersProvider: DispatchersProvider,
    private val bookCarResultObserver: BookCarResultObserver,
    private val carsPartnerRouter: CarsPartnerRouter,
    private val constructorBookingProlongObserver: ConstructorBookingProlongObserver,
    private val rentPublisher: RentPublisher,
    private val restrictionsStateObserver: RestrictionsStateObserver,
    private val restrictionsActionObserver: RestrictionsActionObserver,
    private val coordinator: Coordinator<CarBookPath>,
    commonActionProcessor: CommonActionProcessor,
    coroutineRunner: CoroutineRunner,
) : CarRentViewModel(
    rentObserver = rentObserver,
    mapActionsPublisher = carsMapActionsPublisher,
    headerMapper = carHeaderUiDataMapper,
    buttonsMapper = carRentButtonsUiDataMapper,
    contentMapper = uiDataMapper,
    infoShowPublisher = carInfoShowPublisher,
    resourceManager = resourceManager,
    cardActionObserver = carCardActionObserver,
    permissionsChecker = permissionsChecker,
    actionProcessor = commonActionProcessor,
    coroutineRunner = coroutineRunner,
) {

    // Holds the id of the block action waiting for a restrictions result, starting as null; every
    // write goes through synchronized(payload) with a copy, so a concurrent write cannot be lost
    // between read and write.
    private val payload: ViewPayload<CarBookViewPayload> = createViewPayload(CarBookViewPayload(null))

    // super.onInit() runs first so the base setup is in place before the three subscriptions start
    // collecting in viewModelScope.
    override fun onInit() {
        super.onInit()
        analyticsSender.sendBookScreenShown()
        listenConstructorBookingProlong()
        listenRestrictionsStatus()
        listenRestrictionsAction()

        // Nothing happens when get() returns null or when showPartnerCarsConsent is false; only a
        // true flag opens the partner consent command.
        bookCarResultObserver.get()?.let { bookCarData ->
            if (bookCarData.showPartnerCarsConsent) {
                commandEvent.setValue(CarRentViewCommand.OpenCarsPartner(carsPartnerRouter))
            }
        }
    }

    override fun onItemClicked(clickData: ClickData) {
        // The base handler runs first, then this screen checks the same click for its own block
        // actions.
        super.onItemClicked(clickData)
        handleBlockAction(clickData)
    }

    private fun handleBlockAction(clickData: ClickData) {
        // Payloads that are not UiBlockAction.Ok stop here, and action ids other than the two
        // below match no branch and are ignored.
        val action = clickData.payload as? UiBlockAction.Ok ?: return
        when (action.actionId) {
            "carOpen" -> {
                // When isGeoPermissionMissing() is true the id is not recorded and restrictions
                // are not opened, so no later result can start the rent.
                if (isGeoPermissionMissing()) return
                // The id must be stored before navigating, because onRestrictionsResult drops any
                // result while the id is null.
                synchronized(payload) {
                    payload.value = payload.value.copy(lastRestrictedActionId = action.actionId)
                }
                openRestrictions(RestrictionsFlow.Load(RestrictionsType.ReserveToRate))
            }

            "carReserveCancel" -> {
                synchronized(payload) {
                    payload.value = payload.value.copy(lastRestrictedActionId = action.actionId)
                }
                openRestrictions(RestrictionsFlow.Load(RestrictionsType.ReserveToCancelReserve))
            }
        }
    }

    private fun listenConstructorBookingProlong() {
        // Any emission, whatever its value, only asks rentPublisher to refresh the rent.
        constructorBookingProlongObserver.observe()
            .onEach { rentPublisher.refresh() }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun listenRestrictionsStatus() {
        restrictionsStateObserver.observe()
            .onEach { restrictionsState ->
                setDataState(if (restrictionsState.status is RestrictionsStatus.Loading) {
                    CarRentDataState.WAIT_RESTRICTIONS
                } else {
                    CarRentDataState.DONE
                })

                val flow = restrictionsState.flow
                // A result is handled only for a Load flow with Passed status; a Loading emission
                // or any other flow just updates the data state.
                if (flow is RestrictionsFlow.Load && restrictionsState.status is RestrictionsStatus.Passed) {
                    onRestrictionsResult(flow.type)
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun listenRestrictionsAction() {
        restrictionsActionObserver.observe()
            .onEach { action ->
                if (action == "cancel") {
                    synchronized(payload) {
                        payload.value = payload.value.copy(lastRestrictedActionId = null)
                    }
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun onRestrictionsResult(restrictionsType: RestrictionsType) {
        // A null id means no tap is waiting, for example after "cancel" or after a result was
        // already handled, so a repeated Passed emission does not show the dialog or start the
        // rent again.
        if (payload.value.lastRestrictedActionId == null) return
        when (restrictionsType) {
            is RestrictionsType.ReserveToCancelReserve -> {
                // The clicked item's id, or null when the data is not ClickData, goes to
                // onConfirmAction; its block sends the confirmation event and ends the booking
                // from the first step with no rent data.
                val callback = { data: Any? ->
                    onConfirmAction((data as? ClickData)?.id) {
                        analyticsSender.sendReserveCancelConfirmed()
                        cancelRent(RentEndOrder.EndFirst(null))
                    }
                }
                commandEvent.setValue(
                    CarRentViewCommand.ShowDialog(carBookDialogsMapper.buildItems(), callback)
                )
            }

            is RestrictionsType.ReserveToRate -> {
                // A passed rate check starts the rent from the mutator step.
                startRent(RentMutateOrder.MUTATOR_FIRST)
            }

            else -> Unit
        }
        // The id is cleared for every type, the else branch included, so each tap yields at most
        // one handled result.
        synchronized(payload) {
            payload.value = payload.value.copy(lastRestrictedActionId = null)
        }
    }

    // Shows WAIT_CANCELING and scrolls to top before the request, then runs endRent with reason
    // BOOKING on the default dispatcher; this method only resets the state itself on failure.
    private fun cancelRent(order: RentEndOrder) {
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(dataState = CarRentDataState.WAIT_CANCELING)
        }
        updateViewState()
        commandEvent.setValue(CarRentViewCommand.ScrollToTop)
        viewModelScope.launchWithErrorStrategy(
            body = {
                withContext(dispatchersProvider.defaultDispatcher) {
                    rentEndRepo.endRent(order, RentEndReason.BOOKING)
                }
            },
            onError = { throwable ->
                commandEvent.setValue(
                    CarRentViewCommand.ShowError(
                        uiError = errorMapper.mapError(throwable),
                        onActionClick = { actionId ->
                            onRetryAction(actionId as? String) {
                                // A failed rent update after the end step only repeats the rent part
                                cancelRent(
                                    if (throwable is RentEndUpdateException) {
                                        // A RentEndUpdateException carries the rentData from the
                                        // finished end step, so the retry repeats only the rent
                                        // part with it; any other error retries from
                                        // EndFirst(null).
                                        RentEndOrder.RentOnly(throwable.rentData)
                                    } else {
                                        RentEndOrder.EndFirst(null)
                                    }
                                )
                            }
                        },
                    ),
                )
                synchronized(viewPayload) {
                    // Without this reset the screen would stay in WAIT_CANCELING after a failure;
                    // the error is posted before the state change and the scroll.
                    viewPayload.value = viewPayload.value.copy(dataState = CarRentDataState.DONE)
                }
                updateViewState()
                commandEvent.setValue(CarRentViewCommand.ScrollToTop)
            },
        )
    }

    // Mirrors cancelRent with WAIT_REVIEW, but calls rentStartRepo.startRent without switching
    // dispatcher, so it runs on whatever dispatcher viewModelScope's launch uses.
    private fun startRent(order: RentMutateOrder) {
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(dataState = CarRentDataState.WAIT_REVIEW)
        }
        updateViewState()
        commandEvent.setValue(CarRentViewCommand.ScrollToTop)
        viewModelScope.launchWithErrorStrategy(
            body = {
                rentStartRepo.startRent(order)
            },
            onError = { throwable ->
                commandEvent.setValue(
                    CarRentViewCommand.ShowError(
                        uiError = errorMapper.mapError(throwable),
                        onActionClick = { actionId ->
                            onRetryAction(actionId as? String) {
                                // A RentUpdateException means the mutator step went through, so
                                // the retry uses RENT_ONLY; any other error restarts from
                                // MUTATOR_FIRST.
                                startRent(
                                    if (throwable is RentUpdateException) RentMutateOrder.RENT_ONLY
                                    else RentMutateOrder.MUTATOR_FIRST
                                )
                            }
                        },
                    ),
                )
                synchronized(viewPayload) {
                    // Puts the screen back to DONE after a failed start, so the retry button is
                    // not shown over a waiting state.
                    viewPayload.value = viewPayload.value.copy(dataState = CarRentDataState.DONE)
                }
                updateViewState()
                commandEvent.setValue(CarRentViewCommand.ScrollToTop)
            },
        )
    }

    private fun openRestrictions(flow: RestrictionsFlow) {
        // The flow is wrapped in RestrictionsStartParams inside the Restrictions path and handed
        // to the coordinator; its result comes back only through restrictionsStateObserver.
        val path = CarBookPath.Restrictions(params = RestrictionsStartParams(flow))
        coordinator.navigate(path)
    }
}
