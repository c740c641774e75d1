package ru.belnolor.design_system.components.badge

import ru.belnolor.util.android.utils.recycler.UiData

/** The badge shown over a chip; null data hides it. */
data class ComponentBadgeUiData(
    val badgeData: ComponentBadgeData?,
) : UiData
