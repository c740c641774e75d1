/*
 * Builds the Gson runtime type adapter that picks the concrete payment-method item class from a
 * label in the JSON, as used for PaymentMethodsDto items.
 */
package ru.belnolor.confirmation.di

import ru.belnolor.bank_cards.dto.PaymentMethodCardDto
import ru.belnolor.bank_cards.dto.PaymentMethodItemDto
import ru.belnolor.bank_cards.dto.PaymentMethodListItemDto
import ru.belnolor.bank_cards.dto.PaymentMethodListItemOptimizedDto
import ru.belnolor.bank_cards.dto.PaymentMethodPromisedPaymentDto
import ru.belnolor.bank_cards.dto.PaymentMethodSberPayDto
import ru.belnolor.bank_cards.dto.PaymentMethodWalletDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

object ConfirmationPaymentMethodsItemsAdapterProvider {

    fun createAdapterFactory(): RuntimeTypeAdapterFactory<PaymentMethodItemDto> {
        // Six labels map to six subclasses, and each label must match what the server sends.
        // "sduiListItem" selects the optimized list item DTO, which the confirmation mapper passes
        // to mapListItemOptimized without a size.
        return RuntimeTypeAdapterFactory.of(PaymentMethodItemDto::class.java)
            .registerSubtype(PaymentMethodWalletDto::class.java, "wallet")
            .registerSubtype(PaymentMethodCardDto::class.java, "card")
            .registerSubtype(PaymentMethodSberPayDto::class.java, "sberPay")
            .registerSubtype(PaymentMethodListItemDto::class.java, "listItem")
            .registerSubtype(
                PaymentMethodListItemOptimizedDto::class.java,
                "sduiListItem"
            )
            .registerSubtype(
                PaymentMethodPromisedPaymentDto::class.java,
                "promisedPayment"
            )
    }
}
