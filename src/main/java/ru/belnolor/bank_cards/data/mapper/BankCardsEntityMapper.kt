/*
 * Converts the bank-cards response DTO into domain entities. Each card DTO becomes a BankCard with
 * empty strings for missing text, and the SberPay block is kept only when it has some visible
 * text. toBankCardsInfo is a member extension, so callers need a mapper instance in scope; it
 * hands each card to the private toBankCard.
 */
package ru.belnolor.bank_cards.data.mapper

import ru.belnolor.bank_cards.data.dto.bank_cards.BankCardDto
import ru.belnolor.bank_cards.data.dto.bank_cards.BankCardsResponse
import ru.belnolor.bank_cards.domain.entity.BankCard
import ru.belnolor.bank_cards.domain.entity.BankCardsInfo
import ru.belnolor.bank_cards.domain.entity.SberPayInfo
import ru.belnolor.network.entity.toIconUrl

class BankCardsEntityMapper {

    private fun BankCardDto.toBankCard(): BankCard {
        return BankCard(
            title = title.orEmpty(),
            type = when (type) {
                // Only the exact string sberPay selects the SberPay type; any other value, or
                // null, falls back to CARD.
                BANK_CARD_VALUE_SBERPAY -> BankCard.Type.SBERPAY
                else -> BankCard.Type.CARD
            },
            id = cardId.orEmpty(),
            paymentSystem = subtitle.orEmpty(),
            isPrimary = isMain == PAYMENT_METHOD_IS_MAIN,
            iconUrl = iconUrl.toIconUrl()
        )
    }

    fun BankCardsResponse.toBankCardsInfo(): BankCardsInfo {
        return BankCardsInfo(
            cards = cards.orEmpty().map { it.toBankCard() },
            sberPayInfo = sberPayInfo
                ?.let {
                    val title = it.title.orEmpty()
                    val subtitle = it.subtitle.orEmpty()
                    // A SberPay block whose title and subtitle are both null or blank becomes null
                    // rather than an empty entity.
                    if (title.isBlank() && subtitle.isBlank()) {
                        null
                    } else {
                        SberPayInfo(
                            title = title,
                            subtitle = subtitle,
                            iconUrl = it.iconUrl.toIconUrl()
                        )
                    }
                }
        )
    }

    private companion object {
        /**
         * A card is primary only when isMain equals 1; null or any other number means not primary.
         */
        const val PAYMENT_METHOD_IS_MAIN = 1
        const val BANK_CARD_VALUE_SBERPAY = "sberPay"
    }
}
