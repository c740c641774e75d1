/*
 * Immutable input for ListItemBig.setData. Only the style and the primary title are required;
 * every other text, icon, badge list and badge is optional and null by default.
 */
package ru.belnolor.design_system.components.list_item_big

import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

/**
 * badgesSubtitlePrimary holds generic recycler UiData items, and ListItemBig hides the badge row
 * for both null and an empty list.
 */
data class ListItemBigData(
    val style: ListItemBigStyle,
    val titlePrimary: ComponentText,
    val subtitlePrimary: ComponentText? = null,
    val iconSubtitlePrimary: ComponentIcon.Image? = null,
    val badgesSubtitlePrimary: List<UiData>? = null,
    val counter: ComponentText? = null,
    val iconPrimary: ComponentIcon.Image? = null,
    val badge: BadgeNotificationData? = null,
    val titleSecondary: ComponentText? = null,
    val subtitleSecondary: ComponentText? = null,
    val iconSecondary: ComponentIcon.Image? = null,
    val iconEnd: ComponentIcon.Image? = null
)
