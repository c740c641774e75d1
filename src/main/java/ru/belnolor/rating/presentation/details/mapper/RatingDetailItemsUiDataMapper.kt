/*
 * Converts a detail sheet's elements into recycler rows. toUiDataList reads the spacer height
 * once, then walks the details in order and asks createItem for each row. createItem chooses the
 * UiData class from the RatingDetail subtype, and for a step it also chooses how the progress is
 * drawn.
 */
package ru.belnolor.rating.presentation.details.mapper

import ru.belnolor.common.domain.entity.rating.RatingDetail
import ru.belnolor.components.data.ui.ArrowActionUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.rating.R
import ru.belnolor.rating.presentation.details.data.ui.DetailCheckUiData
import ru.belnolor.rating.presentation.details.data.ui.DetailDiscountUiData
import ru.belnolor.rating.presentation.details.data.ui.DetailHintUiData
import ru.belnolor.rating.presentation.details.data.ui.DetailStepUiData
import ru.belnolor.rating.presentation.details.data.ui.DetailTextIconUiData
import ru.belnolor.rating.presentation.details.data.ui.DetailTextUiData
import ru.belnolor.rating.presentation.details.data.ui.DetailTopicUiData
import ru.belnolor.rating.presentation.details.data.ui.RatingStepProgressType
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildUiList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * One row per [RatingDetail], each preceded by a spacer; elements that are not details are skipped.
 */
internal class RatingDetailItemsUiDataMapper(
    private val resourceManager: ResourceManager,
    private val spannableBuilder: SpannableBuilder
) {

    /** A reached step is drawn as a goal's or an achievement's progress, as [isGoalChievement] says. */
    fun toUiDataList(details: List<*>, isGoalChievement: Boolean): List<UiData> {
        // This value is read once per call, so every spacer in the list has the same height.
        val spacer = resourceManager.getDimensionPixelSize(R.dimen.s)
        return buildUiList {
            // Nulls and elements that are not RatingDetail are dropped. For example, three details
            // and two other elements give six items, alternating spacer and row. An empty input,
            // or one with no details, gives an empty list.
            details.filterIsInstance<RatingDetail>().forEach { detail ->
                addItem { SpaceUiData(spacer) }
                // The spacer is added first, so a non-empty list starts with a spacer and ends
                // with a row.
                addItem { createItem(detail, isGoalChievement) }
            }
        }
    }

    /**
     * The when has no else branch, so it must cover every RatingDetail subtype, and a new subtype
     * without a branch here will not compile. An Action becomes an ArrowActionUiData keyed by its
     * type's name, with the type as the click payload and shouldDismiss set to false.
     */
    private fun createItem(detail: RatingDetail, isGoalChievement: Boolean): UiData = when (detail) {
        is RatingDetail.Single -> DetailCheckUiData(checked = detail.isDone, title = detail.title, subtitle = detail.description)
        is RatingDetail.Hint -> DetailHintUiData(detail.text)
        is RatingDetail.Text -> DetailTextUiData(detail.text)
        is RatingDetail.Discount -> DetailDiscountUiData(title = detail.name, value = detail.value)
        is RatingDetail.SingleIcon -> DetailTextIconUiData(iconUrl = detail.iconUrl, text = detail.title)
        is RatingDetail.Topic -> DetailTopicUiData(title = detail.title, text = detail.description)
        is RatingDetail.Step -> DetailStepUiData(
            title = detail.label,
            text = detail.value,
            type = when {
                // An unfinished step is NOT_DONE whatever isGoalChievement says; only a finished
                // step checks the flag.
                !detail.isProgressDone -> RatingStepProgressType.NOT_DONE
                // For example, isProgressDone true with isGoalChievement false falls through to
                // ACHIEVEMENT.
                isGoalChievement -> RatingStepProgressType.GOAL
                else -> RatingStepProgressType.ACHIEVEMENT
            },
            fillPercent = detail.progressPercent
        )
        is RatingDetail.Action -> ArrowActionUiData(
            id = detail.type.name,
            title = detail.title,
            clickData = ClickData(payload = detail.type, shouldDismiss = false)
        )
    }
}
