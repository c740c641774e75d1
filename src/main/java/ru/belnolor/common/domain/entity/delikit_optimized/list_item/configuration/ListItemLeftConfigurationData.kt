/*
 * Domain left part of a list item: a title, paddings and an optional subtitle.
 */
package ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration

import ru.belnolor.common.domain.entity.delikit_optimized.BadgeData

data class ListItemLeftConfigurationData(
    val title: String,
    val leftPadding: Int = 0,
    val rightPadding: Int = 0,
    val subtitle: ListItemLeftSubtitle? = null,
) {
    /**
     * Short form in which description becomes the subtitle and both paddings stay 0.
     */
    constructor(title: String, description: ListItemLeftSubtitle?) : this(title = title, subtitle = description)

    /**
     * text defaults to title and icon defaults to remoteIcon, so setting the first of each pair
     * fills both.
     */
    data class ListItemLeftSubtitle(
        val title: String = "",
        val remoteIcon: String = "",
        val badges: List<BadgeData> = emptyList(),
        val text: String = title,
        val icon: String = remoteIcon,
    )
}
