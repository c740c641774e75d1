package ru.belnolor.rating.presentation.ride_minutes.mapper

import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.rating.R
import ru.belnolor.rating.domain.entity.RideMinutes
import ru.belnolor.rating.presentation.details.data.ui.DetailHeadUiData
import ru.belnolor.rating.presentation.details.mapper.RatingDetailDescriptionUiDataMapper
import ru.belnolor.rating.presentation.details.mapper.RatingDetailItemsUiDataMapper
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildUiList
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Builds the ride-minutes discount details like a goal's: head, descriptions and detail items
 * between spacers.
 */
internal class RideMinutesDetailsUiDataMapper(
    private val resourceManager: ResourceManager,
    private val descriptionUiDataMapper: RatingDetailDescriptionUiDataMapper,
    private val itemsUiDataMapper: RatingDetailItemsUiDataMapper
) {

    fun toUiDataList(rideMinutes: RideMinutes): List<UiData> = buildUiList {
        addItem { SpaceUiData(resourceManager.getDimensionPixelSize(R.dimen.c)) }
        addItem {
            DetailHeadUiData(iconUrl = rideMinutes.iconUrl, title = rideMinutes.title, subtitle = rideMinutes.subtitle, more = null)
        }
        addItems { descriptionUiDataMapper.toUiDataList(rideMinutes.additionalDescription) }
        addItems { itemsUiDataMapper.toUiDataList(rideMinutes.details, isGoalChievement = false) }
        addItem { SpaceUiData(resourceManager.getDimensionPixelSize(R.dimen.s)) }
    }
}
