/*
 * Shows a bottom sheet of payment methods for the start stage, loading them from the repo and
 * rendering them through the UI data mapper. The screen state lives in one state flow, and
 * updateState is the only place that writes it. The sheet getters read that flow each time they
 * are called. onInit loads the list and subscribes to SberPay results and card changes, and, only
 * when their features are enabled, to promised-payment and card-edit events. Taps on SDUI items
 * either publish the chosen method and dismiss, open card editing or SberPay, or go to the common
 * action processor, while failures show a retryable error sheet through commands.
 */
package ru.belnolor.bank_cards.presentation.payment_methods.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.analytics.Analytics
import ru.belnolor.bank_cards.domain.analytics.BankCardsEvents
import ru.belnolor.bank_cards.domain.entity.PaymentCardEditAction
import ru.belnolor.bank_cards.domain.entity.PaymentMethodChangedData
import ru.belnolor.bank_cards.domain.entity.PaymentMethodListData
import ru.belnolor.bank_cards.domain.entity.PaymentMethodPayloadParams
import ru.belnolor.bank_cards.domain.entity.PaymentMethodStage
import ru.belnolor.bank_cards.domain.entity.PaymentMethodType
import ru.belnolor.bank_cards.domain.interactor.BankCardsChangeInteractor
import ru.belnolor.bank_cards.domain.interactor.PaymentMethodPublisher
import ru.belnolor.bank_cards.domain.interactor.edit.PaymentCardEditActionObserver
import ru.belnolor.bank_cards.dto.repo.PaymentMethodsRepo
import ru.belnolor.bank_cards.navigation.params.PaymentCardEditStartParams
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.bank_cards.navigation.payment_methods.PaymentMethodsRouter
import ru.belnolor.bank_cards.presentation.payment_methods.list.mapper.PaymentMethodsUiDataMapper
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.delikit_optimized.ControlUiBlockAction
import ru.belnolor.components.compose.SDUIAction
import ru.belnolor.components.data.onRetryAction
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.sheets.single_sheet.SheetLoadingState
import ru.belnolor.components.sheets.single_sheet.SheetLockStrategy
import ru.belnolor.core.navigation.FieldSerializer
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.sberpay.domain.entity.SberPayResultState
import ru.belnolor.sberpay.domain.interactor.SberPayResultObserver
import ru.belnolor.sberpay.navigation.SberPayStartParams
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.wallet.domain.entity.PromisedPaymentState
import ru.belnolor.wallet.domain.promised_payment.PromisedPaymentStateObserver

/**
 * Every listener and request launches in viewModelScope, so all of them stop when the ViewModel is
 * cleared.
 */
