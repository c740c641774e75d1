/*
 * Wraps BankCardsRepo and derives answers from the loaded card list. It reports whether any cards
 * exist, or which card is primary. cacheAllowed is passed straight through to the repository.
 */
package ru.belnolor.bank_cards.data.interactor

import ru.belnolor.bank_cards.domain.entity.BankCard
import ru.belnolor.bank_cards.domain.entity.BankCardsInfo
import ru.belnolor.bank_cards.domain.interactor.BankCardsDataInteractor
import ru.belnolor.bank_cards.domain.repo.BankCardsRepo
import ru.belnolor.util.data.Option

class BankCardsDataInteractorImpl(private val repo: BankCardsRepo) : BankCardsDataInteractor {

    override fun clearCache() = repo.clear()

    override suspend fun loadCards(): Boolean {
        // Passes true, so the repository may answer from its cache.
        val cardsInfo = loadCardsFromCache(true)
        return cardsInfo.cards.isNotEmpty()
    }

    override suspend fun loadCardsFromCache(cacheAllowed: Boolean): BankCardsInfo = repo.loadCards(
        cacheAllowed
    )

    override suspend fun refreshCards(cacheAllowed: Boolean): Option<BankCard> {
        val cards = loadCardsFromCache(cacheAllowed).cards
        // The first card with isPrimary set is chosen. An empty list, or one with no primary card,
        // yields Option.empty().
        val defaultCard = cards.find { it.isPrimary }
        return defaultCard?.let { card -> Option(card) } ?: Option.empty()
    }
}
