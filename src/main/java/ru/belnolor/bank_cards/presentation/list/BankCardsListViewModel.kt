/*
 * Drives the screen that lists saved bank cards along with a SberPay entry. All screen data sits
 * in one view payload: the screen state plus the id of the card whose edit dialog is open. Each
 * change goes through updateChecked and then publishViewState, which turns the payload into list
 * items and loader and action flags. Cards are loaded on the default dispatcher, while card
 * changes and SberPay results arrive as flows collected in viewModelScope. Failures are stored in
 * the screen state and also sent as one-shot ShowError commands whose retry repeats the failed
 * call.
 */
package ru.belnolor.bank_cards.presentation.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.bank_cards.domain.analytics.BankCardsEvents
import ru.belnolor.bank_cards.domain.entity.BankCard
import ru.belnolor.bank_cards.domain.entity.SberPayInfo
import ru.belnolor.bank_cards.domain.exceptions.CardDeleteException
import ru.belnolor.bank_cards.domain.interactor.BankCardsChangeInteractor
import ru.belnolor.bank_cards.domain.interactor.BankCardsInteractor
import ru.belnolor.bank_cards.navigation.bank_cards.BankCardsPath
import ru.belnolor.bank_cards.navigation.params.BankCardsListStartParams
import ru.belnolor.bank_cards.presentation.list.mapper.BankCardsListUiDataMapper
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.data.onRetryAction
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.core.viewmodel.extensions.updateChecked
import ru.belnolor.sberpay.domain.entity.SberPayResultState
import ru.belnolor.sberpay.domain.interactor.SberPayProvider
import ru.belnolor.sberpay.domain.interactor.SberPayResultObserver
import ru.belnolor.sberpay.navigation.SberPayStartParams
import ru.belnolor.screens.data.interactor.ScreensInteractor
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

/**
 * startParams may be null: the analytics event then gets a null section parameter, no SberPay
 * bound check is opened, and the screen action is still loaded. newSberSdkEnabled only decides
 * whether the bound check is opened on init.
 */
