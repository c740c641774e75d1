/*
 * Turns a ProfileRatingChanges domain object into the parts of a rating-changes bottom sheet: a
 * header, an optional drawn background, the action buttons and an ordered list of recycler items.
 * buildItems builds the body from up to three optional sections (progress, widgets and goals) and
 * skips any section whose field is null. It hands the widget and checklist rows to
 * RatingCommonUiDataMapper. The header and the background both depend on gradientColor, so a sheet
 * with a gradient gets a transparent header over its background image.
 */
package ru.belnolor.profile_rating.presentation.rating_changes.mapper

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.sheets.single_sheet.SheetBackground
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.bottom_sheet_header.BottomSheetHeaderStyle
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentHeightMode
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.domain.entity.ProfileRatingChanges
import ru.belnolor.profile_rating.presentation.common.mapper.RatingCommonUiDataMapper
import ru.belnolor.profile_rating.presentation.rating_changes.data.RatingChangesProgressData
import ru.belnolor.profile_rating.presentation.rating_changes.data.RatingChangesProgressStyle
import ru.belnolor.profile_rating.presentation.rating_changes.data.RatingChangesProgressUIData
import ru.belnolor.profile_rating.presentation.widget_details.data.description.RatingInfoWidgetDescriptionData
import ru.belnolor.profile_rating.presentation.widget_details.data.description.RatingInfoWidgetDescriptionUIData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class RatingChangesUiDataMapper(
    private val resourceManager: ResourceManager,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
    private val bottomSheetHeaderUiDataMapper: BottomSheetHeaderUiDataMapper,
    private val ratingCommonUiDataMapper: RatingCommonUiDataMapper
) {

    /**
     * Resolved on first access and cached, so the resource lookup runs at most once per mapper
     * instance; only createSheetBackground reads it.
     */
    private val dimension: Int by lazy {
        resourceManager.getDimensionPixelSize(R.dimen.rating_changes_sheet_height)
    }

    fun getCommonTitle(): String = ratingCommonUiDataMapper.commonTitle()

    fun mapActionButtons(data: ProfileRatingChanges): List<UiData> =
        data.buttons.map {
            // Each button gets the same fixed second argument of 0, whatever its position in the
            // list.
            actionButtonUiBlockMapper.createWidget(it, 0)
        }

    /**
     * Items are appended in a fixed order: the progress bar and a spacer, then the widgets title
     * and widget list, then a top spacer, the goal description, a bottom spacer and the goal
     * checklist rows. A section whose field is null adds nothing, so if all three are null the
     * list is empty. isReadyToShowProgress only affects the progress item.
     */
    fun buildItems(data: ProfileRatingChanges, isReadyToShowProgress: Boolean): List<UiData> {
        return buildMutableList {
            data.progress?.let { progress ->
                addItem { createProgress(progress, isReadyToShowProgress) }
                addItem { createMiddleSpace() }
            }

            data.widgets?.let { widgets ->
                addItem { createWidgets(widgets) }
                addItem { createWidgetDetails(widgets) }
            }

            data.goals?.let { goals ->
                addItem { createTopSpace() }
                addItem { createGoalDescription(goals) }
                addItem { createBottomSpace() }
                addItems { buildGoalsBlock(goals) }
            }
        }
    }

    /**
     * Returns null when there is no gradient color, so no background is drawn. Otherwise the fixed
     * drawable is sized to exactly the cached pixel height.
     */
    fun createSheetBackground(data: ProfileRatingChanges): SheetBackground? =
        data.gradientColor?.let {
            SheetBackground(
                icon = ComponentIcon.Image.Drawable(R.drawable.rating_changes_sheet_background),
                gradientColor = it,
                heightMode = ComponentHeightMode.Exact(dimension)
            )
        }

    fun createHeader(data: ProfileRatingChanges): BottomSheetHeaderData {
        // Must match createSheetBackground: the transparent style is chosen exactly when a
        // background is drawn, so the gradient shows through the header.
        val headerStyle = if (data.gradientColor != null) {
            BottomSheetHeaderStyle.Transparent
        } else {
            BottomSheetHeaderStyle.Default
        }
        return bottomSheetHeaderUiDataMapper.createHeaderData(
            HeaderUiBlock(data.title, data.subtitle),
            style = headerStyle
        )
    }

    private fun buildGoalsBlock(goals: ProfileRatingChanges.Goals): List<UiData> {
        return ratingCommonUiDataMapper.mapChecklist(goals.items)
    }

    private fun createTopSpace() = SpaceUiData(Dimens.goalsTopSpacing)

    private fun createBottomSpace() = SpaceUiData(Dimens.goalsBottomSpacing)

    /**
     * Uses the fixed item id "goal_description" and carries only the goals title as component
     * text.
     */
    private fun createGoalDescription(goals: ProfileRatingChanges.Goals): UiData {
        return RatingInfoWidgetDescriptionUIData(
            itemId = "goal_description",
            ratingInfoWidgetDescriptionData = RatingInfoWidgetDescriptionData(
                title = goals.title.toComponentText()
            )
        )
    }

    private fun createProgress(
        progress: ProfileRatingChanges.Progress,
        isReadyToShowProgress: Boolean
    ): UiData = createProgressUiData(progress, isReadyToShowProgress)

    /**
     * Builds the item on a 0 to 100 scale, with progress as the target percent and currentProgress
     * as the starting value. For example, percent 97 with FROM_START gives a start of 0, a target
     * of 97 and the high drawable. Percent 95 still uses the normal drawable because the check is
     * strictly greater than 95.
     */
    private fun createProgressUiData(
        progress: ProfileRatingChanges.Progress,
        isReadyToShowProgress: Boolean
    ): UiData {
        // Animate from zero, otherwise start from a full bar
        val startProgress = if (progress.animation == ProfileRatingChanges.ProgressAnimation.FROM_START) {
            0
        } else 100
        // Nearly full progress uses a separate drawable
        val progressDrawable = if(progress.percent > 95) {
             R.drawable.rating_progress_high
        } else {
             R.drawable.rating_progress
        }
        // The fixed uid "rating_progress" is unique within the list because buildItems adds at
        // most one progress item.
        return RatingChangesProgressUIData(
            data = RatingChangesProgressData(
                title = progress.title.toComponentText(),
                description = progress.subtitle.toComponentText(),
                icon = ComponentIcon.Image.Url(progress.iconUrl),
                maxProgress = 100,
                progress = progress.percent,
                currentProgress = startProgress,
                isReadyToShowProgress = isReadyToShowProgress,
                style = RatingChangesProgressStyle(
                    progressDrawable = progressDrawable,
                    progressBackground = progress.backgroundColor,
                    titleTextColor = ColorParams(R.color.rating_progress_title),
                    subTitleTextColor = ColorParams(R.color.rating_progress_subtitle)
                )
            ),
            uid = "rating_progress"
        )
    }

    /**
     * Added only right after the progress item, to separate it from the sections that follow.
     */
    private fun createMiddleSpace() = SpaceUiData(Dimens.progressBottomSpacing)

    private fun createWidgets(widgets: ProfileRatingChanges.Widgets): UiData {
        return ratingCommonUiDataMapper.createWidgetsTitle(widgets.title)
    }

    private fun createWidgetDetails(widgets: ProfileRatingChanges.Widgets): UiData {
        return ratingCommonUiDataMapper.createWidgetsList(widgets.items)
    }
}
