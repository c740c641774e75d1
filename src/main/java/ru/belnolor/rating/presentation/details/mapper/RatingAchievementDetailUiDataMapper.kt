package ru.belnolor.rating.presentation.details.mapper

import ru.belnolor.common.domain.entity.rating.RatingDescription
import ru.belnolor.components.data.ui.PassiveActionUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.rating.R
import ru.belnolor.rating.domain.entity.Achievement
import ru.belnolor.rating.presentation.details.data.ui.DetailHeadUiData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildUiList
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Builds the achievement detail list: head, descriptions and detail items between spacers, ending
 * with a passive action.
 */
internal class RatingAchievementDetailUiDataMapper(
    private val resourceManager: ResourceManager,
    private val descriptionMapper: RatingDetailDescriptionUiDataMapper,
    private val itemsMapper: RatingDetailItemsUiDataMapper
) {

    /**
     * The order of the addItem calls is the on-screen order. The middle spacer size is reused for
     * the trailing spacer.
     */
    fun toUiDataList(achievement: Achievement): List<UiData> {
        return buildUiList {
            val leadingSpacer = resourceManager.getColor(R.dimen.c)
            val middleSpacer = resourceManager.getColor(R.dimen.s)

            addItem { createLeadingSpacer(leadingSpacer) }
            addItem { createHead(achievement) }
            addItems { createDescriptions(achievement) }
            addItems { createItems(achievement) }
            addItem { createMiddleSpacer(middleSpacer) }
            addItem { createPassiveAction() }
            addItem { createTrailingSpacer(middleSpacer) }
        }
    }

    private fun createLeadingSpacer(spacer: Int) = SpaceUiData(spacer)

    private fun createHead(achievement: Achievement) =
        with(achievement) {
            DetailHeadUiData(
                iconUrl = icon,
                title = title,
                subtitle = subtitle,
                more = moreInfo?.run {
                    DetailHeadUiData.More(title, text)
                }
            )
        }

    private fun createDescriptions(achievement: Achievement) =
        descriptionMapper.toUiDataList(achievement.descriptions.filterIsInstance<RatingDescription>())

    /**
     * These details come from an Achievement, so isGoalChievement is passed as false.
     */
    private fun createItems(achievement: Achievement) =
        itemsMapper.toUiDataList(achievement.details, isGoalChievement = false)

    private fun createMiddleSpacer(spacer: Int) = SpaceUiData(spacer)

    private fun createPassiveAction() = PassiveActionUiData(
        title = resourceManager.getString(R.string.f)
    )

    private fun createTrailingSpacer(spacer: Int) = SpaceUiData(spacer)
}
