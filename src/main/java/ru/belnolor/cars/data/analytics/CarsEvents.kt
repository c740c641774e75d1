package ru.belnolor.cars.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.car.data.analytics.BatteryService
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.search.domain.interactor.ActiveFiltersObserver

/** Analytics events of the map screen. */
class CarsEvents(
    private val activeFiltersObserver: ActiveFiltersObserver,
    private val rentObserver: RentObserver,
    private val mapMediator: MapMediator,
    private val batteryService: BatteryService,
) {

    fun freeCarsEvent() = AnalyticEvent("e_map_free_cars")

    /** A tap on a car marker, with the car's model and the number of models the user filters by. */
    fun carMarkerClick(carId: String) = AnalyticEvent(
        "e_map_car_click",
        mapOf(
            PARAM_CAR_ID to carId,
            PARAM_MODEL to mapMediator.getCar(carId)?.model?.id,
            PARAM_FILTERED_MODELS to activeFiltersObserver.getSelectedModels().size,
        ),
    )

    fun rentObserved() = AnalyticEvent("e_map_rent_observed")

    fun rentObservedB2b() = AnalyticEvent("e_map_rent_observed_b2b")

    private companion object {
        const val PARAM_CAR_ID = "car_id"
        const val PARAM_MODEL = "model"
        const val PARAM_FILTERED_MODELS = "filtered_models"
    }
}
