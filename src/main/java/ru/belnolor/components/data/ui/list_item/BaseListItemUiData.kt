/*
 * Immutable description of one list row: title and secondary title, subtitle with icon and badges,
 * left icon, section shape, action bubbles, paddings, a compact-style flag and an optional
 * serialized payload; every field but title has a default, so callers set only what differs.
 */
package ru.belnolor.components.data.ui.list_item

import androidx.annotation.Px
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.deli_ui_kit.button.ActionButtonBubble
import ru.belnolor.design_system.components.badge.ComponentBadgeUiData as SubTitleBadgeUiData
import ru.belnolor.design_system.components.badge.ComponentBadgeUiData as Badge
import ru.belnolor.util.android.data.CharSequenceString

/**
 * SubTitleBadgeUiData and Badge both alias ComponentBadgeUiData, so subTitleBadges and badges hold
 * the same type; minHeight and paddingVertical stay null unless set.
 */
data class BaseListItemUiData(
        val title: ListText,
        val titleSecondary: CharSequenceString = CharSequenceString(),
        val subTitle: ListText = ListText(),
        val subTitleIcon: ListIcon = ListIcon(),
        val subTitleBadges: List<SubTitleBadgeUiData> = emptyList(),
        val leftIcon: ListIcon = ListIcon(),
        val section: ListSection = ListSection(),

        val badgePrimary: ActionButtonBubble? = null,
        val badgeSecondary: ActionButtonBubble? = null,
        val badges: List<Badge> = emptyList(),

        val minHeight: Int? = null,
        @Px val paddingStart: Int = 0,
        @Px val paddingEnd: Int = 0,
        @Px val paddingVertical: Int? = null,

        val useCompactStyle: Boolean = false,

        val additionalPayload: SerializedField? = null,
)
