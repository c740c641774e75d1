package ru.belnolor.bank_cards.domain.interactor

/**
 * cacheAllowed defaults to true, so callers must pass false explicitly to skip cached data.
 */
interface BankCardsDataInteractor {

    /**
     * Загрузить данные по картам
     */
    suspend fun loadCards()

    /**
     * Загрузить карты
     */
    suspend fun loadCardsFromCache(cacheAllowed: Boolean = true)

    /**
     * Обновить банковские карты
     *
     * @param cacheAllowed разрешено ли пользоваться кэшированными данными
     */
    suspend fun refreshCards(cacheAllowed: Boolean = true)

    /**
     * Сбросить кэш
     */
    fun clearCache()
}
