/*
 * Extension functions that copy list-item UI data onto ListItem and IconListItem views.
 * bindOldListItem is the entry point: it applies the shared base data through bindBaseListItem,
 * then the right-hand param block through bindListParam, then wires the click and the click area.
 * bindBaseListItem sets height, paddings, texts, icons and badges, and ends by calling bindSection
 * for the section colors. Badge lists go through bindBadges, which builds a fresh badge group for
 * a non-empty list and clears that badge position for an empty one.
 */
package ru.belnolor.components.view.delegate

import android.content.res.ColorStateList
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListSection
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.deli_ui_kit.list_item.ListItem
import ru.belnolor.deli_ui_kit.list_item.ListItemBadgePosition
import ru.belnolor.deli_ui_kit.list_item.icon.IconListItem
import ru.belnolor.deli_ui_kit.list_item.icon.IconListItemClickArea
import ru.belnolor.design_system.components.badge.ComponentBadgeUiData as Badge
import ru.belnolor.design_system.components.badge.group.ComponentBadgesGroup
import ru.belnolor.design_system.extensions.toCharSequence
import ru.belnolor.util.android.utils.recycler.ClickData

fun IconListItem.bindOldListItem(
    data: OldListItemUiData,
    clickAction: (ClickData) -> Unit
) {
    bindBaseListItem(data.baseData)
    bindListParam(data.param)
    // The listener is always installed; when clickData is null the lambda returns early and
    // clickAction is not called.
    onThrottledClick { clickAction.invoke(data.clickData ?: return@onThrottledClick) }
    // The click area is None whenever clickData is null, so a clickArea set on an item with no
    // clickData is ignored.
    setClickArea(if (data.clickData != null) {
        data.clickArea ?: IconListItemClickArea.None
    } else {
        IconListItemClickArea.None
    })
    setSecondaryBadge(data.baseData.badgeSecondary)
}

fun ListItem.bindBaseListItem(data: BaseListItemUiData) {
    // Compact style forces 60dp and ignores minHeight; otherwise a null minHeight falls back to
    // 64dp.
    minimumHeight = if (data.useCompactStyle) {
        Sizes.dp60
    } else {
        data.minHeight ?: Sizes.dp64
    }
    // Only start and end padding come from the data; top and bottom keep the view's current
    // values.
    setPadding(
        data.paddingStart,
        paddingTop,
        data.paddingEnd,
        paddingBottom
    )
    // Priority is compact style (12), then an explicit paddingVertical, then 8 for short items,
    // else 14. The height check reads minimumHeight, which was assigned just above, so it fires
    // only for a non-compact item whose minHeight is 32dp or less.
    setPrimaryInfoVerticalPadding(when {
        data.useCompactStyle -> Spaces.space12
        data.paddingVertical != null -> data.paddingVertical
        minimumHeight <= Sizes.dp32 -> Spaces.space8
        else -> Spaces.space14
    })
    setTitleStyle(data.title.style)
    setTitleColor(null)
    setTitleLinkColor(null)
    // A textComponent, when present, wins over the plain text, and its own allowHtml flag replaces
    // the title's flag.
    setTitleText(
        data.title.textComponent?.toCharSequence(context) ?: data.title.text.value,
        data.title.textComponent?.allowHtml ?: data.title.allowHtml
    )
    setTitleSecondaryText(data.titleSecondary.value)
    setSubTitleStyle(data.subTitle.style)
    setSubTitleColor(null)
    setSubTitleLinkColor(null)
    setSubTitleText(
        data.subTitle.textComponent?.toCharSequence(context) ?: data.subTitle.text.value,
        data.subTitle.textComponent?.allowHtml ?: data.subTitle.allowHtml
    )
    setSubTitleIcon(data.subTitleIcon.icon)
    setLeftIcon(data.leftIcon.icon)
    setLeftIconColor(data.leftIcon.color)
    setPrimaryBadge(data.badgePrimary)
    bindBadges(data.subTitleBadges, ListItemBadgePosition.SubTitlePrimary)
    bindBadges(data.badges, ListItemBadgePosition.ExternalEnd)
    // The compact flag is passed on so the section colors match the compact height and padding
    // chosen above.
    bindSection(data.section, data.useCompactStyle)
}

fun IconListItem.bindListParam(param: OldListItemUiData.ListParam) {
    setSecondaryViewVerticalBias(param.verticalBias.value)
    setParamTitleStyle(param.title.style)
    setParamTitleColor(null)
    // Param title and subtitle use the same textComponent-over-plain-text fallback as the base
    // title.
    setParamTitle(param.title.textComponent?.toCharSequence(context) ?: param.title.text.value)
    setParamSubTitleStyle(param.subTitle.style)
    setParamSubTitleColor(null)
    setParamSubTitle(param.subTitle.textComponent?.toCharSequence(context) ?: param.subTitle.text.value)
    setRightIcon(param.icon.icon)
    setRightIconColor(param.icon.color)
    setStartMarginIcon(param.iconMarginStart)
}

/**
 * useCompactStyle defaults to false, so callers that omit it get the section's stored background
 * and strokes unchanged.
 */
fun ListItem.bindSection(
    section: ListSection,
    useCompactStyle: Boolean = false
) {
    setSection(section.section)
    val background: ColorStateList?
    val strokeOuter: ColorStateList?
    val strokeInner: ColorStateList?
    if (useCompactStyle) {
        // Compact style keeps only the background and hides both strokes
        background = section.background ?: ColorStateList.valueOf(context.getColor(R.color.section_compact_background))
        // A color int of 0 has zero alpha, so both strokes are drawn transparent instead of taking
        // the section's stroke colors.
        strokeOuter = ColorStateList.valueOf(0)
        strokeInner = ColorStateList.valueOf(0)
    } else {
        background = section.background
        strokeOuter = section.strokeOuter
        strokeInner = section.strokeInner
    }
    setSectionBackground(
        background,
        strokeOuter,
        strokeInner
    )
}

/**
 * A new ComponentBadgesGroup is created on each bind with a non-empty list; an empty list calls
 * clearBadges for that position instead.
 */
fun ListItem.bindBadges(
    badgesProvider: List<Badge>,
    position: ListItemBadgePosition
) {
    if (badgesProvider.isNotEmpty()) {
        val badgesGroup = ComponentBadgesGroup(context)
        badgesGroup.setBadges(badgesProvider)
        setBadgesView(
            badgesView = badgesGroup,
            position = position
        )
    } else {
        clearBadges(position)
    }
}

/**
 * Same logic as bindBadges with the position fixed to ExternalEnd.
 */
fun IconListItem.bindExternalBadges(badgesProvider: List<Badge>) {
    if (badgesProvider.isNotEmpty()) {
        val badgesGroup = ComponentBadgesGroup(context)
        badgesGroup.setBadges(badgesProvider)
        setBadgesView(
            badgesView = badgesGroup,
            position = ListItemBadgePosition.ExternalEnd
        )
    } else {
        clearBadges(ListItemBadgePosition.ExternalEnd)
    }
}
