/*
 * Lists each destination that CarsRouterImpl accepts as a sealed hierarchy, and its router handles
 * every subtype in one when. Objects mark destinations that need no arguments. Data classes carry
 * the start params or plain values that the router passes to a builder, starter or link helper.
 */
package ru.belnolor.cars.navigation

import ru.belnolor.car.navigation.info.CarInfoStartParams
import ru.belnolor.car.navigation.preview.CarPreviewStartParams
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerStartParams
import ru.belnolor.maas.navigation.MaasStartParams
import ru.belnolor.poi.navigation.PoiDetailsStartParams
import ru.belnolor.rent_feedback.navigation.RentFeedbackStartParams
import ru.belnolor.search.navigation.DeliSearchStartParams
import ru.belnolor.search_car.navigation.SearchCarStartParams
import ru.belnolor.stories.domain.presentation.StoriesCallbackData
import ru.belnolor.support.navigation.SupportStartParams

sealed class CarsPath {

    /**
     * The router turns this into showFragment(null), which closes whatever child fragment occupies
     * the container.
     */
    object Cars : CarsPath()

    data class CarInfo(val params: CarInfoStartParams) : CarsPath()

    data class CarPreview(val params: CarPreviewStartParams) : CarsPath()

    data class Filters(val params: DeliSearchStartParams) : CarsPath()

    object RentsHistory : CarsPath()

    /**
     * storiesCallbackData has no default here, so callers must pass it, even if only as null.
     */
    data class InAppStories(val feed: String, val storiesCallbackData: StoriesCallbackData?) :
        CarsPath()

    /**
     * Unlike InAppStories, the callback data defaults to null, so a story id alone is enough.
     */
    data class InAppSingleStory(val storyId: String, val storiesCallbackData: StoriesCallbackData? = null) :
        CarsPath()

    object Store : CarsPath()

    data class Url(val url: String) : CarsPath()

    data class Shaker(
        val params: ChallengeShakerStartParams
    ) : CarsPath()

    data class Maas(
        val params: MaasStartParams
    ) : CarsPath()

    data class PoiDetails(
        val params: PoiDetailsStartParams
    ) : CarsPath()

    data class Feedback(
        val params: RentFeedbackStartParams
    ) : CarsPath()

    data class SearchCar(
        val params: SearchCarStartParams
    ) : CarsPath()

    /**
     * A data object gets a readable toString and equality, which the plain objects in this
     * hierarchy lack.
     */
    data object GetBookingPackages : CarsPath()

    data class Bonus(
        val value: String
    ) : CarsPath()

    /**
     * The router maps true to the CONFIRMED start state and false to NEED_CONFIRMATION.
     */
    data class EmailConfirmation(val isConfirmed: Boolean) : CarsPath()

    data class Support(val params: SupportStartParams) : CarsPath()

    object DialSupport : CarsPath()
}
