/*
 * Maps each kind of payment-method DTO to the same ListItemOptimizedUiBlock row. The card,
 * promised-payment, wallet and list-item mappers follow one path: map the DTO's action through
 * actionDtoMapper, default missing text to empty, pick the right-side arrow through
 * getColorOfArrow, and wrap the action in a Tap only when it is non-null. Card, promised-payment
 * and wallet taps carry a serialized PaymentMethodPayloadParams naming the chosen method, while
 * list-item taps carry none. The optimized variant skips all of this and delegates to
 * listItemDtoMapper.
 */
package ru.belnolor.bank_cards.data.mapper

import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.bank_cards.domain.entity.ListItemRightIconVisibility
import ru.belnolor.bank_cards.domain.entity.PaymentMethodPayloadParams
import ru.belnolor.bank_cards.domain.entity.PaymentMethodType
import ru.belnolor.bank_cards.dto.PaymentMethodCardDto
import ru.belnolor.bank_cards.dto.PaymentMethodListItemDto
import ru.belnolor.bank_cards.dto.PaymentMethodListItemOptimizedDto
import ru.belnolor.bank_cards.dto.PaymentMethodPromisedPaymentDto
import ru.belnolor.bank_cards.dto.PaymentMethodWalletDto
import ru.belnolor.bank_cards.dto.mapper.PaymentMethodDtoMapper
import ru.belnolor.common.data.dto.delikit_optimized.components.list_item.ListItemOptimizedDto
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.delikit_optimized.ControlUiBlockAction
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlColorsData
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlData
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlState
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.SizeListItemUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.StyleListItemUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration.ListItemLeftConfigurationData
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration.ListItemRightConfigurationData
import ru.belnolor.components.R
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.delikit_optimized.BadgeDtoMapper
import ru.belnolor.components.data.mapper.delikit_optimized.ListItemDtoMapper
import ru.belnolor.core.navigation.FieldSerializer
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse

/**
 * Holds no mutable state; each result depends only on the input DTO and the injected
 * collaborators.
 */
