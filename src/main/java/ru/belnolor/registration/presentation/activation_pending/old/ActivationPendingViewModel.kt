/*
 * Builds the activation wait list from the user's cards: the mapper turns each ScreenState of
 * cards, together with SberPay availability, into rows. Cards load on onInit and again whenever a
 * card change is reported or SberPay binds a card. A failure renders the error state and sends
 * ShowError, whose retry reloads. Row clicks are routed by id, and each resume launches the
 * profile status check on the IO dispatcher.
 */
package ru.belnolor.registration.presentation.activation_pending.old

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.bank_cards.domain.interactor.BankCardsChangeInteractor
import ru.belnolor.bank_cards.domain.interactor.BankCardsInteractor
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.promocode.domain.interactor.PromoCodeInteractor
import ru.belnolor.registration.R
import ru.belnolor.registration.domain.analytics.ActivationPendingEvents
import ru.belnolor.registration.navigation.RegPath
import ru.belnolor.registration.presentation.activation_pending.ActivationPendingViewCommand
import ru.belnolor.registration.presentation.activation_pending.checkActivationStatus
import ru.belnolor.registration.presentation.activation_pending.data.ActivationPendingData
import ru.belnolor.registration.presentation.activation_pending.mapper.old.ActivationPendingUiDataMapper
import ru.belnolor.sberpay.domain.entity.SberPayResultState
import ru.belnolor.sberpay.domain.interactor.SberPayProvider
import ru.belnolor.sberpay.domain.interactor.SberPayResultObserver
import ru.belnolor.sberpay.navigation.SberPayStartParams
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

/**
 * The older wait for activation: while the account is checked the user may add a card (or bind
 * SberPay) and enter a promo code. Each time the screen comes back the profile status is asked
 * again, to move on once the check has ended.
 */
internal class ActivationPendingViewModel(
    coroutineRunner: CoroutineRunner,
    private val uiDataMapper: ActivationPendingUiDataMapper,
    private val interactor: BankCardsInteractor,
    private val promocodeInteractor: PromoCodeInteractor,
    private val coordinator: Coordinator<RegPath>,
    private val analytics: Analytics,
    private val events: ActivationPendingEvents,
    private val errorUiMapper: ErrorUiMapper,
    private val bankCardsChangeInteractor: BankCardsChangeInteractor,
    private val profileInteractor: GetProfileInteractor,
    private val sberPayProvider: SberPayProvider,
    private val sberPayResultObserver: SberPayResultObserver,
    private val resourceManager: ResourceManager,
    private val dispatchersProvider: DispatchersProvider,
    private val commonActionProcessor: CommonActionProcessor,
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts empty; every render replaces the whole list, for Loading and Error as well as for
     * Data.
     */
    val items: MutableLiveData<List<UiData>> = createLiveDataWithDefaults(emptyList())

    val commands = createSingleLiveEvent<ActivationPendingViewCommand>()

    /**
     * The promo code row: nothing here reads an applied code back (promocodeInteractor only
     * activates one, on the bonus screen), so the row offers to enter one.
     */
    private val activePromocode = ""

    override fun onInit() {
        super.onInit()
        analytics.logEvent(events.pendingActivationStarted())
        // Each reported card change reloads the cards. The collection lives in viewModelScope and
        // ends when the view model is cleared. Each onInit call adds another collector, so calling
        // it twice would reload twice per change.
        bankCardsChangeInteractor.observeCardChanges().onEach { loadCards() }.launchIn(viewModelScope)
        // The filter passes only CardBoundedSuccess; any other SberPay result leaves the list as
        // it is.
        sberPayResultObserver.observe()
            .filter { it is SberPayResultState.CardBoundedSuccess }
            .onEach { loadCards() }
            .launchIn(viewModelScope)
        // The first load is made directly instead of waiting for either flow to emit.
        loadCards()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Each resume launches its own status check in viewModelScope, and earlier checks keep
        // running.
        checkStatus()
    }

    fun onItemClick(clickData: ClickData) {
        // Branches compare clickData.id with the mapper's ids from top to bottom, and the first
        // equal one wins; an id that matches none goes to CommonActionProcessor.
        when (clickData.id) {
            uiDataMapper.primaryCardId -> coordinator.navigate(RegPath.AddCard)
            uiDataMapper.promocodeId -> coordinator.navigate(RegPath.ActivatePromocode)
            // SberPay opens with the string "registration" and Destination.Pay.
            uiDataMapper.sberPayId -> coordinator.navigate(
                RegPath.SberPay(SberPayStartParams("registration", SberPayStartParams.Destination.Pay))
            )
            // The about page is a web view titled from R.string.A, showing the mapper's
            // webContent.
            uiDataMapper.aboutId -> coordinator.navigate(
                RegPath.About(
                    DeliWebViewStartParams(
                        title = resourceManager.getString(R.string.A),
                        content = uiDataMapper.webContent,
                    )
                )
            )
            else -> commonActionProcessor.processClick(clickData)
        }
    }

    private fun loadCards() {
        // Loading is rendered before each request. Calls do not cancel one another, so if two
        // overlap, whichever finishes last sets the items.
        render(ScreenState.Loading())
        viewModelScope.launchWithErrorStrategy(
            {
                // Cards are read on the IO dispatcher with cacheAllowed = false; the render
                // afterwards runs back on viewModelScope's main thread, as LiveData.value needs.
                val cards = withContext(dispatchersProvider.ioDispatcher) { interactor.loadCards(cacheAllowed = false) }
                render(ScreenState.Data(ActivationPendingData(cards, activePromocode)))
            },
            { error ->
                render(ScreenState.Error(error))
                // After the error state is rendered, the same error goes out as ShowError with
                // loadCards as the retry.
                showError(error) { loadCards() }
            }
        )
    }

    private fun render(state: ScreenState<ActivationPendingData>) {
        // SberPay availability is read again on every render and passed to the mapper along with
        // the state.
        items.value = uiDataMapper.buildItems(state, sberPayProvider.isAvailable())
    }

    private fun showError(error: Throwable, retry: () -> Unit) {
        // The command's action drops the error argument the fragment passes back and just calls
        // retry.
        commands.value = ActivationPendingViewCommand.ShowError(
            uiError = errorUiMapper.mapError(error),
            onActionClick = { retry() }
        )
    }

    private fun checkStatus() {
        viewModelScope.checkActivationStatus(
            profileInteractor, dispatchersProvider.ioDispatcher, coordinator, analytics, events
        )
    }
}
