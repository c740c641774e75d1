package ru.belnolor.bank_cards.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.bank_cards.domain.entity.BankCard
import ru.belnolor.util.data.Option

/**
 * Cards are wrapped in Option so an empty value can be pushed through updateCard and observed.
 */
interface BankCardsChangeInteractor {

    /**
     * Подписаться на данные банковских карт
     */
    fun observeCards(): Flow<Option<BankCard>>

    /**
     * Подписаться на изменение банковской карты
     */
    fun observeCardChanges(): Flow<Unit>

    /**
     * Обновить банковскую карту
     */
    fun updateCard(newCard: Option<BankCard>)

    /**
     * Сбросить состояние store
     */
    fun clear()
}
