package ru.belnolor.rating.presentation.details.mapper

import ru.belnolor.common.domain.entity.rating.RatingDescription
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.rating.R
import ru.belnolor.rating.presentation.details.data.ui.DescriptionRangeUiData
import ru.belnolor.rating.presentation.details.data.ui.DescriptionTopicUiData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildUiList
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

internal class RatingDetailDescriptionUiDataMapper(
    private val resourceManager: ResourceManager
) {

    /**
     * An empty descriptions list gives an empty list.
     */
    fun toUiDataList(descriptions: List<RatingDescription>): List<UiData> {
        val spacer = resourceManager.getColor(R.dimen.s)

        return buildUiList {
            fillDescriptionItems(descriptions, spacer)
        }
    }

    private fun MutableList<UiData>.fillDescriptionItems(
        descriptions: List<RatingDescription>,
        spacer: Int
    ) {
        // Every description, Range or Topic, is preceded by its own spacer, so the list always
        // starts with a spacer.
        descriptions.forEach { description ->
            when (description) {
                is RatingDescription.Range -> {
                    addItem { createRangeSpacer(spacer) }
                    addItem { createRangeItem(description) }
                }
                is RatingDescription.Topic -> {
                    addItem { createTopicSpacer(spacer) }
                    addItem { createTopicItem(description) }
                }
            }
        }
    }

    private fun createRangeSpacer(spacer: Int) = SpaceUiData(spacer)

    private fun createRangeItem(description: RatingDescription): UiData {
        // This is only called from the Range branch, which keeps the cast valid. Any other subtype
        // would throw ClassCastException.
        val range = description as RatingDescription.Range
        return DescriptionRangeUiData(
            title = range.title,
            from = range.from,
            to = range.to
                .takeIf { it.isNotEmpty() }
                ?.let { subTitle ->
                    resourceManager.getFormattedString(R.string.c, subTitle)
                }.orEmpty()
        )
    }

    private fun createTopicSpacer(spacer: Int) = SpaceUiData(spacer)

    private fun createTopicItem(description: RatingDescription) = description.run {
        // The cast mirrors the Topic branch in fillDescriptionItems and throws for any other
        // subtype.
        description as RatingDescription.Topic
        DescriptionTopicUiData(title = description.title, text = description.description)
    }
}
