package ru.belnolor.common.domain.entity.rating

import ru.belnolor.core.navigation.SerializedField

/**
 * A rating goal; [field] keeps the goal's source data to pass it on.
 */
data class Goal(
    val id: String,
    val title: String,
    val iconUrl: String,
    val subtitle: String,
    val progress: Progress,
    val showMore: RatingLinkInfo?,
    val additionalDescription: List<RatingDescription>,
    val details: List<RatingDetail>,
    val field: SerializedField,
) {
    sealed class Progress {
        data class Numeric(val current: Int, val maximum: Int) : Progress()
        data object Blocked : Progress()
        data object Checked : Progress()
    }
}
