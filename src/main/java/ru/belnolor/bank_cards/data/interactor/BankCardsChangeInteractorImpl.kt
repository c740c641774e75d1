/*
 * Two in-memory flows link code that changes cards with code that observes them. clear() sends a
 * one-shot refresh signal, and updateCard() replaces the current card. Each flow is created lazily
 * on first access and then reused, so all observers share it.
 */
package ru.belnolor.bank_cards.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ru.belnolor.bank_cards.domain.entity.BankCard
import ru.belnolor.bank_cards.domain.interactor.BankCardsChangeInteractor
import ru.belnolor.util.data.Option

internal class BankCardsChangeInteractorImpl : BankCardsChangeInteractor {
    private val refreshFlowLazy = lazy { createRefreshFlow() }
    private val cardFlowLazy = lazy { createCardFlow() }
    private val refreshFlow by refreshFlowLazy
    private val cardFlow by cardFlowLazy

    override fun clear() {
        refreshFlow.tryEmit(Unit)
    }

    override fun updateCard(card: Option<BankCard>) {
        cardFlow.update { card }
    }

    override fun observeCardChanges(): Flow<Unit> = refreshFlow

    override fun observeCards(): Flow<Option<BankCard>> = cardFlow

    private companion object {
        /**
         * The unbounded extra buffer lets tryEmit succeed without suspending. Because replay is 0,
         * a signal sent while nobody is collecting is lost.
         */
        fun createRefreshFlow(): MutableSharedFlow<Unit> =
            MutableSharedFlow(replay = 0, extraBufferCapacity = Int.MAX_VALUE)

        /**
         * The flow starts empty. StateFlow does not re-emit a value equal to the current one.
         */
        fun createCardFlow(): MutableStateFlow<Option<BankCard>> =
            MutableStateFlow(Option.empty())
    }
}
