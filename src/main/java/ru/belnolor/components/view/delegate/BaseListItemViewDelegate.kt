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
import ru.belnolor.design_system.components.badge.Badge
import ru.belnolor.design_system.components.badge.group.ComponentBadgesGroup
import ru.belnolor.design_system.extensions.toCharSequence
import ru.belnolor.util.android.utils.recycler.ClickData

fun IconListItem.bindOldListItem(
    data: OldListItemUiData,
    clickAction: (ClickData) -> Unit
) {
    bindBaseListItem(data.baseData)
    bindListParam(data.param)
    // The listener is set even when clickData is null. A tap then returns early and clickAction
    // never runs.
    onThrottledClick { clickAction.invoke(data.clickData ?: return@onThrottledClick) }
    // Without clickData the click area is always None, even when data.clickArea is set.
    clickArea = if (data.clickData != null) {
        data.clickArea ?: IconListItemClickArea.None
    } else {
        IconListItemClickArea.None
    }
    secondaryBadge = data.baseData.badgeSecondary
}

fun ListItem.bindBaseListItem(data: BaseListItemUiData) {
    // Compact style always uses 60dp and ignores data.minHeight. Otherwise the height falls back
    // to 64dp.
    minHeight = if (data.useCompactStyle) {
        Sizes.dp60
    } else {
        data.minHeight ?: Sizes.dp64
    }
    setPadding(
        data.paddingStart,
        paddingTop,
        data.paddingEnd,
        paddingBottom
    )
    // Compact style wins over an explicit paddingVertical. The dp32 check reads the minHeight
    // assigned just above, so this block must stay after it.
    primaryInfoVerticalPadding = when {
        data.useCompactStyle -> Spaces.space12
        data.paddingVertical != null -> data.paddingVertical
        minHeight <= Sizes.dp32 -> Spaces.space8
        else -> Spaces.space14
    }
    titleStyle = data.title.styleType
    // Colors are reset to null on every bind so a color set earlier on this view does not carry
    // over.
    titleColor = null
    titleLinkColor = null
    // A resolvable text wins over fallbackText. Its own allowHtml flag wins over the title-level
    // one.
    setTitleText(
        data.title.text?.toCharSequence(context) ?: data.title.fallbackText.value,
        data.title.text?.allowHtml ?: data.title.allowHtml
    )
    setTitleSecondaryText(data.titleSecondary.text)
    subTitleStyle = data.subTitle.styleType
    subTitleColor = null
    subTitleLinkColor = null
    setSubTitleText(
        data.subTitle.text?.toCharSequence(context) ?: data.subTitle.fallbackText.value,
        data.subTitle.text?.allowHtml ?: data.subTitle.allowHtml
    )
    subTitleIcon = data.subTitleIcon.image
    leftIcon = data.leftIcon.image
    leftIconColor = data.leftIcon.iconTintColor
    primaryBadge = data.badgePrimary
    bindBadges(data.subTitleBadges, ListItemBadgePosition.SubTitlePrimary)
    bindBadges(data.badges, ListItemBadgePosition.ExternalEnd)
    bindSection(data.section, data.useCompactStyle)
}

fun IconListItem.bindListParam(param: OldListItemUiData.ListParam) {
    secondaryViewVerticalBias = param.verticalBias.value
    paramTitleStyle = param.title.styleType
    paramTitleColor = null
    // As with the title, a resolvable text wins over fallbackText.
    paramTitle = param.title.text?.toCharSequence(context) ?: param.title.fallbackText.value
    paramSubTitleStyle = param.subTitle.styleType
    paramSubTitleColor = null
    paramSubTitle = param.subTitle.text?.toCharSequence(context) ?: param.subTitle.fallbackText.value
    rightIcon = param.icon.image
    rightIconColor = param.icon.iconTintColor
    startMarginIcon = param.iconMarginStart
}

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

fun ListItem.bindBadges(
    badgesProvider: List<Badge>,
    position: ListItemBadgePosition
) {
    // An empty list clears this position so badges from an earlier bind do not stay visible. A
    // non-empty list builds a new group on each call.
    if (badgesProvider.isNotEmpty()) {
        val badgesGroup = ComponentBadgesGroup(context)
        badgesGroup.setBadges(badgesProvider)
        setBadgesView(
            view = badgesGroup,
            badgePosition = position
        )
    } else {
        clearBadges(position)
    }
}

/**
 * Same as bindBadges, with the position fixed to ExternalEnd.
 */
fun IconListItem.bindExternalBadges(badgesProvider: List<Badge>) {
    if (badgesProvider.isNotEmpty()) {
        val badgesGroup = ComponentBadgesGroup(context)
        badgesGroup.setBadges(badgesProvider)
        setBadgesView(
            view = badgesGroup,
            badgePosition = ListItemBadgePosition.ExternalEnd
        )
    } else {
        clearBadges(ListItemBadgePosition.ExternalEnd)
    }
}
