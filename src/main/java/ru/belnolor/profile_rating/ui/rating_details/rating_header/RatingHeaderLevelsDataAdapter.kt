/*
 * Turns a Calculated header state into indices and neighbouring levels around the selected one,
 * then publishes the level count. Example: ids [a, b, c] with selected b give targetLevelPosition
 * 1, previousLevel a and nextLevel c.
 */
package ru.belnolor.profile_rating.ui.rating_details.rating_header

import ru.belnolor.profile_rating.presentation.rating_details.data.RatingHeaderUiData
import ru.belnolor.profile_rating.presentation.rating_details.data.RatingLevelUiData
import ru.belnolor.util.android.data.ObservableProperty

internal class RatingHeaderLevelsDataAdapter {

    var nextLevel: RatingLevelUiData? = null
        private set

    var currentLevel: RatingLevelUiData? = null
        private set

    var targetLevel: RatingLevelUiData? = null
        private set

    var previousLevel: RatingLevelUiData? = null
        private set

    var positionSelectedLevel: Int = -1

    var currentLevelPosition: Int = -1
        private set

    var targetLevelPosition: Int = -1
        private set

    val levelCountProperty = ObservableProperty(0)

    fun applyCalculatedData(data: RatingHeaderUiData.Calculated) {
        val levels = data.levels

        // Null levels or an id not in the list give -1; with a target of -1, nextLevel becomes the
        // first level and previousLevel is null.
        currentLevelPosition = levels?.indexOfFirst { it.id == data.currentLevelId } ?: -1
        targetLevelPosition = levels?.indexOfFirst { it.id == data.selectedLevelId } ?: -1

        currentLevel = levels?.getOrNull(currentLevelPosition)
        targetLevel = levels?.getOrNull(targetLevelPosition)
        previousLevel = levels?.getOrNull(targetLevelPosition - 1)
        nextLevel = levels?.getOrNull(targetLevelPosition + 1)

        // Set last so count observers read positions that are already updated.
        levelCountProperty.setValue(levels?.size ?: 0)
    }
}
