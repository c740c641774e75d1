/*
 * Converts one WalletScreenResponse into domain models for two screens. mapDetails builds
 * WalletDetailsData and mapScreen builds WalletScreenData; both share the header, FAQ, promo,
 * bottom-button and settings mapping. Nested pieces are handed to the injected module, button,
 * action, badge and list-item mappers. Absent text becomes empty strings and absent lists become
 * empty lists, while optional blocks such as promo, buttons and the header's additional row become
 * null. The class keeps no state of its own, so its public methods can be called in any order.
 */
package ru.belnolor.wallet.data.mapper

import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.delikit_optimized.components.list_item.ListItemOptimizedDto
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.faq.FaqTypeStyleBlock
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.components.data.mapper.OldBadgeDtoMapper
import ru.belnolor.components.data.mapper.delikit_optimized.ListItemDtoMapper
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.wallet.data.dto.PromoCodeItemDto
import ru.belnolor.wallet.data.dto.PromoItemDto
import ru.belnolor.wallet.data.dto.WalletScreenResponse
import ru.belnolor.wallet.domain.entity.PromoItem
import ru.belnolor.wallet.domain.entity.PromoUiBlock
import ru.belnolor.wallet.domain.entity.WalletDetailsData
import ru.belnolor.wallet.domain.entity.WalletDetailsHeader
import ru.belnolor.wallet.domain.entity.WalletScreenData
import ru.belnolor.wallet.domain.entity.WalletScreenHistoryAction

internal class WalletDtoMapper(
    private val moduleMapper: ModuleDtoMapper,
    private val buttonMapper: ButtonDtoMapper,
    private val actionMapper: ActionDtoMapper,
    private val badgeMapper: OldBadgeDtoMapper,
    private val listItemMapper: ListItemDtoMapper,
) {
    /**
     * A header is always built, even when response.header is null; title and subtitle then fall
     * back to empty strings. The right-hand action comes from the response-level history block,
     * not from the header.
     */
    private fun mapHeader(response: WalletScreenResponse): WalletDetailsHeader =
        WalletDetailsHeader(
            title = response.header?.title.orEmpty(),
            subtitle = response.header?.subtitle.orEmpty(),
            backgroundImage = response.header?.backgroundImage.toIconUrl(),
            rightActionButton = response.mapHistoryAction(),
            mainActionButton = response.header?.button?.let { buttonMapper.map(it) },
            additional = response.header?.additional?.mapAdditional(),
        )

    /**
     * Returns null both for a null receiver and for an absent or empty title. The icon URL is
     * computed first but is kept only when a title exists. For example, an additional block with a
     * url and title "" yields null.
     */
    private fun WalletScreenResponse.HeaderDto.AdditionalDto?.mapAdditional(): WalletDetailsHeader.Additional? {
        val iconUrl = this?.url.toIconUrl()
        return this?.title
            ?.takeIf { it.isNotEmpty() }
            ?.let { WalletDetailsHeader.Additional(title = it, iconUrl = iconUrl) }
    }

    /**
     * Runs even when history is null. toIconUrl then gets a null string and actionMapper.map gets
     * a null action, and their results are used as returned.
     */
    private fun WalletScreenResponse.mapHistoryAction(): WalletScreenHistoryAction {
        val iconUrl = history?.iconUrl.toIconUrl()
        return WalletScreenHistoryAction(action = actionMapper.map(history?.action), iconUrl = iconUrl)
    }

    // Image URL only when the promo image is placed on the left
    private fun PromoItemDto.resolveLeftImage(): String? =
        if (image?.position == "left") image?.url.toIconUrl() else null

    /**
     * Null when the response has no promo block. A block that is present but has no items gets an
     * empty item list.
     */
    private fun WalletScreenResponse.mapPromoBlock(): PromoUiBlock? = promo?.let {
        PromoUiBlock(
            title = it.title.orEmpty(),
            items = it.items.mapPromoItems(),
        )
    }

    /**
     * Each item's image fills at most one side. Position "left" sets imageLeft, "right" sets
     * imageRight, and any other or missing position leaves both null.
     */
    private fun List<PromoItemDto>?.mapPromoItems(): List<PromoItem> = this?.map {
        val imageLeft = it.resolveLeftImage()
        val imageRight = it.resolveRightImage()
        val badge = it.badge?.let { badgeDto -> badgeMapper.map(badgeDto) }
        // A PromoCodeItemDto becomes PromoCode, carrying its code and optional button. Every other
        // PromoItemDto subtype falls back to Default, which carries neither.
        when (it) {
            is PromoCodeItemDto -> PromoItem.PromoCode(
                title = it.title.orEmpty(),
                subtitle = it.subtitle.orEmpty(),
                code = it.promocode.orEmpty(),
                button = it.button?.let { buttonDto -> buttonMapper.map(buttonDto) },
                actionItem = actionMapper.map(it.action),
                imageLeft = imageLeft,
                imageRight = imageRight,
                badge = badge,
            )

            else -> PromoItem.Default(
                title = it.title.orEmpty(),
                subtitle = it.subtitle.orEmpty(),
                actionItem = actionMapper.map(it.action),
                imageLeft = imageLeft,
                imageRight = imageRight,
                badge = badge,
            )
        }
    }.orEmpty()

    // Image URL only when the promo image is placed on the right
    private fun PromoItemDto.resolveRightImage(): String? =
        if (image?.position == "right") image?.url.toIconUrl() else null

    /**
     * Maps entries one-to-one through listItemMapper, so the result has the same length and order
     * as the input.
     */
    private fun List<ListItemOptimizedDto>.mapSettingItems() = map { listItemMapper.mapOptimizedListItem(it) }

    /**
     * The nullable receiver lets both entry points pass response.button directly; a missing button
     * maps to null without calling buttonMapper.
     */
    private fun ButtonItemDto?.map(): ActionButtonUiBlock? = this?.let { buttonMapper.map(it) }

    /**
     * mapFaq is called inside moduleMapper's scope, with the BlueGrey style fixed. Settings become
     * an empty list when either settings or its items is absent.
     */
    fun mapDetails(response: WalletScreenResponse): WalletDetailsData = WalletDetailsData(
        header = mapHeader(response),
        faq = with(moduleMapper) { response.faq.mapFaq(FaqTypeStyleBlock.BlueGrey) },
        promo = response.mapPromoBlock(),
        button = response.button.map(),
        settingItems = response.settings?.items?.mapSettingItems().orEmpty(),
    )

    /**
     * Same as mapDetails, but the history action is also exposed at top level. It is mapped again
     * here, apart from the header's copy, so actionMapper.map runs twice on history.action.
     */
    fun mapScreen(response: WalletScreenResponse): WalletScreenData = WalletScreenData(
        header = mapHeader(response),
        historyAction = response.mapHistoryAction(),
        faq = with(moduleMapper) { response.faq.mapFaq(FaqTypeStyleBlock.BlueGrey) },
        promo = response.mapPromoBlock(),
        button = response.button.map(),
        settingItems = response.settings?.items?.mapSettingItems().orEmpty(),
    )
}
