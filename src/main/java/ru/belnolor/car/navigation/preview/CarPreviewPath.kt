/*
 * Closed set of navigation requests from the car preview screen, each handled by its router.
 */
package ru.belnolor.car.navigation.preview

import ru.belnolor.rating.navigation.params.RatingInfoStartParams

sealed class CarPreviewPath {
    object Close : CarPreviewPath()
    object Exit : CarPreviewPath()
    data class RatingInfo(val params: RatingInfoStartParams) : CarPreviewPath()
}
