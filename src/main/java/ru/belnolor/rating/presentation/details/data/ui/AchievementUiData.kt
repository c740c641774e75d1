/*
 * List item showing an achievement's icon and title, carrying the Achievement itself as payload.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.rating.domain.entity.Achievement
import ru.belnolor.util.android.utils.recycler.UiData

internal data class AchievementUiData(
    val iconUrl: String,
    val title: String,
    val payload: Achievement
) : UiData
