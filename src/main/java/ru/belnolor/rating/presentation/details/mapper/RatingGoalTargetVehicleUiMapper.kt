/*
 * Turns a target vehicle into two rows, a leading spacer and a car card, for the list shown above
 * the goal's own rows.
 */
package ru.belnolor.rating.presentation.details.mapper

import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.rating.R
import ru.belnolor.rating.navigation.params.RatingGoalTargetVehicle
import ru.belnolor.rating.presentation.details.data.ui.DetailCarUiData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Shows the car a goal targets above the goal itself.
 */
internal class RatingGoalTargetVehicleUiMapper(
    private val resourceManager: ResourceManager
) {

    /**
     * The number plate becomes the card title and the spec its subtitle. imageUrl defaults to
     * cpLightingUrl when it is not given.
     */
    fun toUiDataList(vehicle: RatingGoalTargetVehicle): List<UiData> = listOf(
        SpaceUiData(resourceManager.getDimensionPixelSize(R.dimen.c)),
        DetailCarUiData(imageUrl = vehicle.imageUrl, title = vehicle.numberPlate, subtitle = vehicle.spec)
    )
}
