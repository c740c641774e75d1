package ru.belnolor.bank_cards.domain.repo

import ru.belnolor.bank_cards.domain.entity.BankCardAddMeta
import ru.belnolor.bank_cards.domain.entity.BankCardsInfo

/**
 * Mirrors BankCardsInteractor's methods one to one, plus clear for dropping the cache.
 */
interface BankCardsRepo {

    /**
     * Удалить карту
     */
    suspend fun deleteCard(cardId: String)

    /**
     * Загрузить банковские карты
     */
    suspend fun loadCards(cacheAllowed: Boolean): BankCardsInfo

    /**
     * Загрузить данные по банковской карте
     */
    suspend fun getCard(cardId: String)

    /**
     * Загрузить данные по заказу
     */
    suspend fun getCardsByOrder(orderId: String)

    /**
     * Получить банковские карты
     */
    suspend fun getBankCards(): BankCardAddMeta

    /**
     * Сбросить кеш
     */
    fun clear()
}
