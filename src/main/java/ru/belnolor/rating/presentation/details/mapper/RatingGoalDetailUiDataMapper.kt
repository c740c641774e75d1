/*
 * Turns a Goal into the rows of its detail sheet, collected in call order by buildUiList. The head
 * is built here from the goal's icon, texts and optional show-more link, while the description and
 * detail rows come from the two injected mappers. toAlertItem stands apart from the list and only
 * wraps a message.
 */
package ru.belnolor.rating.presentation.details.mapper

import ru.belnolor.common.domain.entity.rating.Goal
import ru.belnolor.components.data.ui.PassiveActionUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.rating.R
import ru.belnolor.rating.presentation.details.data.ui.DetailHeadUiData
import ru.belnolor.rating.presentation.details.data.ui.DetailHintUiData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildUiList
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Builds the goal detail list in the same order as the achievement detail: head, descriptions and
 * detail items between spacers, ending with a passive action.
 */
internal class RatingGoalDetailUiDataMapper(
    private val resourceManager: ResourceManager,
    private val descriptionUiDataMapper: RatingDetailDescriptionUiDataMapper,
    private val itemsUiDataMapper: RatingDetailItemsUiDataMapper
) {

    fun toUiDataList(goal: Goal): List<UiData> = buildUiList {
        val leadingSpacer = resourceManager.getDimensionPixelSize(R.dimen.c)
        val middleSpacer = resourceManager.getDimensionPixelSize(R.dimen.s)

        // The leading spacer uses R.dimen.c and the two trailing spacers use R.dimen.s, both read
        // as pixel sizes on each call.
        addItem { SpaceUiData(leadingSpacer) }
        addItem {
            // When the goal has no showMore, more stays null; otherwise its text and link are
            // copied into DetailHeadUiData.More.
            DetailHeadUiData(
                iconUrl = goal.iconUrl,
                title = goal.title,
                subtitle = goal.subtitle,
                more = goal.showMore?.let { DetailHeadUiData.More(it.text, it.link) }
            )
        }
        addItems { descriptionUiDataMapper.toUiDataList(goal.additionalDescription) }
        // This mapper always passes isGoalChievement = true to the items mapper.
        addItems { itemsUiDataMapper.toUiDataList(goal.details, isGoalChievement = true) }
        addItem { SpaceUiData(middleSpacer) }
        // The closing passive action takes its title from R.string.f and sits between two middle
        // spacers.
        addItem { PassiveActionUiData(title = resourceManager.getString(R.string.f)) }
        addItem { SpaceUiData(middleSpacer) }
    }

    /** The alert shown over the sheet: the message as a hint. */
    fun toAlertItem(message: String): UiData = DetailHintUiData(message)
}