internal class PaymentMethodsViewModel(
    private val startParams: PaymentMethodsStartParams,
    override val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val router: PaymentMethodsRouter,
    private val repo: PaymentMethodsRepo,
    private val errorUiMapper: ErrorUiMapper,
    private val uiDataMapper: PaymentMethodsUiDataMapper,
    private val actionProcessor: CommonActionProcessor,
    private val sberPayResultObserver: SberPayResultObserver,
    private val bankCardsChangeInteractor: BankCardsChangeInteractor,
    private val paymentMethodPublisher: PaymentMethodPublisher,
    private val cardEditActionObserver: PaymentCardEditActionObserver,
    private val promisedPaymentStateObserver: PromisedPaymentStateObserver,
    private val fieldSerializer: FieldSerializer,
    private val analytics: Analytics,
    private val events: BankCardsEvents,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Starts in Loading, so the sheet shows a full loader and isLoading is true before the first
     * response arrives.
     */
    private val stateFlow = createStateFlow(PaymentMethodsViewPayload(ScreenState.Loading()))

    /**
     * One-shot commands for the view; only ShowError is sent from this class.
     */
    val commands = createSingleLiveEvent<PaymentMethodsViewCommand>()

    private fun listenAddCard() {
        // Any card change, whatever its value, reloads the whole list; flow errors go through
        // ignoreFlowErrors before launch.
        bankCardsChangeInteractor.observeCardChanges()
            .onEach { loadPaymentMethods() }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun listenCardEditActions() {
        // SetMain makes the card the main one; every other action kind is handled as a deletion of
        // action.cardId.
        cardEditActionObserver.observe()
            .onEach { action ->
                when (action) {
                    is PaymentCardEditAction.SetMain -> setMainCard(action.cardId)
                    else -> deleteCard(action.cardId)
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun listenPromisedPaymentState() {
        // Only Success reacts, by publishing PROMISED_PAYMENT as the chosen method and dismissing
        // the sheet. Unlike the other listeners, this chain has no ignoreFlowErrors.
        promisedPaymentStateObserver.observe()
            .onEach { state ->
                when (state) {
                    is PromisedPaymentState.Success ->
                        publishPaymentMethodChange(PaymentMethodType.PROMISED_PAYMENT)
                    else -> Unit
                }
            }.launchIn(viewModelScope)
    }

    private fun listenSberPay() {
        sberPayResultObserver.observe()
            .onEach { state ->
                when (state) {
                    // Binding a card through SberPay changes the list, so it is fetched again.
                    SberPayResultState.CardBoundedSuccess -> loadPaymentMethods()

                    // Takes effect only while the state is Data: Data gets updating = true and the
                    // sheet shows a full loader. In Loading or Error nothing changes.
                    SberPayResultState.InProgress -> setLoading(true)

                    // Clears updating through copy, which for Data ends the same as
                    // setLoading(false).
                    SberPayResultState.PayFailure -> hideLoading()

                    SberPayResultState.Empty, SberPayResultState.PaySuccess -> setLoading(false)
                }.let {} // makes the when exhaustive
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun loadPaymentMethods() {
        // Each call launches a new coroutine: Loading, a repo fetch off the main dispatcher, then
        // Data. On failure the state becomes Error and an error sheet is sent. The primary button
        // retries through onRetryAction. The secondary button dismisses the whole sheet only when
        // called with null.
        viewModelScope.launchWithDefaults(
            block = {
                updateState(ScreenState.Loading())
                val data = withContext(dispatchersProvider.defaultDispatcher) {
                    // The start stage selects which list the repo returns.
                    repo.getPaymentMethods(startParams.stage)
                }
                updateState(ScreenState.Data(data))
            },
            onError = {
                updateState(ScreenState.Error(it))
                commands.value = PaymentMethodsViewCommand.ShowError(
                    message = errorUiMapper.mapError(
                        it,
                        isCancelable = true,
                        forStyle = DialogStyle.Sheet,
                    ),
                    primaryButtonClick = { actionId -> actionId.onRetryAction { loadPaymentMethods() } },
                    secondaryButtonClick = { if (it == null) dismiss() },
                )
            },
        )
    }

    private fun handleChangePaymentMethod(actionData: ControlUiBlockAction.Tap) {
        // A missing payload, or one that fails to parse, leaves params null. The method then gets
        // no card and whatever type the fallback below yields.
        val params = actionData.additionalPayload?.let { parsePayloadParams(it) }
        // When fromValue returns null, the type falls back to WALLET.
        val type = PaymentMethodType.fromValue(params?.type.orEmpty()) ?: PaymentMethodType.WALLET
        val card = params?.bankCard
        // Card editing is off for the Rent stage and whenever the Verification feature is
        // disabled.
        val canEditCard = startParams.stage !is PaymentMethodStage.Rent &&
            Feature.Verification.isEnabled()
        // Example: a CARD type with a bankCard, a non-Rent stage and Verification on opens card
        // editing and keeps the sheet open. Any other case publishes the type with the card id, if
        // any, and dismisses.
        if (card == null || type != PaymentMethodType.CARD || !canEditCard) {
            publishPaymentMethodChange(type, card?.cardId)
        } else {
            router.openCardEdit(PaymentCardEditStartParams(card))
        }
    }

    private fun handleControlAction(actionId: String, actionData: ControlUiBlockAction.Tap) {
        // Two action ids are handled here; any other id passes the inner action to the common
        // processor.
        when (actionId) {
            "changePaymentMethod" -> handleChangePaymentMethod(actionData)
            "addSberPay" -> openSberPay()
            else -> actionProcessor.processAction(actionData.action)
        }
    }

    private fun handleSduiAction(payload: SDUIAction) {
        // Only a Tap whose action is UiBlockAction.Ok is routed by its actionId. Everything else,
        // including a null action, goes straight to the processor.
        val tapData = payload.action as? ControlUiBlockAction.Tap
        val action = tapData?.action
        if (action is UiBlockAction.Ok && tapData != null) {
            handleControlAction(action.actionId, tapData)
        } else {
            actionProcessor.processAction(action)
        }
    }

    override fun onInit() {
        super.onInit()
        // The first load starts before the listeners subscribe, so its Loading state is the first
        // to reach the sheet.
        trackScreenOpened()
        loadPaymentMethods()
        listenSberPay()
        listenAddCard()
        if (Feature.PromisedPayment.isEnabled()) listenPromisedPaymentState()
        // Card-edit actions are handled only with Verification on, the same flag that decides
        // whether a card tap opens editing.
        if (Feature.Verification.isEnabled()) listenCardEditActions()
    }

    override fun getActionButtons(): List<UiData> {
        return uiDataMapper.createActionButtons(stateFlow.value.state)
    }

    override fun getContentItems(): List<UiData> {
        return uiDataMapper.buildScreenItems(stateFlow.value.state)
    }

    override fun getHeaderData(): BottomSheetHeaderData {
        return uiDataMapper.createHeader(stateFlow.value.state)
    }

    override fun getLoadingState(): SheetLoadingState {
        val state = stateFlow.value.state
        // A full loader shows both for the initial Loading and for Data marked updating, as set
        // during SberPay progress. Error gives None.
        val loading = state is ScreenState.Loading ||
            ((state as? ScreenState.Data)?.updating).orFalse()
        return if (loading) SheetLoadingState.Full else SheetLoadingState.None
    }

    override fun getLockStrategy(): SheetLockStrategy {
        return SheetLockStrategy.LockAll
    }

    override fun isLoading(): Boolean {
        // Unlike getLoadingState, Data with updating set does not count as loading here.
        return stateFlow.value.state is ScreenState.Loading
    }

    override fun onItemClick(data: ClickData) {
        when (val payload = data.payload) {
            is SDUIAction -> handleSduiAction(payload)
            else -> actionProcessor.processClick(data)
        }
    }

    private fun trackScreenOpened() {
        // An explicit section parameter from the start params takes precedence over the stage's
        // analytics name.
        val bindingAction = startParams.analyticsSectionParameter
            ?: startParams.stage.analyticsName
        analytics.logEvent(events.screenOpened(bindingAction))
    }

    private fun setMainCard(cardId: String) {
        // Saves the new main card, publishes the CARD selection and reloads. Unlike
        // publishPaymentMethodChange, it does not dismiss the sheet. A non-numeric cardId is sent
        // as null to both the repo and the publisher. On error the secondary button reloads the
        // list instead of dismissing.
        viewModelScope.launchWithDefaults(
            block = {
                updateState(ScreenState.Loading())
                withContext(dispatchersProvider.defaultDispatcher) {
                    repo.changePaymentMethod(PaymentMethodType.CARD.value, cardId.toIntOrNull())
                }
                val cardIdInt = runCatching { cardId.toInt() }.getOrNull()
                val data = PaymentMethodChangedData(PaymentMethodType.CARD, cardIdInt)
                paymentMethodPublisher.publish(data)
                loadPaymentMethods()
            },
            onError = {
                updateState(ScreenState.Error(it))
                commands.value = PaymentMethodsViewCommand.ShowError(
                    message = errorUiMapper.mapError(
                        it,
                        isCancelable = true,
                        forStyle = DialogStyle.Sheet,
                    ),
                    primaryButtonClick = { actionId -> actionId.onRetryAction { setMainCard(cardId) } },
                    secondaryButtonClick = { if (it == null) loadPaymentMethods() },
                )
            },
        )
    }

    private fun setLoading(isLoading: Boolean) {
        (stateFlow.value.state as? ScreenState.Data)
            ?.also { updateState(ScreenState.Data(it.data, isLoading)) }
    }

    private fun hideLoading() {
        (stateFlow.value.state as? ScreenState.Data)?.also {
            updateState(it.copy(updating = false))
        }
    }

    private fun updateState(state: ScreenState<PaymentMethodListData>) {
        // Only the state field of the payload is replaced. updateContent follows every write so
        // the sheet re-reads its getters.
        stateFlow.value = stateFlow.value.copy(state = state)
        updateContent()
    }

    private fun openSberPay() {
        // Opens SberPay in the Pay destination with a fixed source string.
        router.openSberPay(SberPayStartParams("payment-methods", SberPayStartParams.Destination.Pay))
    }

    private fun publishPaymentMethodChange(type: PaymentMethodType, dataId: String? = null) {
        // A null id stays null, and a non-numeric one becomes null instead of throwing. For
        // example, "42" becomes 42.
        val dataIdInt = runCatching { dataId?.toInt() }.getOrNull()
        val data = PaymentMethodChangedData(type, dataIdInt)
        paymentMethodPublisher.publish(data)
        // Dismissing follows publishing, so the sheet closes only after subscribers have received
        // the change.
        dismiss()
    }

    private fun deleteCard(cardId: String) {
        // Deletes the card, then reloads; the reload sets Loading again before fetching. Retry
        // repeats the delete with the same id, and the secondary button falls back to a plain
        // reload.
        viewModelScope.launchWithDefaults(
            block = {
                updateState(ScreenState.Loading())
                withContext(dispatchersProvider.defaultDispatcher) {
                    repo.deleteCard(cardId)
                }
                loadPaymentMethods()
            },
            onError = {
                updateState(ScreenState.Error(it))
                commands.value = PaymentMethodsViewCommand.ShowError(
                    message = errorUiMapper.mapError(
                        it,
                        isCancelable = true,
                        forStyle = DialogStyle.Sheet,
                    ),
                    primaryButtonClick = { actionId -> actionId.onRetryAction { deleteCard(cardId) } },
                    secondaryButtonClick = { if (it == null) loadPaymentMethods() },
                )
            },
        )
    }

    private fun parsePayloadParams(additionalPayload: SerializedField): PaymentMethodPayloadParams? {
        // Any deserialization failure, or a payload of another type that makes the cast fail,
        // returns null. handleChangePaymentMethod treats null as no params.
        return runCatching {
            fieldSerializer.deserialize(additionalPayload) as PaymentMethodPayloadParams
        }.getOrNull()
    }

    private companion object
}
