/*
 * Domain model of one hint, with non-null texts and an optional icon and action.
 */
package ru.belnolor.marketing_hint.domain.entity

import ru.belnolor.common.domain.entity.UiBlockAction

data class MarketingHint(
    val id: String,
    val title: String,
    val subtitle: String,
    val iconUrl: String?,
    val action: UiBlockAction?,
)