class PaymentMethodDtoMapperImpl(
    private val actionDtoMapper: ActionDtoMapper,
    private val listItemDtoMapper: ListItemDtoMapper,
    private val oldBadgeDtoMapper: BadgeDtoMapper,
    private val fieldSerializer: FieldSerializer,
    private val resourceManager: ResourceManager
) : PaymentMethodDtoMapper {

    /**
     * Any visibility other than All or Action yields null, so no arrow is drawn. When an arrow is
     * drawn, its single Normal-state color comes from hexForDark, with a resource color passed to
     * parseColorOrDefault as the fallback.
     */
    private fun getColorOfArrow(hexForDark: String?, action: UiBlockAction?, rightIconVisibility: ListItemRightIconVisibility): ControlData.Icon.Drawable? {
        // The arrow is always shown for All, and for Action only when there is an action
        if (!(rightIconVisibility is ListItemRightIconVisibility.Action && action != null)
            && rightIconVisibility !is ListItemRightIconVisibility.All
        ) return null

        return ControlData.Icon.Drawable(
            drawableId = R.drawable.n,
            colors = listOf(
                ControlColorsData(
                    backgroundColor = hexForDark.parseColorOrDefault(resourceManager.getColor(R.color.j)),
                    state = ControlState.Normal
                )
            )
        )
    }

    /**
     * The card id feeds both the row id and the tap payload, and the arrow follows the caller's
     * rightIconVisibility.
     */
    override fun mapCard(
        data: PaymentMethodCardDto,
        rightIconVisibility: ListItemRightIconVisibility,
        sizeBlock: SizeListItemUiBlock
    ): ListItemOptimizedUiBlock {
        val title = data.title.orEmpty()
        val description = data.subtitle?.text.orEmpty()
        val action: UiBlockAction? = actionDtoMapper.map(data.action)
        // The payload is built even when there is no action, but it reaches the UI only through
        // the Tap below. A null id becomes an empty cardId, and a null isMain becomes false.
        val payloadField = fieldSerializer.serialize(
            PaymentMethodPayloadParams(
                type = PaymentMethodType.CARD.value,
                bankCard = PaymentMethodPayloadParams.BankCard(
                    cardId = data.id.orEmpty(),
                    title = title,
                    isMain = data.isMain.orFalse()
                )
            )
        )
        // Without an id, the row id is the title plus the subtitle text: title Visa and subtitle
        // 1234 give Visa1234, so two id-less cards with equal text share an id.
        return ListItemOptimizedUiBlock(
            id = data.id ?: (title + description),
            sizeBlock = sizeBlock,
            styleBlock = StyleListItemUiBlock.Main,
            state = ControlState.Normal,
            remoteIcon = ControlData.Icon.Url(
                data.iconUrl.toIconUrl()
            ),
            leftConfigurationData = ListItemLeftConfigurationData(
                title = title,
                description = ListItemLeftConfigurationData.ListItemLeftSubtitle(
                    title = description,
                    remoteIcon = data.subtitle?.iconUrl.toIconUrl(),
                )
            ),
            rightConfigurationData = ListItemRightConfigurationData.TextIcon(
                icon = getColorOfArrow(data.arrowColor, action, rightIconVisibility)
            ),
            emptyList(),
            emptyList(),
            action = action?.let {
                // With no mapped action the row gets no tap action at all, and the payload is
                // dropped.
                ControlUiBlockAction.Tap(
                    action = it,
                    additionalPayload = payloadField
                )
            }
        )
    }

    /**
     * Always passes All to getColorOfArrow, so the arrow shows even when the action is null; the
     * payload names only the method type.
     */
    override fun mapPromisedPayment(
        data: PaymentMethodPromisedPaymentDto,
        sizeBlock: SizeListItemUiBlock
    ): ListItemOptimizedUiBlock {
        val type = PaymentMethodType.PROMISED_PAYMENT
        val action: UiBlockAction? = actionDtoMapper.map(data.action)
        val payloadField = fieldSerializer.serialize(
            PaymentMethodPayloadParams(
                type = type.value
            )
        )
        // The row id is the type value, so it is the same for every promised-payment row.
        return ListItemOptimizedUiBlock(
            id = type.value,
            sizeBlock = sizeBlock,
            styleBlock = StyleListItemUiBlock.Main,
            state = ControlState.Normal,
            remoteIcon = ControlData.Icon.Url(
                data.iconUrl.toIconUrl()
            ),
            leftConfigurationData = ListItemLeftConfigurationData(
                title = data.title.orEmpty(),
                description = ListItemLeftConfigurationData.ListItemLeftSubtitle(
                    title = data.subtitle.orEmpty(),
                )
            ),
            rightConfigurationData = ListItemRightConfigurationData.TextIcon(
                icon = getColorOfArrow(data.arrowColor, action, ListItemRightIconVisibility.All)
            ),
            action = action?.let {
                ControlUiBlockAction.Tap(
                    action = it,
                    additionalPayload = payloadField
                )
            }
        )
    }

    /**
     * The row is Disabled when the action maps to null. In that case an Action visibility also
     * hides the arrow, while All still shows it.
     */
    override fun mapWallet(
        data: PaymentMethodWalletDto,
        rightIconVisibility: ListItemRightIconVisibility,
        sizeBlock: SizeListItemUiBlock
    ): ListItemOptimizedUiBlock {
        val type = PaymentMethodType.WALLET
        val action = actionDtoMapper.map(data.action)
        val payloadField = fieldSerializer.serialize(PaymentMethodPayloadParams(type = type.value))
        // The subtitle carries only the wallet's badges, each mapped by oldBadgeDtoMapper, and no
        // text; a null list gives no badges. As with promised payment, the id is the type value.
        return ListItemOptimizedUiBlock(
            id = type.value,
            sizeBlock = sizeBlock,
            styleBlock = StyleListItemUiBlock.Main,
            state = if (action != null) ControlState.Normal else ControlState.Disabled,
            remoteIcon = ControlData.Icon.Url(data.iconUrl.toIconUrl()),
            leftConfigurationData = ListItemLeftConfigurationData(
                title = data.title.orEmpty(),
                description = ListItemLeftConfigurationData.ListItemLeftSubtitle(
                    badges = data.badges?.map { oldBadgeDtoMapper.map(it) } ?: emptyList()
                )
            ),
            rightConfigurationData = ListItemRightConfigurationData.TextIcon(
                icon = getColorOfArrow(data.arrowColor, action, rightIconVisibility),
            ),
            action = action?.let {
                ControlUiBlockAction.Tap(
                    action = it,
                    additionalPayload = payloadField
                )
            }
        )
    }

    /**
     * additionalTitle and additionalSubtitle become the top and bottom titles on the right side,
     * defaulting to empty.
     */
    override fun mapListItem(
        data: PaymentMethodListItemDto,
        sizeBlock: SizeListItemUiBlock
    ): ListItemOptimizedUiBlock {
        // Only this mapper forwards analytics events with the action, using an empty list when the
        // DTO has none.
        val action = actionDtoMapper.map(data.action, data.analyticsEventsWithParams.orEmpty())
        // A missing id falls back to the DTO's string form. The arrow uses Action visibility, so
        // it appears only when an action exists.
        return ListItemOptimizedUiBlock(
            id = data.id ?: data.toString(),
            sizeBlock = sizeBlock,
            styleBlock = StyleListItemUiBlock.Main,
            state = ControlState.Normal,
            remoteIcon = ControlData.Icon.Url(data.iconUrl.toIconUrl()),
            leftConfigurationData = ListItemLeftConfigurationData(
                title = data.title.orEmpty(),
                description = ListItemLeftConfigurationData.ListItemLeftSubtitle(
                    title = data.subTitle.orEmpty()
                )
            ),
            rightConfigurationData = ListItemRightConfigurationData.TextIcon(
                icon = getColorOfArrow(data.arrowColor, action, ListItemRightIconVisibility.Action),
                topTitle = data.additionalTitle.orEmpty(),
                bottomTitle = data.additionalSubtitle.orEmpty()
            ),
            emptyList(),
            emptyList(),
            action = action?.let {
                // The tap carries no additional payload, unlike the card, promised-payment and
                // wallet rows.
                ControlUiBlockAction.Tap(action = it)
            }
        )
    }

    /**
     * Delegates all layout to listItemDtoMapper. If sduiListItem is null, the list item and action
     * passed on are both null, and none of the size, arrow or payload rules above apply.
     */
    override fun mapListItemOptimized(data: PaymentMethodListItemOptimizedDto): ListItemOptimizedUiBlock {
        return listItemDtoMapper.mapOptimizedListItem(
            ListItemOptimizedDto(
                listItem = data.sduiListItem?.listItem,
                action = data.sduiListItem?.action
            )
        )
    }
}
