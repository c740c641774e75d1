/*
 * Loads the user's bank cards through the API, maps the response to domain info and keeps the last
 * result in an in-memory cache wrapped in Option. The other card operations pass straight to the
 * API. clear() resets the cache so the next loadCards goes back to the network.
 */
package ru.belnolor.bank_cards.data.repo

import ru.belnolor.bank_cards.data.api.BankCardsApi
import ru.belnolor.bank_cards.data.mapper.BankCardsEntityMapper
import ru.belnolor.bank_cards.domain.entity.BankCardAddMeta
import ru.belnolor.bank_cards.domain.entity.BankCardsInfo
import ru.belnolor.bank_cards.domain.repo.BankCardsRepo
import ru.belnolor.util.data.Option
import ru.belnolor.util.domain.InMemoryCache

internal class BankCardsRepoImpl(
    private val api: BankCardsApi,
    private val entityMapper: BankCardsEntityMapper
) : BankCardsRepo {

    private val cache = InMemoryCache<Option<BankCardsInfo>>()

    override suspend fun loadCards(cacheAllowed: Boolean): BankCardsInfo {
        // Stays null until a load has stored a result, so the first call always hits the network
        // even when the cache is allowed.
        val cards = cache.value?.value
        if (cacheAllowed && cards != null) {
            return cards
        }
        // A forced reload (cacheAllowed false) still overwrites the cache, so later cached reads
        // see the fresh list.
        return api.getCards()
            .let { with(entityMapper) { it.toBankCardsInfo() } }
            .also {
                cache.value = Option(it)
            }
    }

    override suspend fun getCard(cardId: String) {
        return api.getCard(cardId)
    }

    override suspend fun getCardsByOrder(orderId: String) {
        return api.getCardsByOrder(orderId)
    }

    override suspend fun getBankCards(): BankCardAddMeta  {
        val response = api.startAddCard()
        // Missing URLs become empty strings rather than nulls.
        return BankCardAddMeta(response.startUrl.orEmpty(), response.stopUrl.orEmpty())
    }


    override suspend fun deleteCard(cardId: String) {
        return api.deleteCard(cardId)
    }

    override fun clear() {
        cache.value = Option.empty()
    }

    companion object
}
