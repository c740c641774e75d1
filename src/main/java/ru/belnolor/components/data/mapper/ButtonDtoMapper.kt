/*
 * Builds action button UI blocks from button DTOs and hands each button's action to
 * ActionDtoMapper together with the button's own analytics events as a fallback. Style strings are
 * matched against fixed values and mapped to ActionButtonUiBlockStyle. The optional badge becomes
 * a text or icon bubble. Missing text fields become empty strings, so a button is still produced
 * when its action maps to null.
 */
package ru.belnolor.components.data.mapper

import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.TypedBubbleDto
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlockBubble
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlockStyle
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.util.android.extensions.parseColorOrDefault

class ButtonDtoMapper(
    private val actionMapper: ActionDtoMapper
) {

    /**
     * A null list yields an empty list; every element is mapped, so the result keeps the input's
     * size and order.
     */
    fun mapList(dtoList: List<ButtonItemDto>?): List<ActionButtonUiBlock> = dtoList
        ?.map { map(it) }
        .orEmpty()

    /**
     * Without an id, the id is the title and subtitle joined by a string template, which writes
     * "null" for a missing part: title "Pay" with no subtitle gives "Paynull". Buttons with equal
     * texts then share an id.
     */
    fun map(dto: ButtonItemDto): ActionButtonUiBlock = ActionButtonUiBlock(
        id = dto.id ?: "${dto.title}${dto.subTitle}",
        style = mapStyle(dto.style.orEmpty()),
        title = dto.title.orEmpty(),
        subTitle = dto.subTitle.orEmpty(),
        iconUrl = dto.iconUrl.toIconUrl(),
        action = actionMapper.map(dto.action, dto.analyticsEventsWithParameters.orEmpty()),
        bubble = mapBubble(dto.badge)
    )

    /**
     * Matching is exact and case-sensitive; an empty, missing or unknown style falls back to
     * DAY_PRIMARY.
     */
    private fun mapStyle(style: String): ActionButtonUiBlockStyle = when (style) {
        STYLE_DAY_PRIMARY -> ActionButtonUiBlockStyle.DAY_PRIMARY
        STYLE_NIGHT_PRIMARY -> ActionButtonUiBlockStyle.NIGHT_PRIMARY
        STYLE_DAY_SECONDARY -> ActionButtonUiBlockStyle.DAY_SECONDARY
        STYLE_NIGHT_SECONDARY -> ActionButtonUiBlockStyle.NIGHT_SECONDARY
        STYLE_DAY_TERTIARY -> ActionButtonUiBlockStyle.DAY_TERTIARY
        STYLE_NIGHT_TERTIARY -> ActionButtonUiBlockStyle.NIGHT_TERTIARY
        STYLE_PRIMARY_DISABLED -> ActionButtonUiBlockStyle.PRIMARY_DISABLED
        STYLE_INVERT -> ActionButtonUiBlockStyle.INVERT
        STYLE_SMOKY -> ActionButtonUiBlockStyle.SMOKY
        STYLE_BLACK -> ActionButtonUiBlockStyle.BLACK
        STYLE_MINT -> ActionButtonUiBlockStyle.MINT
        STYLE_BORDERLESS -> ActionButtonUiBlockStyle.BORDERLESS
        STYLE_WHITE -> ActionButtonUiBlockStyle.WHITE
        STYLE_LEVITATE -> ActionButtonUiBlockStyle.LEVITATE
        else -> ActionButtonUiBlockStyle.DAY_PRIMARY
    }

    /**
     * The background color is parsed only when present and otherwise stays null; a null badge or
     * any other badge subtype gives no bubble.
     */
    private fun mapBubble(badge: TypedBubbleDto?): ActionButtonUiBlockBubble? = when (badge) {
        is TypedBubbleDto.Text -> ActionButtonUiBlockBubble.Text(
            title = badge.title.orEmpty(),
            backgroundColor = badge.backgroundColor?.parseColorOrDefault()
        )
        is TypedBubbleDto.Icon -> ActionButtonUiBlockBubble.Icon(
            url = badge.iconUrl.toIconUrl(),
            backgroundColor = badge.backgroundColor?.parseColorOrDefault()
        )
        else -> null
    }

    companion object {
        private const val STYLE_DAY_PRIMARY = "dayPrimary"
        private const val STYLE_NIGHT_PRIMARY = "nightPrimary"
        private const val STYLE_DAY_SECONDARY = "daySecondary"
        private const val STYLE_NIGHT_SECONDARY = "nightSecondary"

        private const val STYLE_DAY_TERTIARY = "dayTertiary"
        private const val STYLE_NIGHT_TERTIARY = "nightTertiary"

        private const val STYLE_PRIMARY_DISABLED = "primaryDisabled"
        private const val STYLE_INVERT = "invert"
        private const val STYLE_SMOKY = "smoky"
        private const val STYLE_BLACK = "black"
        private const val STYLE_MINT = "mint"
        private const val STYLE_BORDERLESS = "borderless"
        private const val STYLE_WHITE = "white"
        private const val STYLE_LEVITATE = "levitate"
    }
}
