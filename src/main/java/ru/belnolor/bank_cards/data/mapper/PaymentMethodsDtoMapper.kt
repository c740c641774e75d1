/*
 * Turns payment-method responses into lists of UI blocks for a screen, and pulls out the toast
 * shown after a payment-method change. mapPaymentMethodList walks the response modules in order. A
 * payment-methods module is laid out in one of two ways, chosen by the PromisedPayment toggle: as
 * separate wallet, card and SberPay groups with spacers between them, or as one group holding
 * every supported item. Any other module type goes to ModuleDtoMapper. Wallet, card and
 * promised-payment rows come from PaymentMethodDtoMapper, while the SberPay row is built here and
 * appears only when SberPayProvider reports it as available.
 */
package ru.belnolor.bank_cards.data.mapper

import ru.belnolor.bank_cards.data.dto.payment_methods.PaymentMethodChangeResponse
import ru.belnolor.bank_cards.data.dto.payment_methods.PaymentMethodListResponse
import ru.belnolor.bank_cards.data.dto.payment_methods.PaymentMethodsModuleDto
import ru.belnolor.bank_cards.domain.entity.ListItemRightIconVisibility
import ru.belnolor.bank_cards.domain.entity.PaymentMethodListData
import ru.belnolor.bank_cards.domain.entity.PaymentMethodType
import ru.belnolor.bank_cards.dto.PaymentMethodCardDto
import ru.belnolor.bank_cards.dto.PaymentMethodItemDto
import ru.belnolor.bank_cards.dto.PaymentMethodPromisedPaymentDto
import ru.belnolor.bank_cards.dto.PaymentMethodSberPayDto
import ru.belnolor.bank_cards.dto.PaymentMethodWalletDto
import ru.belnolor.bank_cards.dto.mapper.PaymentMethodDtoMapper
import ru.belnolor.common.domain.entity.SpaceUiBlock
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.ControlUiBlockAction
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlColorsData
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlData
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlState
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedGroupUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.SizeListItemUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.StyleListItemUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration.ListItemLeftConfigurationData
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration.ListItemRightConfigurationData
import ru.belnolor.components.R
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.components.data.mapper.ToastNotificationDtoMapper
import ru.belnolor.design_system.Dimens
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.selectByToggle
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.sberpay.domain.interactor.SberPayProvider
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.domain.ResourceManager

/**
 * Holds only its injected collaborators and keeps no state of its own, so each call depends only
 * on its argument and on what those collaborators return.
 */
