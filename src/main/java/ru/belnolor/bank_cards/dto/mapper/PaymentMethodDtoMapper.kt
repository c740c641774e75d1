/*
 * Turns each kind of payment method item model into a ListItemOptimizedUiBlock. Card and wallet
 * take a right-icon visibility and a size; promised payment and plain list items take only a size;
 * the optimized list item takes neither.
 */
package ru.belnolor.bank_cards.dto.mapper

import ru.belnolor.bank_cards.domain.entity.ListItemRightIconVisibility
import ru.belnolor.bank_cards.dto.PaymentMethodCardDto
import ru.belnolor.bank_cards.dto.PaymentMethodListItemDto
import ru.belnolor.bank_cards.dto.PaymentMethodListItemOptimizedDto
import ru.belnolor.bank_cards.dto.PaymentMethodPromisedPaymentDto
import ru.belnolor.bank_cards.dto.PaymentMethodWalletDto
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.SizeListItemUiBlock

/**
 * Maps each payment method item to a list-item block.
 */
interface PaymentMethodDtoMapper {

    /**
     * The caller chooses the right-icon visibility, so one card model can map to a row with or
     * without that icon.
     */
    fun mapCard(
        dto: PaymentMethodCardDto,
        iconVisibility: ListItemRightIconVisibility,
        size: SizeListItemUiBlock,
    ): ListItemOptimizedUiBlock

    fun mapPromisedPayment(
        dto: PaymentMethodPromisedPaymentDto,
        size: SizeListItemUiBlock,
    ): ListItemOptimizedUiBlock

    fun mapWallet(
        dto: PaymentMethodWalletDto,
        iconVisibility: ListItemRightIconVisibility,
        size: SizeListItemUiBlock,
    ): ListItemOptimizedUiBlock

    fun mapListItem(
        data: PaymentMethodListItemDto,
        sizeBlock: SizeListItemUiBlock,
    ): ListItemOptimizedUiBlock

    /**
     * The only mapping in this interface with neither a size nor a visibility argument.
     */
    fun mapListItemOptimized(data: PaymentMethodListItemOptimizedDto): ListItemOptimizedUiBlock
}
