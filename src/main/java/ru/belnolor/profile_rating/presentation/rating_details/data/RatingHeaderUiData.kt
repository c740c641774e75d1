/*
 * Describes each state of the rating header as one sealed hierarchy, from placeholder objects that
 * keep default fields to error, pending, calculating and calculated variants that add their own
 * texts, conditions, levels and actions.
 */
package ru.belnolor.profile_rating.presentation.rating_details.data

import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * defaultTitle and rightAction are open, so data subclasses override them and pass the same values
 * up to this constructor; isScrollableEnabled is not open, and only Calculated sets it true.
 */
internal sealed class RatingHeaderUiData(
    open val defaultTitle: ComponentText = ComponentText(),
    open val rightAction: AboutAction? = null,
    val isScrollableEnabled: Boolean = false
) {

    object Empty : RatingHeaderUiData()

    object Loading : RatingHeaderUiData()

    /**
     * Overrides only defaultTitle, so rightAction stays null; refreshClickData is a var and can be
     * replaced after construction.
     */
    data class Error(
        override val defaultTitle: ComponentText,
        val errorTitle: ComponentText,
        var refreshClickData: ClickData?
    ) : RatingHeaderUiData(defaultTitle = defaultTitle)

    /**
     * Either condition may be null, so the state can hold zero, one or two progress indicators.
     */
    data class Pending(
        override val defaultTitle: ComponentText,
        override val rightAction: AboutAction?,
        val conditionsTitle: ComponentText,
        val firstCondition: ProgressIndicatorUiData?,
        val secondCondition: ProgressIndicatorUiData?
    ) : RatingHeaderUiData(defaultTitle, rightAction)

    data class Calculating(
        override val defaultTitle: ComponentText,
        override val rightAction: AboutAction?,
        val levelInfoTitle: ComponentText,
        val levelInfoSubtitleTitle: ComponentText
    ) : RatingHeaderUiData(defaultTitle, rightAction)

    /**
     * currentLevelId and selectedLevelId are plain strings, not tied by their type to the ids in
     * levels.
     */
    data class Calculated(
        override val defaultTitle: ComponentText,
        override val rightAction: AboutAction?,
        val currentHeader: CurrentHeaderData?,
        val levels: List<RatingLevelUiData>?,
        val currentLevelId: String?,
        val selectedLevelId: String?,
        val animationOnboardingUiData: AnimationOnboardingUiData?
    ) : RatingHeaderUiData(defaultTitle, rightAction, isScrollableEnabled = true) {

        data class CurrentHeaderData(
            val title: ComponentText,
            val subtitle: ComponentText?,
            val badge: BadgeData?
        ) {
            data class BadgeData(
                val title: ComponentText,
                val backgroundColor: Int,
                val icon: ComponentIcon.Image?
            )
        }
    }

    data class AboutAction(
        val chipData: Chip32Data?,
        val clickData: ClickData?
    )
}
