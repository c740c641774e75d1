/*
 * Turns rent car-action data into list items, handles clicks on them and runs the refuel dialog
 * flow. Each updateData call stores the new UI data in the payload, rebuilds the items, starts the
 * review-data collector on the first call and checks refuel prompts. Review data also writes to
 * the same payload through that collector, and both paths rebuild items through updateActionItems.
 * A click is routed by action type to navigation, analytics, a deeplink or a remote action run.
 * Dialogs and errors go to the view through commandEvent, with callbacks that pass the clicked
 * button id back into this class.
 */
package ru.belnolor.car.presentation.common.actions

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.analytics.Analytics
import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
import ru.belnolor.car.domain.interactor.CarActionsRepo
import ru.belnolor.car.domain.interactor.CarRefuelPublisher
import ru.belnolor.car.navigation.rent.CarRentPath
import ru.belnolor.car.presentation.common.data.CarActionUiData
import ru.belnolor.car.presentation.common.data.CarActionsUiData
import ru.belnolor.car.presentation.common.mapper.CarActionsDialogsMapper
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.interactor.FreeCarsModePublisher
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.components.data.ifNegativeAction
import ru.belnolor.components.data.ifPositiveAction
import ru.belnolor.components.data.ifRetryAction
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.constructor_booking.navigation.params.ConstructorBookingStartParams
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.details.navigation.DetailsStartParams
import ru.belnolor.gas_stations.domain.analytics.RefuelEvents
import ru.belnolor.gas_stations.domain.interactor.IsShouldShowRefuelWillCheckInteractor
import ru.belnolor.gas_stations.domain.interactor.RefuelBonusInteractor
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.entity.block.car_actions.CarAction
import ru.belnolor.rent.domain.entity.block.car_actions.CarActionsUiBlock
import ru.belnolor.rent.domain.entity.inner.RentRefuelInfo
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.rent.domain.interactor.RentPublisher
import ru.belnolor.review.domain.interactor.ReviewDataObserver
import ru.belnolor.review.navigation.params.ReviewDamagesStartParams
import ru.belnolor.review.navigation.params.ReviewMode
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.service.VibratorService
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.orFalse

