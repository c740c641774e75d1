package ru.belnolor.bank_cards.domain.interactor

import ru.belnolor.bank_cards.domain.entity.BankCard
import ru.belnolor.bank_cards.domain.entity.BankCardsInfo
import ru.belnolor.util.data.Option

/**
 * cacheAllowed defaults to true, so callers must pass false explicitly to skip cached data.
 */
interface BankCardsDataInteractor {

    /**
     * Загрузить данные по картам
     */
    suspend fun loadCards(): Boolean

    /**
     * Загрузить карты
     */
    suspend fun loadCardsFromCache(cacheAllowed: Boolean = true): BankCardsInfo

    /**
     * Обновить банковские карты
     *
     * @param cacheAllowed разрешено ли пользоваться кэшированными данными
     */
    suspend fun refreshCards(cacheAllowed: Boolean = true): Option<BankCard>

    /**
     * Сбросить кэш
     */
    fun clearCache()
}
