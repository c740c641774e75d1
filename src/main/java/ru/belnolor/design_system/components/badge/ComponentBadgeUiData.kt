package ru.belnolor.design_system.components.badge

import ru.belnolor.util.android.utils.recycler.UiData

/** The badge shown over a chip; null data hides it. */
data class ComponentBadgeUiData(
    val badges: ComponentBadgeData? = null,
    val componentBadgeData: ComponentBadgeData? = null,
    val data: ComponentBadgeData? = null,
    val badgeData: ComponentBadgeData? = badges ?: componentBadgeData ?: data,
) : UiData
