package ru.belnolor.bank_cards.domain.interactor

import ru.belnolor.bank_cards.domain.entity.BankCardAddMeta
import ru.belnolor.bank_cards.domain.entity.BankCardsInfo

/**
 * Every load method returns Unit, so results reach callers some other way than return values.
 */
interface BankCardsInteractor {

    /**
     * Удалить карту
     */
    suspend fun deleteCard(cardId: String): BankCardsInfo

    /**
     * Загрузить банковские карты
     */
    suspend fun loadCards(cacheAllowed: Boolean): BankCardsInfo

    /**
     * Загрузить данные по банковской карте
     */
    suspend fun getCard(cardId: String): BankCardsInfo

    /**
     * Загрузить данные по заказу
     */
    suspend fun getCardsByOrder(orderId: String)

    /**
     * Получить банковские карты
     */
    suspend fun getBankCards(): BankCardAddMeta
}
