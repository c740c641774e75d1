/*
 * Lists the destinations this feature can navigate to, as one serializable value per screen, so
 * each route carries its own arguments, whether search or calendar data, a car id or a ride id.
 */
package ru.belnolor.rents_long.navigation

import kotlinx.serialization.Serializable
import ru.belnolor.rents_long.domain.interactor.entity.CalendarScreenData
import ru.belnolor.rents_long.domain.interactor.entity.SearchScreenData

/**
 * Being sealed, a when over these routes must handle every destination.
 */
internal sealed interface RentsLongPath {

    @Serializable
    data object Main : RentsLongPath

    @Serializable
    data object MyBookings : RentsLongPath

    @Serializable
    data object AllCars : RentsLongPath

    /**
     * SearchScreenData and CalendarScreenData must be serializable too, since they are encoded
     * with their route.
     */
    @Serializable
    data class Search(val searchScreenData: SearchScreenData) : RentsLongPath

    @Serializable
    data class Calendar(val calendarScreenData: CalendarScreenData) : RentsLongPath

    @Serializable
    data class Car(val id: Int) : RentsLongPath

    @Serializable
    data object Chat : RentsLongPath

    @Serializable
    data class DetailsScreen(val rideId: Long) : RentsLongPath

}
