/*
 * Immutable model of a rating-changes screen: a required title, subtitle and button list, plus
 * progress, widget and goal sections that may each be null, and a nullable gradient colour held as
 * an Int.
 */
package ru.belnolor.profile_rating.domain.entity

import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

data class ProfileRatingChanges(
    val title: String,
    val subtitle: String,
    val buttons: List<ActionButtonUiBlock>,
    val progress: Progress?,
    val widgets: Widgets?,
    val goals: Goals?,
    val gradientColor: Int?
) {

    data class Progress(
        val title: String,
        val subtitle: String,
        val iconUrl: String,
        val backgroundColor: Int,
        val percent: Int,
        val animation: ProgressAnimation
    )

    data class Widgets(
        val title: String,
        val items: List<ProfileRatingWidget>
    )

    data class Goals(
        val title: String,
        val items: List<ProfileRatingCheckListItem>
    )

    /**
     * Only two values exist, so any exhaustive when over this enum must handle both.
     */
    enum class ProgressAnimation {
        FROM_START,
        FROM_END
    }

}
