package ru.belnolor.bank_cards.domain.interactor

/**
 * Every load method returns Unit, so results reach callers some other way than return values.
 */
interface BankCardsInteractor {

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
}
