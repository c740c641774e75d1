/*
 * Maps the type labels of payment method items to concrete DTO classes. A value declared as
 * PaymentMethodItemDto can then be a wallet, card, SberPay entry, list item, optimized list item
 * or promised payment. This is one of the two factories the API module hands to the network
 * registration.
 */
package ru.belnolor.bank_cards.di.payment_methods

import ru.belnolor.bank_cards.dto.PaymentMethodCardDto
import ru.belnolor.bank_cards.dto.PaymentMethodItemDto
import ru.belnolor.bank_cards.dto.PaymentMethodListItemDto
import ru.belnolor.bank_cards.dto.PaymentMethodListItemOptimizedDto
import ru.belnolor.bank_cards.dto.PaymentMethodPromisedPaymentDto
import ru.belnolor.bank_cards.dto.PaymentMethodSberPayDto
import ru.belnolor.bank_cards.dto.PaymentMethodWalletDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

object PaymentMethodsItemsAdapterProvider {

    /**
     * Each subtype has its own label. "listItem" and "sduiListItem" map to different DTO classes,
     * so the label alone decides which form an item takes.
     */
    fun createAdapterFactory(): RuntimeTypeAdapterFactory<PaymentMethodItemDto> {
        return RuntimeTypeAdapterFactory
            .of(PaymentMethodItemDto::class.java)
            .registerSubtype(PaymentMethodWalletDto::class.java, "wallet")
            .registerSubtype(PaymentMethodCardDto::class.java, "card")
            .registerSubtype(PaymentMethodSberPayDto::class.java, "sberPay")
            .registerSubtype(PaymentMethodListItemDto::class.java, "listItem")
            .registerSubtype(PaymentMethodListItemOptimizedDto::class.java, "sduiListItem")
            .registerSubtype(PaymentMethodPromisedPaymentDto::class.java, "promisedPayment")
    }
}
