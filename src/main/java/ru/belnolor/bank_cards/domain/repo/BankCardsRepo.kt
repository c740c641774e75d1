package ru.belnolor.bank_cards.domain.repo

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
    suspend fun loadCards(cacheAllowed: Boolean)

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
    suspend fun getBankCards()

    /**
     * Сбросить кеш
     */
    fun clear()
}
