/*
 * Drives the booking variant of the confirmation screen on top of ConfirmationViewModel. It loads
 * tariff confirmation data, and on confirm it runs an availability check, then a restrictions
 * check, and sends the booking order only after restrictions pass. Two states are kept: the base
 * payload (shown data, data state, bonus flag) that the screen renders, and payloadFlow, which
 * holds booking inputs such as the chosen package, the payment method change and the BookingInfo
 * used to book. Observers started in onInit for quiz results, payment method changes and
 * constructor package choices update payloadFlow and then reload or book. Booking progress goes
 * out through BookingProgressPublisher as Started, Finished or Error, and booking errors are
 * routed to the quiz, to restrictions or to an error sheet that offers a retry.
 */
package ru.belnolor.confirmation_booking.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
import ru.belnolor.bank_cards.domain.entity.PaymentMethodChangedData
import ru.belnolor.bank_cards.domain.entity.PaymentMethodStage
import ru.belnolor.bank_cards.domain.entity.PaymentMethodType
import ru.belnolor.bank_cards.domain.interactor.PaymentMethodObserver
import ru.belnolor.bank_cards.dto.repo.PaymentMethodsRepo
import ru.belnolor.bank_cards.navigation.PaymentMethodsFeatureRouter
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.car.domain.entity.info.CarTariffsUpdateMethod
import ru.belnolor.car.domain.exceptions.QuizBlockException
import ru.belnolor.car.domain.exceptions.QuizRequiredException
import ru.belnolor.car.domain.interactor.CarTariffsUpdateTrigger
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.exceptions.ThereAreRestrictionsException
import ru.belnolor.components.data.runActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.CommonDialogsUiMapper
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.view.widget.insurance.InsuranceWorker
import ru.belnolor.confirmation.domain.entity.ConfirmationData
import ru.belnolor.confirmation.domain.entity.ConfirmationParams
import ru.belnolor.confirmation.navigation.ConfirmationPath
import ru.belnolor.confirmation.presentation.ConfirmationViewCommand
import ru.belnolor.confirmation.presentation.ConfirmationViewModel
import ru.belnolor.confirmation.presentation.data.ConfirmationDataState
import ru.belnolor.confirmation_booking.data.interactor.BookingAvailabilityVerifier
import ru.belnolor.confirmation_booking.data.interactor.BookingInteractor
import ru.belnolor.confirmation_booking.data.repo.BookingRepo
import ru.belnolor.confirmation_booking.domain.entity.BookOrder
import ru.belnolor.confirmation_booking.domain.entity.BookingAvailabilityStatus
import ru.belnolor.confirmation_booking.domain.entity.BookingFlowConfirmationData
import ru.belnolor.confirmation_booking.domain.entity.BookingInfo
import ru.belnolor.confirmation_booking.domain.entity.BookingProgress
import ru.belnolor.confirmation_booking.domain.interactor.BookingProgressPublisher
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams
import ru.belnolor.confirmation_booking.presentation.mapper.BookingConfirmationUiDataMapper
import ru.belnolor.constructor_booking.domain.interactor.ConstructorBookingOptionObserver
import ru.belnolor.constructor_booking.navigation.params.ConstructorBookingStartParams
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.debt.domain.entity.DebtsToastActionState
import ru.belnolor.debt.domain.interactor.toast.DebtsToastActionStatePublisher
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.quiz_api.domain.entity.QuizDescription
import ru.belnolor.quiz_api.domain.entity.QuizDialogErrorType
import ru.belnolor.quiz_api.domain.entity.QuizErrorDescription
import ru.belnolor.rent.domain.exceptions.RentUpdateException
import ru.belnolor.restrictions.domain.entity.RestrictionsStatus
import ru.belnolor.restrictions.navigation.RestrictionsFlow
import ru.belnolor.restrictions.navigation.RestrictionsType
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

/**
 * params is handed to the base class as startParams and is also the template that loadConfirmation
 * copies on every request, with fresh insurance options and optional ConfirmationParams.
 */
