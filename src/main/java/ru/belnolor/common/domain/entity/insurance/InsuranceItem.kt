/*
 * One insurance row with display texts, selected and enabled flags, an optional subtitle action
 * and optional switcher badges; it keeps its own id rather than extending UiBlock.
 */
package ru.belnolor.common.domain.entity.insurance

import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.common.domain.entity.UiBlockAction

data class InsuranceItem(
    val id: String,
    val title: String,
    val subTitle: String,
    val additionalSubTitle: String,
    val selected: Boolean,
    val enabled: Boolean,
    val subTitleAction: UiBlockAction?,
    val hasSwitcher: Boolean,
    val switchItemBadgesData: List<OldBadgeData>?
)
