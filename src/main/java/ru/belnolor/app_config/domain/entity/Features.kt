package ru.belnolor.app_config.domain.entity

import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.feature_toggle.domain.entity.Feature

/**
 * The config's features section: the toggle values and the drawer items it configures.
 */
data class Features(
    val featureToggles: Map<Feature, Boolean>,
    val prizes: DrawerItem?,
    val deliclub: DrawerItem?,
    val wallet: DrawerItem?
) {
    val shaker: DrawerItem? get() = prizes
    val deliClub: DrawerItem? get() = deliclub

    data class DrawerItem(
        val title: String,
        val action: UiBlockAction?
    )
}