class PaymentMethodsDtoMapper(
    private val moduleDtoMapper: ModuleDtoMapper,
    private val actionDtoMapper: ActionDtoMapper,
    private val buttonDtoMapper: ButtonDtoMapper,
    private val paymentMethodDtoMapper: PaymentMethodDtoMapper,
    private val toastNotificationDtoMapper: ToastNotificationDtoMapper,
    private val sberPayProvider: SberPayProvider,
    private val resourceManager: ResourceManager
) {

    /**
     * Keeps the order of the items. Wallets show every right icon, cards show only the action
     * icon, and all rows are Big. Unknown item types and a SberPay row that is unavailable are
     * dropped by mapNotNull, and a null list gives an empty result.
     */
    private fun mapItemBlocks(items: List<PaymentMethodItemDto>?): List<ListItemOptimizedUiBlock> = items
        ?.mapNotNull { dto ->
            when (dto) {
                is PaymentMethodWalletDto -> {
                    paymentMethodDtoMapper.mapWallet(
                        dto = dto,
                        iconVisibility = ListItemRightIconVisibility.All,
                        size = SizeListItemUiBlock.Big
                    )
                }
                is PaymentMethodCardDto -> {
                    paymentMethodDtoMapper.mapCard(
                        dto = dto,
                        iconVisibility = ListItemRightIconVisibility.Action,
                        size = SizeListItemUiBlock.Big
                    )
                }
                is PaymentMethodPromisedPaymentDto -> {
                    paymentMethodDtoMapper.mapPromisedPayment(
                        dto = dto,
                        size = SizeListItemUiBlock.Big
                    )
                }
                is PaymentMethodSberPayDto -> mapSberPayBlock(dto)
                else -> null
            }
        }.orEmpty()

    /**
     * Maps only the card items, in their original order, and ignores every other item type. A null
     * items list gives an empty list, so the caller can check for cards with isNotEmpty.
     */
    private fun mapCardBlocks(moduleDto: PaymentMethodsModuleDto): List<ListItemOptimizedUiBlock> = moduleDto.items
        ?.filterIsInstance<PaymentMethodCardDto>()
        ?.map {
            paymentMethodDtoMapper.mapCard(
                dto = it,
                iconVisibility = ListItemRightIconVisibility.Action,
                size = SizeListItemUiBlock.Big
            )
        }
        .orEmpty()

    /**
     * Формирует блоки модуля:
     * 1) Кошелек, если он есть в модуле.
     * 2) Карты, объединенные в группу.
     * 3) SberPay, если есть в модуле и он доступен.
     */
    private fun buildModuleBlocks(moduleDto: PaymentMethodsModuleDto): List<UiBlock> = mutableListOf<UiBlock>().apply {
        // Only the first wallet item is used, and any later wallet in the same module is ignored.
        val walletBlock = findWalletBlock(moduleDto)
        if (walletBlock != null) {
            add(
                ListItemOptimizedGroupUiBlock(
                    id = walletBlock.toString(),
                    listItemUiBlocks = listOf(walletBlock)
                )
            )
            // The spacer is added only together with the wallet, so a module without a wallet does
            // not start with a gap.
            add(SpaceUiBlock(height = Dimens.groupSpacing))
        }

        val cardBlocks = mapCardBlocks(moduleDto)
        // The card group is skipped when there are no cards. Its id is the toString of the card
        // list, so the id changes whenever the card content changes.
        if (cardBlocks.isNotEmpty()) {
            /** Блоки карт объединяются в группу */
            add(
                ListItemOptimizedGroupUiBlock(
                    id = cardBlocks.toString(),
                    listItemUiBlocks = cardBlocks
                )
            )
        }

        // The call uses let rather than ?.let, so mapSberPayBlock runs even when no SberPay item
        // exists and returns null in that case.
        val sberPayBlock = moduleDto.items
            ?.filterIsInstance<PaymentMethodSberPayDto>()
            ?.firstOrNull()
            .let(::mapSberPayBlock)

        if (sberPayBlock != null) {
            // Here the spacer comes before the SberPay group. For a module with a wallet, cards
            // and SberPay, the result is five blocks: group, space, group, space, group.
            add(SpaceUiBlock(height = Dimens.groupSpacing))
            add(
                ListItemOptimizedGroupUiBlock(
                    id = sberPayBlock.toString(),
                    listItemUiBlocks = listOf(sberPayBlock)
                )
            )
        }
    }

    /**
     * Все элементы модуля собираются в одну группу.
     */
    private fun buildLegacyBlocks(moduleDto: PaymentMethodsModuleDto): List<UiBlock> = mutableListOf<UiBlock>().apply {
        // One group is always added, even when the module has no items. For example, null items
        // still give an empty group plus a spacer, which is two blocks.
        add(
            ListItemOptimizedGroupUiBlock(
                id = moduleDto.toString(),
                listItemUiBlocks = mapItemBlocks(moduleDto.items)
            )
        )
        add(SpaceUiBlock(height = Dimens.groupSpacing))
    }

    private fun mapSberPayBlock(sberPayDto: PaymentMethodSberPayDto?): ListItemOptimizedUiBlock? {
        // Availability is checked before the null check, so the provider is queried on every call,
        // including calls with a null dto.
        val isSberPayAvailable = sberPayProvider.isAvailable()
        return if (sberPayDto != null && isSberPayAvailable) {
            // A missing title or subtitle text becomes an empty string instead of dropping the
            // row.
            val title = sberPayDto.title.orEmpty()
            val subtitleText = sberPayDto.subtitle?.title.orEmpty()
            val action = actionDtoMapper.map(sberPayDto.action)
            // If the server color is missing or cannot be parsed, the arrow_default resource color
            // is used.
            val arrowColor = sberPayDto.arrowColor.parseColorOrDefault(
                resourceManager.getColor(R.color.arrow_default)
            )
            val rightIcon = ListItemRightConfigurationData.TextIcon(
                ControlData.Icon.Drawable(
                    R.drawable.ic_arrow_right,
                    listOf(ControlColorsData(arrowColor, ControlState.Normal))
                )
            )
            // Only the light variant of the URL is set for the left icon.
            val leftIcon = ControlData.Icon.Url(urlLight = sberPayDto.iconUrl.toIconUrl())
            val subtitle = ListItemLeftConfigurationData.ListItemLeftSubtitle(
                subtitleText,
                sberPayDto.subtitle?.iconUrl.toIconUrl()
            )
            val body = ListItemLeftConfigurationData(
                title = title,
                subtitle = subtitle
            )
            // Нажатие на блок доступно только при наличии действия
            val tap = action?.let { ControlUiBlockAction.Tap(it) }
            // The arguments are positional and their order must match the constructor. Every
            // SberPay row gets the same id, the SBER_PAY type value. The two extra lists are
            // passed empty.
            ListItemOptimizedUiBlock(
                PaymentMethodType.SBER_PAY.value,
                SizeListItemUiBlock.Big,
                StyleListItemUiBlock.Main,
                ControlState.Normal,
                leftIcon,
                body,
                rightIcon,
                emptyList(),
                emptyList(),
                tap
            )
        } else {
            null
        }
    }

    /**
     * Returns null when there is no wallet item, which tells buildModuleBlocks to skip the wallet
     * group and its spacer.
     */
    private fun findWalletBlock(moduleDto: PaymentMethodsModuleDto): ListItemOptimizedUiBlock? = moduleDto
        .items
        ?.filterIsInstance<PaymentMethodWalletDto>()
        ?.firstOrNull()
        ?.let {
            paymentMethodDtoMapper.mapWallet(
                dto = it,
                iconVisibility = ListItemRightIconVisibility.All,
                size = SizeListItemUiBlock.Big
            )
        }

    /**
     * Blocks are collected in the same order as the modules, and the result is a read-only copy
     * made by toList. A null modules list gives no blocks, but the button is still mapped.
     */
    fun mapPaymentMethodList(response: PaymentMethodListResponse): PaymentMethodListData {
        val modules = response.modules.orEmpty()

        val blocks = mutableListOf<UiBlock>().apply {
            // The toggle is read once per payment-methods module, and orEmpty covers a null
            // selection. For other module types, a null from mapModule is dropped by
            // listOfNotNull, so nothing is added for them.
            modules.forEach { moduleDto ->
                val moduleBlocks = when (moduleDto) {
                    /** [PaymentMethodsModuleDto] может либо собираться как раньше, либо с фичей обещанного платежа */
                    is PaymentMethodsModuleDto -> Feature.PromisedPayment.selectByToggle(
                        isEnabled = { buildModuleBlocks(moduleDto) },
                        isDisabled = { buildLegacyBlocks(moduleDto) }
                    ).orEmpty()
                    else -> listOfNotNull(moduleDtoMapper.mapModule(moduleDto))
                }
                addAll(moduleBlocks)
            }
        }.toList()

        // The button stays null when the response has none.
        val button = response.button?.let(buttonDtoMapper::map)

        return PaymentMethodListData(
            uiBlocks = blocks,
            button = button
        )
    }

    /**
     * Returns null when the change response carries no notification, and otherwise hands the
     * notification to the toast mapper.
     */
    fun mapToastNotification(response: PaymentMethodChangeResponse): ToastNotificationUiBlock? {
        return response.notification?.let(toastNotificationDtoMapper::toUiBlock)
    }

}
