package ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration

import ru.belnolor.common.domain.entity.delikit_optimized.BadgeData

data class ListItemLeftConfigurationData(
    val title: String,
    val leftPadding: Int = 0,
    val rightPadding: Int = 0,
    val subtitle: ListItemLeftSubtitle? = null,
) {
    data class ListItemLeftSubtitle(
        val text: String,
        val icon: String = "",
        val badges: List<BadgeData> = emptyList(),
    )
}