class BookingConfirmationViewModel(
    private val coroutineRunner: CoroutineRunner,
    private val params: BookingConfirmationStartParams,
    private val errorMapper: ErrorUiMapper,
    private val bookingRepo: BookingRepo,
    private val insuranceWorker: InsuranceWorker,
    private val tariffsUpdateTrigger: CarTariffsUpdateTrigger,
    private val availabilityVerifier: BookingAvailabilityVerifier,
    private val dialogsUiMapper: CommonDialogsUiMapper,
    private val coordinator: Coordinator<ConfirmationPath>,
    private val bookingInteractor: BookingInteractor,
    private val bookQuizDelegate: BookQuizDelegate,
    private val progressPublisher: BookingProgressPublisher,
    private val analyticsSender: CommonAnalyticsSender,
    private val permissionsChecker: PermissionsChecker,
    private val dispatchersProvider: DispatchersProvider,
    private val paymentMethodsRouter: PaymentMethodsFeatureRouter,
    private val paymentMethodObserver: PaymentMethodObserver,
    private val paymentMethodsRepo: PaymentMethodsRepo,
    private val constructorOptionObserver: ConstructorBookingOptionObserver,
    private val actionProcessor: CommonActionProcessor,
    private val debtsToastPublisher: DebtsToastActionStatePublisher,
    uiDataMapper: BookingConfirmationUiDataMapper
) : ConfirmationViewModel(
    startParams = params,
    runner = coroutineRunner,
    uiDataMapper = uiDataMapper,
    actionProcessor = actionProcessor,
) {

    /**
     * Booking-only state kept apart from the base payload. It starts from default
     * BookingConfirmationViewPayload values. loadConfirmation reads it to build request
     * parameters, and the booking paths read its bookingInfo. Its updates are plain
     * copy-and-assign and are not taken under the payload lock.
     */
    private val payloadFlow = createStateFlow(BookingConfirmationViewPayload())

    override fun onInit() {
        super.onInit()
        // The listeners start after super.onInit, so each later quiz result, payment change or
        // package choice reaches this view model while it is alive.
        listenQuizResults()
        listenPaymentMethodChanges()
        listenConstructorBookingOptions()
    }

    /**
     * Only the initial fetch passes the insurance options from the start params and sends the
     * analytics data that came with the response. Later reloads call loadConfirmation without
     * arguments, so it takes the options from the blocks currently shown.
     */
    override suspend fun fetchData(initial: Boolean) = when {
        initial -> loadConfirmation(
            (payload.value.params as? BookingConfirmationStartParams)?.insuranceOptions
        ) {
            it.common.analyticsData?.let { analyticsSender.sendAnalytics(it) }
        }
        else -> loadConfirmation()
    }

    override fun onConfirm() {
        checkBookingAvailability()
    }

    /**
     * Handles action ids from dialogs, and from the non-retry branches of both error handlers. A
     * changed price forces a HARD tariff update before leaving, and an already booked car tells
     * the booking flow to return to the map. Any other id does nothing.
     */
    override fun onActionClicked(actionId: String) = when (actionId) {
        "priceChanged" -> {
            tariffsUpdateTrigger.update(CarTariffsUpdateMethod.HARD)
            exit()
        }

        "carAlreadyBooked" -> {
            progressPublisher.publish(BookingProgress.NeedForAction.ReturnToMap)
            exit()
        }

        else -> Unit
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the quiz delegate that listenQuizResults set up.
        bookQuizDelegate.clear()
    }

    override fun onPermissionResult(data: PermissionData) {
        super.onPermissionResult(data)
        // The availability check runs again after any POST_NOTIFICATIONS result, whether granted
        // or not. The verifier then decides whether booking may go on or whether the dialog is
        // shown again.
        if (data.permission == android.Manifest.permission.POST_NOTIFICATIONS) {
            checkBookingAvailability()
        }
    }

    override fun onRestrictionsStatus(status: RestrictionsStatus) {
        super.onRestrictionsStatus(status)
        when (status) {
            is RestrictionsStatus.Loading -> {
                progressPublisher.publish(BookingProgress.Started)
            }

            is RestrictionsStatus.Passed -> {
                // A Passed status books only when a confirmation load has already produced
                // bookingInfo. If bookingInfo is still null, no order is sent.
                payloadFlow.value.bookingInfo?.let {
                    bookCar(BookOrder.BookFirst(it))
                }
            }

            is RestrictionsStatus.Rejected -> {
                // A Rejected status and any other status both report Error to the booking flow.
                progressPublisher.publish(BookingProgress.Error)
            }
            else -> progressPublisher.publish(BookingProgress.Error)
        }
    }

    /**
     * Two block actions are handled here: extraBooking opens the package constructor, and
     * paymentMethods opens the payment method list at the Rent stage. Every other action goes to
     * the shared action processor.
     */
    override fun handleBlockAction(action: UiBlockAction) = when {
        action is UiBlockAction.Ok && action.actionId == "extraBooking" ->
            openExtraBooking(action)

        action is UiBlockAction.Ok && action.actionId == "paymentMethods" ->
            paymentMethodsRouter.openPaymentMethods(
                params = PaymentMethodsStartParams(
                    stage = PaymentMethodStage.Rent,
                    destination = PaymentMethodsStartParams.Destination.PaymentMethods
                )
            )

        else -> actionProcessor.processAction(action)
    }

    private fun listenPaymentMethodChanges() {
        paymentMethodObserver.observe().onEach {
            // The payment block in the shown data is replaced by the stub before any request is
            // made, and the state is published right away. If currentData is null, it stays null.
            synchronized(payload) {
                val current = payload.value
                val currentData = current.currentData
                payload.value = current.copy(
                    currentData = currentData?.copy(
                        common = currentData.common.copy(
                            uiBlocks = uiDataMapper.replacePaymentMethodsStub(
                                uiBlocks = currentData.common.uiBlocks,
                            )
                        )
                    )
                )
            }
            publishState()
            // A promised payment, with its feature enabled, skips the repository call and clears
            // the stored change, so the next load sends no payment method type. Any other type
            // goes through changePaymentMethod, which stores the change for the reload.
            if (it.type == PaymentMethodType.PROMISED_PAYMENT && Feature.PromisedPayment.isEnabled()) {
                payloadFlow.value = payloadFlow.value.copy(paymentMethodChangedData = null)
                loadData(initial = false)
            } else {
                changePaymentMethod(it)
            }
        }.ignoreFlowErrors().launchIn(viewModelScope)
    }

    private fun listenQuizResults() {
        // On quiz success the stored bookingInfo is copied with the delegate's quiz timeout,
        // written back, and booked as BookFirst. With no bookingInfo the result is null, so
        // nothing is booked. On quiz failure the quiz opens again with only the error description.
        bookQuizDelegate.onFirstAttach(
            onQuizSuccess = {
                payloadFlow.value.bookingInfo?.let {
                    it.copy(quizTimeout = bookQuizDelegate.getQuizTimeout())
                }.also {
                    payloadFlow.value = payloadFlow.value.copy(bookingInfo = it)
                }?.let {
                    bookCar(BookOrder.BookFirst(it))
                }
            },
            onQuizFailure = {
                openQuiz(quizDescription = null, errorDescription = it)
            },
            onError = { Timber.e(it) }
        )
    }

    private fun listenConstructorBookingOptions() {
        // Each package picked in the constructor screen is stored with isBookingPackageChanged set
        // to true, which forces loadConfirmation to send ConfirmationParams. loadConfirmation
        // resets the flag only after a successful response.
        constructorOptionObserver.observe().onEach {
            payloadFlow.value = payloadFlow.value.copy(
                selectedBookingPackageId = it,
                isBookingPackageChanged = true,
            )
            loadData(initial = false)
        }.ignoreFlowErrors().launchIn(viewModelScope)
    }

    private fun openQuiz(quizDescription: QuizDescription?, errorDescription: QuizErrorDescription?) {
        coordinator.navigate(ConfirmationPath.Quiz(description = quizDescription, error = errorDescription))
    }

    /**
     * Allowed starts a Reserve restrictions load that carries the booking timeouts of the current
     * flow data, and the result arrives in onRestrictionsStatus. NeedForEnableNotifications shows
     * the notification dialog instead, and the check runs again from onPermissionResult.
     */
    private fun checkBookingAvailability() = when (availabilityVerifier.checkAvailability()) {
        is BookingAvailabilityStatus.Allowed -> openRestrictions(
            RestrictionsFlow.Load(
                RestrictionsType.Reserve(getBookingFlowData()?.bookingTimeOuts)
            )
        )
        is BookingAvailabilityStatus.NeedForEnableNotifications -> showNotificationDialog()
    }

    private fun getBookingFlowData(): BookingFlowConfirmationData? {
        // The as? cast yields null when nothing has been loaded yet or when the flow data is of
        // another type.
        return payload.value.currentData?.flow as? BookingFlowConfirmationData
    }

    private fun bookCar(order: BookOrder) {
        // The screen is set to Sending and the state is published before the job launches, so the
        // UI shows progress while bookingInteractor.book runs on IO. Finished is published only
        // after book returns and the debts toast is removed. On failure the state returns to Data,
        // so the confirm screen works again, and handleError then routes the error.
        progressPublisher.publish(BookingProgress.Started)
        synchronized(payload) {
            payload.value = payload.value.copy(
                dataState = ConfirmationDataState.Sending
            )
        }
        publishState()
        launchWithDefaults(
            viewModelScope,
            jobBody = {
                withContext(Dispatchers.IO) {
                    bookingInteractor.book(order)
                }
                debtsToastPublisher.publish(DebtsToastActionState.Remove)
                progressPublisher.publish(BookingProgress.Finished)
            },
            onError = { error ->
                progressPublisher.publish(BookingProgress.Error)
                synchronized(payload) {
                    payload.value = payload.value.copy(
                        dataState = ConfirmationDataState.Data
                    )
                }
                publishState()
                handleError(error)
            }
        )
    }

    private fun changePaymentMethod(changedData: PaymentMethodChangedData) {
        // The repository call may return a message, which is shown as a toast when it is not null.
        // The change is stored in payloadFlow only after the call succeeds, and then the
        // confirmation reloads with that payment type. On failure a cancelable error offering
        // retry is shown; retry runs the same change again, and other ids go to onActionClicked.
        launchWithDefaults(
            viewModelScope,
            jobBody = {
                withContext(dispatchersProvider.defaultDispatcher) {
                    paymentMethodsRepo.changePaymentMethod(
                        changedData.type.value,
                        changedData.id,
                    )
                }?.let {
                    events.value = ConfirmationViewCommand.ShowToast(uiDataMapper.mapToast(it))
                }
                payloadFlow.value = payloadFlow.value.copy(paymentMethodChangedData = changedData)
                loadData(initial = false)
            },
            onError = { error ->
                events.value = ConfirmationViewCommand.ShowError(
                    uiError = errorMapper.mapError(
                        error = error,
                        isRetryable = true,
                        isCancelable = true
                    ),
                    onActionClick = { actionId ->
                        when (actionId) {
                            "retry" -> changePaymentMethod(changedData)
                            else -> onActionClicked(actionId)
                        }
                    }
                )
            }
        )
    }

    private suspend fun loadConfirmation(
        insuranceOptions: List<String>? = null,
        onReady: ((ConfirmationData) -> Unit)? = null,
    ): ConfirmationData {
        // On the very first request, with UnifiedInsuranceFlow enabled, no insurance options are
        // sent, not even those from the start params. Otherwise explicit options win; if there are
        // none, the ids selected in the current blocks are used, or an empty list when nothing is
        // loaded.
        val options = if (payloadFlow.value.isFirstRequestConfirmationData && Feature.UnifiedInsuranceFlow.isEnabled()) {
            emptyList()
        } else {
            insuranceOptions ?: insuranceWorker.getSelectedIds(
                blocks = payload.value.currentData?.common?.uiBlocks ?: emptyList()
            )
        }
        val bookingPackageId = payloadFlow.value.selectedBookingPackageId
        val isBookingPackageChanged = payloadFlow.value.isBookingPackageChanged
        val bonusUsageEnabled = payload.value.isBonusUsageEnabled
        val paymentChangedData = payloadFlow.value.paymentMethodChangedData
        val paymentMethodId = paymentChangedData?.type
        val data = withContext(dispatchersProvider.defaultDispatcher) {
            bookingRepo.getTariffConfirmation(
                params = params.copy(
                    insuranceOptions = options,
                    params = if (isBookingPackageChanged || paymentMethodId != null || bonusUsageEnabled != null) {
                        ConfirmationParams(
                            paymentMethodType = paymentMethodId,
                            bookingPackageId = bookingPackageId,
                            bonusUsageEnabled = bonusUsageEnabled
                        )
                    } else {
                        null
                    }
                )
            )
        }.also {
            // These steps run only after a successful fetch. If getTariffConfirmation throws,
            // isFirstRequestConfirmationData and isBookingPackageChanged keep their values for the
            // next attempt, and onReady is not called.
            payloadFlow.value = payloadFlow.value.copy(isFirstRequestConfirmationData = false)
            onReady?.invoke(it)
        }
        // bookingInfo is rebuilt from every response, using the booking timeouts of the flow and
        // the source and rent-extra flag from the start params. isBookingPackageChanged is
        // cleared, so the flag alone no longer forces ConfirmationParams on later loads.
        payloadFlow.value = payloadFlow.value.copy(
            bookingInfo = BookingInfo(
                bookingTimeOuts = (data.flow as? BookingFlowConfirmationData)?.bookingTimeOuts,
                isFromRentExtra = params.isFromRentExtra,
                source = params.source,
            ),
            isBookingPackageChanged = false,
        )
        return data
    }

    private fun openExtraBooking(action: UiBlockAction.Ok) {
        // Without a navigation payload the action is ignored. The current package id is passed to
        // the constructor along with the payload.
        val navigationPayload = action.navigationPayload ?: return
        coordinator.navigate(
            path = ConfirmationPath.BookingExtra(
                params = ConstructorBookingStartParams(
                    startParams = navigationPayload,
                    selectedBookingPackageId = payloadFlow.value.selectedBookingPackageId
                ),
            ),
        )
    }

    private fun handleError(error: Throwable) {
        // Quiz and restriction errors lead to their own screens instead of an error sheet.
        // QuizRequiredException builds a REQUIRED error description from its title and message.
        when (error) {
            is QuizRequiredException -> openQuiz(
                quizDescription = error.quizDescription,
                errorDescription = QuizErrorDescription(
                    title = error.title,
                    message = error.message,
                    type = QuizDialogErrorType.REQUIRED
                )
            )
            is QuizBlockException -> {
                openQuiz(quizDescription = null, errorDescription = error.errorDescription)
            }
            is ThereAreRestrictionsException -> {
                openRestrictions(RestrictionsFlow.Check(error.serializedRestrictions))
            }
            else -> {
                showError(error) { actionId ->
                    when (actionId) {
                        "retry" -> {
                            val bookingInfo = payloadFlow.value.bookingInfo
                            if (bookingInfo != null) {
                                // Retrying after a RentUpdateException sends BookOrder.RentOnly,
                                // and any other error retries BookFirst with the current
                                // bookingInfo. Retry does nothing while bookingInfo is null.
                                val bookingOrder = when (error as? RentUpdateException) {
                                    null -> BookOrder.BookFirst(bookingInfo)
                                    else -> BookOrder.RentOnly
                                }
                                bookCar(bookingOrder)
                            }
                        }
                        else -> onActionClicked(actionId)
                    }
                }
            }
        }
    }

    private fun showError(
        error: Throwable,
        actionHandler: (String) -> Unit
    ) {
        // The error is mapped for DialogStyle.Sheet as cancelable, and every clicked action id is
        // handed to actionHandler.
        events.value = ConfirmationViewCommand.ShowError(
            uiError = errorMapper.mapError(
                error = error,
                isCancelable = true,
                forStyle = DialogStyle.Sheet
            ),
            onActionClick = actionHandler
        )
    }

    private fun showNotificationDialog() {
        // The system permission request is possible only when the permission applies and is not granted yet
        val showSystemDialog = permissionsChecker.run {
            isNotificationSupported(android.Manifest.permission.POST_NOTIFICATIONS) &&
                !isGranted(android.Manifest.permission.POST_NOTIFICATIONS)
        }
        events.value = ConfirmationViewCommand.ShowDialog(
            data = dialogsUiMapper.buildDialog(showSystemDialog),
            clickAction = { block -> runActionId(block.id) {
                // This uses the showSystemDialog value computed when the dialog was built. If it
                // is true, the screen is asked to request POST_NOTIFICATIONS, and the result comes
                // back through onPermissionResult. Otherwise the user is sent to the app settings.
                if (showSystemDialog) {
                    events.value = ConfirmationViewCommand.RequestPermission(
                        permission = android.Manifest.permission.POST_NOTIFICATIONS
                    )
                } else {
                    coordinator.navigate(ConfirmationPath.AppSettings)
                }
            } },
        )
    }

}