internal class BankCardsListViewModel(
    override val runner: CoroutineRunner,
    private val dispatchers: DispatchersProvider,
    private val startParams: BankCardsListStartParams?,
    private val uiDataMapper: BankCardsListUiDataMapper,
    private val cardsInteractor: BankCardsInteractor,
    private val changeInteractor: BankCardsChangeInteractor,
    private val errorUiMapper: ErrorUiMapper,
    private val coordinator: Coordinator<BankCardsPath>,
    private val analytics: Analytics,
    private val events: BankCardsEvents,
    private val screensInteractor: ScreensInteractor,
    private val actionProcessor: CommonActionProcessor,
    private val sberPayProvider: SberPayProvider,
    private val sberPayResultObserver: SberPayResultObserver,
    private val newSberSdkEnabled: Boolean,
) : BaseViewModel(runner) {

    /**
     * The screen state starts as Loading, so the first publish shows the loader before any cards
     * arrive.
     */
    private val viewPayload = createViewPayload(
        BankCardsListViewPayload(screenState = ScreenState.Loading(), editableCardId = "")
    )

    /**
     * publishViewState builds each new state by copying the current value, so these defaults are
     * the base for every later state.
     */
    val viewStateData = createLiveDataWithDefaults(
        BankCardsListViewState(
            uiItems = emptyList(),
            hasAction = false,
            hasLoader = true,
            actionEnabled = true
        )
    )

    /**
     * Carries the one-shot ShowError and ShowDialog commands to the view.
     */
    val commandEvent = createSingleLiveEvent<BankCardsListViewCommand>()

    override fun onInit() {
        super.onInit()
        analytics.logEvent(events.sectionOpened(startParams?.analyticsSectionParameter))
        // Both flows are collected before the first load starts, so a card change or SberPay
        // result arriving during that load is handled too.
        listenAddCard()
        listenSberPayResults()
        // onComplete runs only on a successful load, so the screen action is requested only after
        // cards arrive; a retry after an error calls loadData without it.
        loadData { loadScreenActionIfEmpty() }
        if (!newSberSdkEnabled) {
            openSberPayBound()
        }
    }

    private fun openSberPayBound() {
        // Navigates only when a sberPaySource was passed, forwarding it as the bound-check
        // destination.
        startParams?.sberPaySource?.let {
            coordinator.navigate(
                BankCardsPath.SberPay(
                    SberPayStartParams(
                        source = "settings",
                        destination = SberPayStartParams.Destination.CheckSberPayBound(it)
                    )
                )
            )
        }
    }

    fun addCard() {
        analytics.logEvent(events.addCardClicked())
        coordinator.navigate(BankCardsPath.Add(needPop = true))
    }

    fun clearQuery() {
        // Clearing the id rebuilds the list without the edit marker set by showEditDialog.
        viewPayload.updateChecked { it.copy(editableCardId = "") }
        publishViewState()
    }

    fun onExitClick() {
        // Exit is only navigated while the screen shows an error; in any other state the click
        // does nothing.
        if (viewPayload.value.screenState is ScreenState.Error) {
            coordinator.navigate(BankCardsPath.Exit)
        }
    }

    /**
     * Routing goes by payload type. SberPayInfo opens payment, BankCard is dispatched on the click
     * id, and anything else goes to the common processor. A BankCard click whose id matches none
     * of the three mapper ids is ignored. Edit-dialog clicks come back here as well, because
     * showEditDialog passes this method as the dialog's click action.
     */
    fun onItemClicked(data: ClickData) {
        val payload = data.payload
        if (payload is SberPayInfo) {
            openSberPay()
        } else if (payload is BankCard) {
            when (data.id) {
                uiDataMapper.editActionId -> showEditDialog(payload)
                uiDataMapper.makePrimaryActionId -> makeCardPrimary(payload)
                uiDataMapper.deleteActionId -> deleteCard(payload)
            }
        } else {
            actionProcessor.processClick(data)
        }
    }

    /**
     * withUpdating is passed straight to loadCards; observed card changes pass true and every
     * other caller uses false.
     */
    private fun loadData(
        withUpdating: Boolean = false,
        onComplete: (() -> Unit)? = null,
    ) {
        // Replacing the state with Loading drops any shown data, so the list shows only the loader
        // until the result arrives.
        viewPayload.updateChecked { it.copy(screenState = ScreenState.Loading()) }
        publishViewState()
        viewModelScope.launchWithDefaults({
            val cards = withContext(dispatchers.defaultDispatcher) {
                cardsInteractor.loadCards(withUpdating)
            }
            viewPayload.updateChecked {
                it.copy(screenState = ScreenState.Data(data = cards))
            }
            publishViewState()
            onComplete?.invoke()
        }, { error ->
            viewPayload.updateChecked { it.copy(screenState = ScreenState.Error(error)) }
            publishViewState()
            // Retry calls loadData with defaults, so it reloads without updating and without the
            // screen-action step.
            commandEvent.value = BankCardsListViewCommand.ShowError(
                uiError = errorUiMapper.mapError(
                    error = error,
                    forStyle = DialogStyle.Sheet,
                ),
                onActionClick = { action -> onRetryAction(action) { loadData() } }
            )
        })
    }

    private fun listenSberPayResults() {
        sberPayResultObserver.observe()
            .onEach {
                // Empty and PaySuccess clear the updating flag, InProgress sets it, and
                // CardBoundedSuccess reloads the whole list. Both setLoading and stopLoading act
                // only in the Data state, so results arriving while loading or in error change
                // nothing.
                when (it) {
                    SberPayResultState.Empty, SberPayResultState.PaySuccess -> setLoading(false)
                    SberPayResultState.InProgress -> setLoading(true)
                    SberPayResultState.CardBoundedSuccess -> loadData()
                    SberPayResultState.PayFailure -> stopLoading()
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun listenAddCard() {
        changeInteractor.observeCardChanges()
            .onEach { loadData(true) }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun loadScreenActionIfEmpty() {
        // With no start params, or a null or empty sberPaySource, this is false and the screen
        // action is loaded.
        val hasSberPaySource = !startParams?.sberPaySource.isNullOrEmpty()
        if (!hasSberPaySource) {
            loadScreenAction()
        }
    }

    /**
     * Failures here are only logged and leave the screen state untouched.
     */
    private fun loadScreenAction() {
        viewModelScope.launchWithDefaults({
            val action = withContext(dispatchers.defaultDispatcher) {
                screensInteractor.getScreenAction(key = PAYMENT_METHODS)
            }
            actionProcessor.processAction(action)
        }, { error ->
            Timber.e(error)
        })
    }

    private fun deleteCard(card: BankCard) {
        // When data is shown, it is kept and marked as updating, which shows the loader and
        // disables the action. The snapshot is taken before the launch, so a failure restores it,
        // or sets Error if there was no data.
        val lastData = viewPayload.value.screenState as? ScreenState.Data
        lastData?.let {
            viewPayload.updateChecked {
                it.copy(screenState = ScreenState.Data(lastData.data, true))
            }
            publishViewState()
        }
        viewModelScope.launchWithDefaults({
            val cards = withContext(dispatchers.defaultDispatcher) {
                // The list returned by the delete replaces the current data.
                cardsInteractor.deleteCard(card.id)
            }
            viewPayload.updateChecked {
                it.copy(screenState = ScreenState.Data(data = cards))
            }
            publishViewState()
        }, { error ->
            viewPayload.updateChecked { it.copy(screenState = lastData ?: ScreenState.Error(error)) }
            publishViewState()
            // The error dialog cannot be cancelled when the failure is a CardDeleteException. Its
            // retry deletes the same card again.
            commandEvent.value = BankCardsListViewCommand.ShowError(
                uiError = errorUiMapper.mapError(
                    error = error,
                    isCancelable = error !is CardDeleteException,
                ),
                onActionClick = { action -> onRetryAction(action) { deleteCard(card) } }
            )
        })
    }

    /**
     * Uses the same snapshot, update and restore steps as deleteCard; the result of getCard
     * becomes the new list data, and the error dialog uses the mapper's default options.
     */
    private fun makeCardPrimary(card: BankCard) {
        val lastData = viewPayload.value.screenState as? ScreenState.Data
        lastData?.let {
            viewPayload.updateChecked {
                it.copy(screenState = ScreenState.Data(lastData.data, true))
            }
            publishViewState()
        }
        viewModelScope.launchWithDefaults({
            val cards = withContext(dispatchers.defaultDispatcher) {
                cardsInteractor.getCard(card.id)
            }
            viewPayload.updateChecked {
                it.copy(screenState = ScreenState.Data(data = cards))
            }
            publishViewState()
        }, { error ->
            viewPayload.updateChecked { it.copy(screenState = lastData ?: ScreenState.Error(error)) }
            publishViewState()
            commandEvent.value = BankCardsListViewCommand.ShowError(
                uiError = errorUiMapper.mapError(error = error),
                onActionClick = { action -> onRetryAction(action) { makeCardPrimary(card) } }
            )
        })
    }

    private fun showEditDialog(card: BankCard) {
        commandEvent.value = BankCardsListViewCommand.ShowDialog(
            data = uiDataMapper.buildDialog(card),
            clickAction = ::onItemClicked
        )
        // The id is stored after the dialog command so the rebuilt list can mark the card being
        // edited; clearQuery resets it.
        viewPayload.updateChecked { it.copy(editableCardId = card.id) }
        publishViewState()
    }

    /**
     * Unlike setLoading, this copies the current Data and only turns updating off, keeping its
     * other fields. Outside the Data state it does nothing.
     */
    private fun stopLoading() {
        val lastData = viewPayload.value.screenState as? ScreenState.Data
        lastData?.let {
            viewPayload.updateChecked {
                it.copy(screenState = lastData.copy(updating = false))
            }
            publishViewState()
        }
    }

    /**
     * Builds a new Data from the shown cards with the given flag; outside the Data state it does
     * nothing.
     */
    private fun setLoading(isLoading: Boolean) {
        val lastData = viewPayload.value.screenState as? ScreenState.Data
        lastData?.let {
            viewPayload.updateChecked {
                it.copy(screenState = ScreenState.Data(lastData.data, isLoading))
            }
            publishViewState()
        }
    }

    private fun openSberPay() {
        coordinator.navigate(
            BankCardsPath.SberPay(
                SberPayStartParams(source = "settings", destination = SberPayStartParams.Destination.Pay)
            )
        )
    }

    /**
     * Flags by state: Loading gives no action, a loader and the action enabled. Data that is
     * updating gives the action, a loader and the action disabled. Error gives no action and no
     * loader, with the action enabled. SberPay availability is checked again on every publish.
     */
    private fun publishViewState() {
        val screenState = viewPayload.value.screenState
        val hasAction = screenState is ScreenState.Data
        val isUpdating = screenState is ScreenState.Data && screenState.updating
        val hasLoader = screenState is ScreenState.Loading || isUpdating
        val actionEnabled = !isUpdating
        viewStateData.value = viewStateData.value?.copy(
            uiItems = uiDataMapper.buildListItems(
                state = screenState,
                isSberAppInstalled = sberPayProvider.isAvailable(),
                editableCardId = viewPayload.value.editableCardId,
            ),
            hasAction = hasAction,
            hasLoader = hasLoader,
            actionEnabled = actionEnabled
        )
    }

    private companion object {
        /**
         * Key passed to getScreenAction when loading the screen action.
         */
        private const val PAYMENT_METHODS = "payment-methods"
    }
}
