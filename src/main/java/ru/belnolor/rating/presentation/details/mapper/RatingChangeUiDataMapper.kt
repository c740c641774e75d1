package ru.belnolor.rating.presentation.details.mapper

import ru.belnolor.common.domain.entity.rating.RatingDestination
import ru.belnolor.common.domain.entity.rating.RatingDetail
import ru.belnolor.components.data.ui.ArrowActionUiData
import ru.belnolor.components.data.ui.PassiveActionUiData
import ru.belnolor.components.data.ui.SheetTitleUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.rating.R
import ru.belnolor.rating.domain.entity.Achievement
import ru.belnolor.rating.domain.entity.RatingChange
import ru.belnolor.rating.domain.entity.RatingChangeCategory
import ru.belnolor.rating.domain.entity.RemovedAchievement
import ru.belnolor.rating.presentation.details.data.ui.ChangeSectionNameUiData
import ru.belnolor.rating.presentation.details.data.ui.ChangeWithdrawnUiData
import ru.belnolor.rating.presentation.details.data.ui.RatingAchievementsUiData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildUiList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Builds the rating change sheet from a RatingChange. Each optional part adds items only when it
 * is present.
 */
internal class RatingChangeUiDataMapper(
    private val resourceManager: ResourceManager,
    private val achievementMapper: RatingAchievementUiMapper
) {

    /**
     * Fixed order: title, arrow action, removed achievements, received achievements, confirm
     * action. A null part is skipped together with its spacers, so no stray gaps remain.
     */
    fun toUiDataList(change: RatingChange): List<UiData> {
        return buildUiList {
            val sectionSpacer = resourceManager.getColor(R.dimen.u)
            val secondSectionSpacer = resourceManager.getColor(R.dimen.p)
            val leadingSpacer = resourceManager.getColor(R.dimen.c)
            val smallSpacer = resourceManager.getColor(R.dimen.s)

            addItem { createLeadingSpacer(leadingSpacer) }

            addItem { createSheetTitle(change) }
            addItem { createTitleSpacer(smallSpacer) }

            change.actionDetails?.let {
                addItem { createArrowAction(it) }
                addItem { createActionSpacer(smallSpacer) }
            }

            // Only null is checked. An empty removed list still adds the section name and the
            // spacers around it.
            change.removedAchievements?.let {
                addItem { createFirstSectionName(it) }
                addItem { createSectionSpacer(sectionSpacer) }

                // Adds one withdrawn row per removed achievement, showing its title and goal.
                addItems { createWithdrawnItems(it) }

                // Reuses the leading spacer size to separate the withdrawn rows from whatever
                // follows.
                addItem { createCategorySpacer(leadingSpacer) }
            }

            change.receivedAchievements?.let {
                addItem { createSecondSectionName(it) }
                addItem { createSecondSectionSpacer(secondSectionSpacer) }

                // All received achievements go into a single RatingAchievementsUiData item, not
                // one row each.
                addItem { createAchievements(it) }
                addItem { createSecondarySpacer(smallSpacer) }
            }

            change.actionConfirm?.let {
                addItem { createPassiveAction(it) }
                addItem { createFinalSpacer(smallSpacer) }
            }
        }
    }

    private fun createLeadingSpacer(spacer: Int) = SpaceUiData(spacer)

    private fun createSheetTitle(change: RatingChange) =
        SheetTitleUiData(change.title, change.subtitle)

    private fun createCategorySpacer(spacer: Int) = SpaceUiData(spacer)

    private fun createFirstSectionName(category: RatingChangeCategory<*>) =
        ChangeSectionNameUiData(title = category.title)

    private fun createSectionSpacer(spacer: Int) = SpaceUiData(spacer)

    private fun createWithdrawnItems(category: RatingChangeCategory<List<RemovedAchievement>>) =
        category.items.map { achievement ->
            ChangeWithdrawnUiData(
                title = achievement.title,
                payload = achievement.goal
            )
        }

    private fun createSecondSectionName(category: RatingChangeCategory<*>) =
        ChangeSectionNameUiData(title = category.title)

    private fun createSecondSectionSpacer(spacer: Int) = SpaceUiData(spacer)

    private fun createAchievements(category: RatingChangeCategory<List<Achievement>>) = RatingAchievementsUiData(
        achievements = category.items.map(achievementMapper::map)
    )

    private fun createSecondarySpacer(spacer: Int) = SpaceUiData(size = spacer)

    private fun createPassiveAction(action: RatingDetail.Action) = PassiveActionUiData(
        title = action.title
    )

    private fun createFinalSpacer(spacer: Int) = SpaceUiData(size = spacer)

    private fun createTitleSpacer(spacer: Int) = SpaceUiData(spacer)

    /**
     * itemId and payload both come from action.type.name. RatingDestination.valueOf throws
     * IllegalArgumentException if no constant has that exact name.
     */
    private fun createArrowAction(action: RatingDetail.Action) = ArrowActionUiData(
        id = action.type.name,
        title = action.title,
        clickData = ClickData(
            payload = RatingDestination.valueOf(action.type.name),
            shouldDismiss = false
        )
    )

    private fun createActionSpacer(spacer: Int) = SpaceUiData(spacer)
}
