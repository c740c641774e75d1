/*
 * Turns a confirmation response DTO into the domain CommonConfirmationData. mapConfirmationData
 * walks the response modules in order. Payment-method groups go through the private helpers, and
 * every other module goes through ModuleDtoMapper. It then builds the action button and the
 * analytics data. The payment helpers split a group into a header block and a list of optimized
 * items, and each item type is delegated to PaymentMethodDtoMapper.
 */
package ru.belnolor.confirmation.data.mapper

import ru.belnolor.analytics_events_api.data.mapper.AnalyticsEventsMapper
import ru.belnolor.bank_cards.domain.entity.ListItemRightIconVisibility
import ru.belnolor.bank_cards.dto.PaymentMethodCardDto
import ru.belnolor.bank_cards.dto.PaymentMethodItemDto
import ru.belnolor.bank_cards.dto.PaymentMethodListItemDto
import ru.belnolor.bank_cards.dto.PaymentMethodListItemOptimizedDto
import ru.belnolor.bank_cards.dto.PaymentMethodPromisedPaymentDto
import ru.belnolor.bank_cards.dto.PaymentMethodWalletDto
import ru.belnolor.bank_cards.dto.mapper.PaymentMethodDtoMapper
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.domain.entity.ListItemsGroupUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedGroupUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.SizeListItemUiBlock
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.confirmation.data.dto.ConfirmationResponse
import ru.belnolor.confirmation.data.dto.PaymentMethodsDto
import ru.belnolor.confirmation.domain.entity.CommonConfirmationData
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.selectByToggle

class CommonConfirmationDataDtoMapper(
    private val moduleDtoMapper: ModuleDtoMapper,
    private val buttonMapper: ButtonDtoMapper,
    private val analyticsEventsMapper: AnalyticsEventsMapper,
    private val paymentMethodDtoMapper: PaymentMethodDtoMapper,
) {

    /**
     * The providers are called only when they are needed. That happens when the response has no
     * button, or its button lacks a title or subtitle. With no button, each provider is called
     * once for the fallback block.
     */
    fun mapConfirmationData(
        response: ConfirmationResponse,
        actionButtonDefaultTitleProvider: () -> String,
        actionButtonDefaultSubTitleProvider: () -> String
    ): CommonConfirmationData {
        val uiBlocks = mutableListOf<UiBlock>()
        // Null modules give an empty block list. Module order is kept. A module that the generic
        // mapper returns null for is skipped by listOfNotNull, while a payment group adds two
        // blocks.
        response.modules.orEmpty().forEach { dto: TypedModuleDto ->
            val mappedBlocks = when (dto) {
                is PaymentMethodsDto -> mapPaymentMethodsGroup(dto)
                else -> listOfNotNull(moduleDtoMapper.mapModule(dto))
            }
            uiBlocks.addAll(mappedBlocks)
        }
        // A missing title becomes an empty string. A server button has a null title, subtitle or
        // action filled from the providers, or from an Ok action, before ButtonDtoMapper maps it.
        // With no button, a local block with id "accept" is used. Analytics stay null when absent.
        return CommonConfirmationData(
            title = response.title.orEmpty(),
            uiBlocks = uiBlocks.toList(),
            actionButton = response.buttonRentStart?.let { buttonDto ->
                val updatedButtonDto = buttonDto.copy(
                    title = buttonDto.title ?: actionButtonDefaultTitleProvider(),
                    subTitle = buttonDto.subTitle ?: actionButtonDefaultSubTitleProvider(),
                    action = buttonDto.action ?: ActionDto.Ok(null, null)
                )
                buttonMapper.map(updatedButtonDto)
            } ?: ActionButtonUiBlock(
                id = "accept",
                title = actionButtonDefaultTitleProvider(),
                subTitle = actionButtonDefaultSubTitleProvider()
            ),
            analyticsData = response.analyticsEventsWithParameters?.let { analyticsEventsDto ->
                analyticsEventsMapper.toAnalyticsData(paramsEvents = analyticsEventsDto)
            }
        )
    }

    /**
     * Always returns two blocks: a header with an empty block list, then the items group. The
     * header carries the group's additional subtitle when present, mapped through the module
     * mapper's extension.
     */
    private fun mapPaymentMethodsGroup(
        dto: PaymentMethodsDto
    ): List<UiBlock> = listOf(
        ListItemsGroupUiBlock(
            id = "paymentMethodsTitle",
            title = dto.title.orEmpty(),
            additionalSubtitle = dto.additionalSubtitle?.let { with(moduleDtoMapper) { it.mapAdditionalSubtitle() } },
            blocks = listOf()
        ),
        ListItemOptimizedGroupUiBlock(
            id = "paymentMethodsItems",
            listItems = mapPaymentMethodItems(items = dto.items)
        )
    )

    /**
     * Null items give an empty list. Every mapped item uses Medium size, and cards and wallets use
     * the Action right icon. A promised payment is mapped only in the isEnabled branch of its
     * feature toggle. Any other subtype, and any null result, is dropped.
     */
    private fun mapPaymentMethodItems(
        items: List<PaymentMethodItemDto>?
    ): List<ListItemOptimizedUiBlock> = items?.mapNotNull { dto: PaymentMethodItemDto ->
        when (dto) {
            is PaymentMethodCardDto -> paymentMethodDtoMapper.mapCard(
                dto = dto,
                iconVisibility = ListItemRightIconVisibility.Action,
                size = SizeListItemUiBlock.Medium
            )

            is PaymentMethodWalletDto -> paymentMethodDtoMapper.mapWallet(
                dto = dto,
                iconVisibility = ListItemRightIconVisibility.Action,
                size = SizeListItemUiBlock.Medium
            )

            is PaymentMethodListItemDto -> paymentMethodDtoMapper.mapListItem(
                data = dto,
                sizeBlock = SizeListItemUiBlock.Medium,
            )

            is PaymentMethodPromisedPaymentDto -> Feature.PromisedPayment.selectByToggle(
                isEnabled = {
                    paymentMethodDtoMapper.mapPromisedPayment(
                        dto = dto,
                        size = SizeListItemUiBlock.Medium
                    )
                }
            )

            is PaymentMethodListItemOptimizedDto -> paymentMethodDtoMapper.mapListItemOptimized(
                data = dto
            )

            else -> null
        }
    }.orEmpty()

    companion object
}
