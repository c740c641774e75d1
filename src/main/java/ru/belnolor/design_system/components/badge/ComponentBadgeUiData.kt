package ru.belnolor.design_system.components.badge

/** The badge shown over a chip; null data hides it. */
data class ComponentBadgeUiData(
    val badgeData: ComponentBadgeData?,
)