class CarActionsViewModel(
    coroutineRunner: CoroutineRunner,
    private val vibratorService: VibratorService,
    private val carActionsRepo: CarActionsRepo,
    private val rentPublisher: RentPublisher,
    private val rentObserver: RentObserver,
    private val dialogsMapper: CarActionsDialogsMapper,
    private val carRefuelPublisher: CarRefuelPublisher,
    private val reviewDataObserver: ReviewDataObserver,
    private val refuelBonusInteractor: RefuelBonusInteractor,
    private val isShouldShowRefuelWillCheckInteractor: IsShouldShowRefuelWillCheckInteractor,
    private val commonAnalyticsSender: CommonAnalyticsSender,
    private val analytics: Analytics,
    private val refuelEvents: RefuelEvents,
    private val freeCarsModePublisher: FreeCarsModePublisher,
    private val coordinator: Coordinator<CarRentPath>,
    private val dispatchersProvider: DispatchersProvider,
    private val errorUiMapper: ErrorUiMapper,
    private val commonActionProcessor: CommonActionProcessor,
    private val deeplinkRouter: DeeplinkRouter
) : BaseViewModel(coroutineRunner) {

    private companion object {

        /**
         * The lazy delegate builds the pattern on the first read of vibrationPattern. Because it
         * lives in the companion, every instance shares that one array.
         */
        val vibrationPatternLazy = lazy { createVibrationPattern() }
        val vibrationPattern: LongArray by vibrationPatternLazy

        private fun createVibrationPattern(): LongArray {
            return longArrayOf(50, 100, 50, 100)
        }
    }

    /**
     * Starts with an empty list and gets real items only after updateData supplies UI data.
     */
    val viewStateLiveData = createLiveDataWithDefaults(
        CarActionsViewState(emptyList())
    )

    /**
     * Carries ShowDialog and ShowError commands, and their lambdas receive the id of whatever the
     * user clicked in the dialog.
     */
    val commandEvent = createSingleLiveEvent<CarActionsViewCommand>()

    /**
     * Holds the latest uiData, which stays null until the first updateData, and problemsCount,
     * which stays 0 until review data arrives. Both writers replace the whole value inside
     * synchronized(payload).
     */
    private val payload = createViewPayload(CarActionsViewPayload(null, 0))

    private var isReviewDataListened = false


    /**
     * Rebuilds items from the stored uiData and returns without touching view state if uiData or
     * its items are null. Every CarActionUiData gets a new titleSecondary, and any other item
     * passes through unchanged.
     */
    private fun updateActionItems() {
        val items = payload.value.uiData?.items?.map {
            if (it is CarActionUiData) {
                // Only Problems actions show a counter. For example, problemsCount 3 gives "3",
                // while 0 fails takeIf and becomes an empty string through orEmpty. All other
                // actions get an empty CharSequenceString.
                val count = when (it.clickData.payload) {
                    is CarAction.Action.Problems -> {
                        payload.value.problemsCount.takeIf { count -> count > 0 }
                            ?.toString().orEmpty()
                            .toCharSequenceString()
                    }
                    else -> CharSequenceString()
                }

                it.copy(titleSecondary = count)
            } else {
                it
            }
        } ?: return

        viewStateLiveData.value = viewStateLiveData.value?.copy(items = items)
    }

    private fun checkRefuelWarning() {
        // With no rent or no refuel info, orFalse makes this false, so the flow goes straight to
        // the cancel dialog.
        val hasRefueled = getRentRefuelInfo()?.isCancelPromptRequired.orFalse()
        if (hasRefueled) {
            // The cancel dialog follows only a positive click on the first dialogs. Any other
            // button ends the flow here.
            commandEvent.value = CarActionsViewCommand.ShowDialog(dialogsMapper.firstDialogs()) {
                ifPositiveAction((it as? ClickData)?.id) {
                    showRefuelCancelDialog()
                }
            }
        } else {
            showRefuelCancelDialog()
        }
    }

    private fun showRefuelPrompts() {
        // The bonus branch needs two things: the interactor must report a rent id change, and the
        // rent must offer a bonus. The will-check dialog is considered only when this branch does
        // not apply.
        if (refuelBonusInteractor.isRentIdChanged(getRentId())
            && getRentRefuelInfo()?.isBonusOffered.orFalse()
        ) {
            commandEvent.value = CarActionsViewCommand.ShowDialog(
                dialogsMapper.refuelDialogs(getRentRefuelInfo())
            ) {
                ifPositiveAction((it as? ClickData)?.id) {
                    onRefuelBonusAccepted()
                }
                ifNegativeAction((it as? ClickData)?.id) {
                    onRefuelBonusDeclined()
                }
            }

            // Saving the rent id right after issuing the dialog, before the user answers, stops
            // later updateData calls for the same rent from showing the bonus dialogs again.
            refuelBonusInteractor.saveRentId(getRentId())
        } else if (isShouldShowRefuelWillCheckInteractor.shouldShow()) {
            commandEvent.value = CarActionsViewCommand.ShowDialog(dialogsMapper.thirdDialogs()) {}
            // Clearing the flag makes the third dialogs a one-off until something sets the flag
            // again.
            isShouldShowRefuelWillCheckInteractor.setShouldShow(false)
        }
    }

    private fun onRefuelBonusAccepted() {
        analytics.logEvent(refuelEvents.bonusAccepted())
        // Accepting the bonus enters the same warning-then-cancel flow as the Refuel action.
        checkRefuelWarning()
    }

    private fun onRefuelBonusDeclined() {
        analytics.logEvent(refuelEvents.bonusDeclined())
    }

    private fun getRentRefuelInfo(): RentRefuelInfo? {
        return rentObserver.rent?.refuel
    }

    private fun getRentId(): String {
        // Returns an empty string when there is no rent, and that value is what the bonus
        // interactor compares and saves.
        return rentObserver.rent?.id.orEmpty()
    }

    private fun listenReviewData() {
        // Each emission sets problemsCount to the number of new damages and then rebuilds items,
        // so the Problems counter follows the review data. Flow errors are ignored rather than
        // crashing the collector.
        reviewDataObserver.collectedDataFlow
            .onEach { data ->
                synchronized(payload) {
                    payload.value = payload.value.copy(
                        problemsCount = data.newDamages.size
                    )
                }
                updateActionItems()
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Returns a new list and leaves the input unchanged. Only actions inside a CarActionsUiBlock
     * whose featureAction is an Interaction with a matching id get the new stateId. For example,
     * with id "x", only Interaction "x" changes, and every other action and block is kept as is.
     */
    private fun applyStateToBlocks(
        progressActionId: String,
        stateId: CarAction.StateId,
        blocks: List<UiBlock>
    ): List<UiBlock> {
        return blocks.map {
            if (it is CarActionsUiBlock) {
                it.copy(blocks = it.blocks.map { action ->
                    val featureAction = action.featureAction
                    if (featureAction is CarAction.Action.Interaction
                        && featureAction.id == progressActionId
                    ) {
                        action.copy(stateId = stateId)
                    } else {
                        action
                    }
                })
            } else {
                it
            }
        }
    }

    /**
     * Does nothing when there is no rent. Only Book and Ride states carry blocks here, so any
     * other state is republished unchanged.
     */
    private fun updateRentActionState(actionId: String, stateId: CarAction.StateId) {
        rentObserver.rent?.let { rent ->
            val state = rent.state
            val newState = when (state) {
                is RentState.Book -> state.copy(blocks = applyStateToBlocks(actionId, stateId, state.blocks))
                is RentState.Ride -> state.copy(blocks = applyStateToBlocks(actionId, stateId, state.blocks))
                else -> state
            }
            // Publishes a copy of the rent so that code observing the rent sees the changed action
            // state.
            rentPublisher.publish(rent.copy(state = newState))
        }
    }

    private fun showRefuelCancelDialog() {
        // The cancel is published before the dialog appears, and the dialog's callback is empty,
        // so whatever the user clicks does not undo it.
        carRefuelPublisher.publishCancel()
        commandEvent.value = CarActionsViewCommand.ShowDialog(dialogsMapper.secondDialogs()) {}
    }

    fun onActionClicked(clickData: ClickData) {
        // Most branches send analyticsData when it is present, but Story does not. Any payload not
        // matched here is handed to commonActionProcessor.
        when (val action = clickData.payload) {
            is CarAction.Action.Details -> {
                action.analyticsData
                    ?.let(commonAnalyticsSender::sendAnalytics)
                coordinator.navigate(
                    CarRentPath.Details(DetailsStartParams(action.navigationPayload))
                )
            }
            is CarAction.Action.Problems -> {
                action.analyticsData
                    ?.let(commonAnalyticsSender::sendAnalytics)
                coordinator.navigate(CarRentPath.Problems)
            }
            is CarAction.Action.Refuel -> {
                action.analyticsData
                    ?.let(commonAnalyticsSender::sendAnalytics)
                // Turns free-cars mode off before the refuel flow starts.
                freeCarsModePublisher.publish(FreeCarsMode.Off)
                checkRefuelWarning()
            }
            is CarAction.Action.Story -> {
                coordinator.navigate(
                    CarRentPath.Story(action.id) {
                        // This error callback is given to the Story route. The error is mapped for
                        // sheet style, and a retry click runs onActionClicked again with the same
                        // click data.
                        commandEvent.value = CarActionsViewCommand.ShowError(
                            errorUiMapper.mapError(
                                error = it,
                                forStyle = DialogStyle.Sheet
                            )
                        ) {
                            ifRetryAction(it as? String) {
                                onActionClicked(clickData)
                            }
                        }
                    }
                )
            }
            is CarAction.Action.Interaction -> {
                action.analyticsData
                    ?.let(commonAnalyticsSender::sendAnalytics)
                vibratorService.vibratePattern(vibrationPattern)
                // Marks the action as in progress in the published rent before the request starts,
                // so the UI can show it at once.
                updateRentActionState(action.id, CarAction.StateId.IN_PROGRESS)
                // The request runs on the default dispatcher. Only a failure sets the action back
                // to INITIAL, and success does not reset its state here.
                viewModelScope.launchWithDefaults(
                    block = {
                        withContext(dispatchersProvider.defaultDispatcher) {
                            carActionsRepo.runAction(action.id)
                        }
                    },
                    onError = {
                        updateRentActionState(action.id, CarAction.StateId.INITIAL)
                    }
                )
            }
            is CarAction.Action.KnownProblems -> {
                action.analyticsData
                    ?.let(commonAnalyticsSender::sendAnalytics)
                coordinator.navigate(
                    CarRentPath.KnownProblems(ReviewDamagesStartParams.Api("rent", ReviewMode.SHOW))
                )
            }
            is CarAction.Action.Deeplink -> {
                action.analyticsData
                    ?.let(commonAnalyticsSender::sendAnalytics)
                deeplinkRouter.routeUrl(action.path)
            }
            is CarAction.Action.GetBookingPages -> {
                action.analyticsData
                    ?.let(commonAnalyticsSender::sendAnalytics)
                coordinator.navigate(
                    CarRentPath.BookingExtra(ConstructorBookingStartParams())
                )
            }
            else -> commonActionProcessor.processClick(clickData)
        }
    }

    fun updateData(data: CarActionsUiData) {
        // The payload must be updated before updateActionItems so the items come from the new
        // data. Refuel prompts are checked on every call, and their own conditions keep them from
        // repeating.
        synchronized(payload) {
            payload.value = payload.value.copy(uiData = data)
        }

        updateActionItems()
        // The first call starts a single collector on the review data flow in viewModelScope; it
        // stops when the scope is cleared.
        if (!isReviewDataListened) {
            isReviewDataListened = true
            listenReviewData()
        }
        showRefuelPrompts()
    }
}
