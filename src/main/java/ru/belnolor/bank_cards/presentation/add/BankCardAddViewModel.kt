/*
 * Drives adding a bank card through a payment page. On init it fetches start and stop URLs and
 * emits StartPayment; the view then reports a result URL via addCardFromUrl or a failure via
 * onPaymentError. The order id taken from that URL is used to query cards and refresh the list off
 * the main thread, then the card goes to the change interactor and navigation moves up. Both
 * coroutine paths toggle the loading flag and turn any throwable into ShowError, whose "retry"
 * repeats the same step.
 */
package ru.belnolor.bank_cards.presentation.add

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.bank_cards.data.mapper.BankCardAddEntityMapper
import ru.belnolor.bank_cards.domain.interactor.BankCardsChangeInteractor
import ru.belnolor.bank_cards.domain.interactor.BankCardsDataInteractor
import ru.belnolor.bank_cards.domain.interactor.BankCardsInteractor
import ru.belnolor.bank_cards.navigation.bank_cards.BankCardsPath
import ru.belnolor.common.domain.exceptions.ApplicationDataException
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

class BankCardAddViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val interactor: BankCardsInteractor,
    private val errorMapper: ErrorUiMapper,
    private val entityMapper: BankCardAddEntityMapper,
    private val coordinator: Coordinator<BankCardsPath>,
    private val changeInteractor: BankCardsChangeInteractor,
    private val dataInteractor: BankCardsDataInteractor,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts with loading true, so progress shows before onInit launches the first request.
     */
    val stateLiveData = createLiveDataWithDefaults(BankCardAddViewState(true))
    val commandEvent = createSingleLiveEvent<BankCardAddViewCommand>()

    override fun onInit() {
        super.onInit()
        startCardAdd()
    }

    private fun startCardAdd() {
        viewModelScope.launchWithDefaults({
            // The safe call copies the current state; if the value were null it would stay null
            // rather than gain a state.
            stateLiveData.value = stateLiveData.value?.withLoading(true)

            val paymentMeta = withContext(dispatchersProvider.defaultDispatcher) {
                interactor.getBankCards()
            }
            commandEvent.value = BankCardAddViewCommand.StartPayment(
                paymentMeta.startUrl, paymentMeta.stopUrl
            )
        }, { throwable ->
            commandEvent.value = BankCardAddViewCommand.ShowError(errorMapper.mapError(throwable)) {
                // Only "retry" is handled; any other action string does nothing.
                when (it) {
                    "retry" -> startCardAdd()
                }
            }
        }, {
            stateLiveData.value = stateLiveData.value?.withLoading(false)
        })
    }

    /**
     * The URL must contain an order id that BankCardAddEntityMapper.extractOrderId can read.
     */
    fun addCardFromUrl(url: String) = finishCardAdd(url)

    fun onPaymentError() {
        // A fixed ApplicationDataException sends payment failures through the same error mapping
        // as thrown errors.
        commandEvent.value = BankCardAddViewCommand.ShowError(errorMapper.mapError(ApplicationDataException("Payment failed"))) {
            // "retry" starts a new payment, as after a failed start.
            when (it) {
                "retry" -> startCardAdd()
            }
        }
    }

    private fun finishCardAdd(url: String) {
        viewModelScope.launchWithDefaults({
            stateLiveData.value = stateLiveData.value?.withLoading(true)
            val orderId = entityMapper.extractOrderId(url)
            // optCard is the value of refreshCards(true), the last expression in this block.
            val optCard = withContext(dispatchersProvider.defaultDispatcher) {
                interactor.getCardsByOrder(orderId)
                dataInteractor.refreshCards(true)
            }
            changeInteractor.clear()
            changeInteractor.updateCard(optCard)
            coordinator.navigate(BankCardsPath.Up)
        }, { throwable ->
            commandEvent.value = BankCardAddViewCommand.ShowError(errorMapper.mapError(throwable)) {
                // Retry reuses the same url, so the order id is extracted again and both requests
                // repeat.
                when (it) {
                    "retry" -> finishCardAdd(url)
                }
            }
        }, {
            stateLiveData.value = stateLiveData.value?.withLoading(false)
        })
    }
}
