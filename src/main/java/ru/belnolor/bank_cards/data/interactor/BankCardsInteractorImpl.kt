/*
 * Card operations that delegate to BankCardsRepo. getCard, deleteCard and getCardsByOrder each
 * make their repository call and then reload the list with cacheAllowed set to false. deleteCard
 * also pushes the primary card from the reloaded list to BankCardsChangeInteractor.
 */
package ru.belnolor.bank_cards.data.interactor

import ru.belnolor.bank_cards.domain.entity.BankCardAddMeta
import ru.belnolor.bank_cards.domain.entity.BankCardsInfo
import ru.belnolor.bank_cards.domain.interactor.BankCardsChangeInteractor
import ru.belnolor.bank_cards.domain.interactor.BankCardsInteractor
import ru.belnolor.bank_cards.domain.repo.BankCardsRepo
import ru.belnolor.util.data.Option

class BankCardsInteractorImpl(
    private val repo: BankCardsRepo,
    private val changeInteractor: BankCardsChangeInteractor,
) : BankCardsInteractor {

    override suspend fun getCard(cardId: String): BankCardsInfo {
        // The result of this call is discarded, and only the reloaded list is returned.
        repo.getCard(cardId)
        return repo.loadCards(false)
    }

    override suspend fun deleteCard(cardId: String): BankCardsInfo {
        repo.deleteCard(cardId)
        return repo.loadCards(false).also { cards ->
            val defaultCard = cards.cards.find { it.isPrimary }
            // If no card is primary after the deletion, the observed card is left as it was rather
            // than cleared.
            if (defaultCard != null) changeInteractor.updateCard(Option(defaultCard))
        }
    }

    override suspend fun loadCards(cacheAllowed: Boolean): BankCardsInfo = repo.loadCards(cacheAllowed)

    override suspend fun getBankCards(): BankCardAddMeta = repo.getBankCards()

    override suspend fun getCardsByOrder(orderId: String) {
        repo.getCardsByOrder(orderId)
        // The reloaded list is discarded, and the function returns Unit.
        repo.loadCards(false)
    }
}
