package ru.belnolor.rating.presentation.details.mapper

import ru.belnolor.rating.domain.entity.Achievement
import ru.belnolor.rating.presentation.details.data.ui.AchievementUiData
import ru.belnolor.util.android.utils.recycler.UiData

internal class RatingAchievementUiMapper {

    /**
     * The whole Achievement is kept as payload, and icon is used as the image URL.
     */
    fun map(achievement: Achievement): UiData = with(achievement) {
        AchievementUiData(
            iconUrl = icon,
            title = title,
            payload = this
        )
    }
}
