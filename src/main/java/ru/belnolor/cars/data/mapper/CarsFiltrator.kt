/*
 * Narrows and merges the car maps shown on the map: filterCarsByFocus trims cars to a focused one,
 * getNearestCars ranks cars by DistanceManager distance to a point, and buildCarsData merges
 * server, cached and rent cars into CarsData. No state is kept between calls, and the public
 * methods build new maps and leave their inputs unchanged.
 */
package ru.belnolor.cars.data.mapper

import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarSource
import ru.belnolor.cars.domain.entity.CarsData
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.DistanceManager

class CarsFiltrator(
    private val distanceManager: DistanceManager,
) {
    /**
     * With a carId, only that car is kept (none if it is missing), unless free-cars mode is On
     * with no preview car, in which case all cars are returned. Without a carId, all cars are
     * copied.
     */
    fun filterCarsByFocus(
        cars: Map<CarId, Car>,
        freeCarsMode: FreeCarsMode?,
        carId: String?,
        hasPreviewCar: Boolean,
    ): Map<CarId, Car> {

        val filteredCars = mutableMapOf<CarId, Car>()

        if (carId != null) {
            cars[CarId(carId)]?.let {
                filteredCars[CarId(carId)] = it
            }

            if (freeCarsMode is FreeCarsMode.On && !hasPreviewCar) {
                filteredCars += cars
            }
        } else {
            filteredCars += cars
        }

        return filteredCars
    }

    @Suppress("ReturnCount")
    fun getNearestCars(
        destinationAddress: LatLon,
        modelId: String?,
        cachedCars: Map<CarId, Car>,
        limit: Int,
    ): Map<CarId, Car> {
        val nearestCars = mutableMapOf<CarId, Car>()
        val carsByModels = filterCarsByModel(cachedCars, modelId)
            .sortedBy { car ->
                distanceManager.getDistanceInMeters(
                    lat1 = car.location.latLon.lat,
                    lon1 = car.location.latLon.lon,
                    lat2 = destinationAddress.lat,
                    lon2 = destinationAddress.lon,
                )
            }

        for (car in carsByModels) {
            // This check runs before the blocked test, so skipped cars take no slot, and a limit
            // of 0 gives an empty map. Example: limit 2, nearest-first A (blocked), B, C, no
            // model: the result is B, C in that order.
            if (nearestCars.size >= limit) break

            // Blocked cars are kept when a model is requested.
            if (modelId == null && car.blocked) continue
            nearestCars[car.id] = car
        }

        return nearestCars
    }

    private fun filterCarsByModel(cachedCars: Map<CarId, Car>, modelId: String?): Collection<Car> {
        return if (modelId == null) {
            cachedCars.values
        } else cachedCars.values.filter {
            it.model.id == modelId
        }
    }

    fun buildCarsData(
        carsFromApi: Map<CarId, Car>?,
        cachedCars: Map<CarId, Car>?,
        rent: Rent?,
        carToShow: Car?,
    ): CarsData {
        val rentCar = rent?.car
        val rentCars = if (rent != null && rentCar != null) {
            mapOf(rentCar.id to rentCar)
        } else {
            emptyMap()
        }

        // Any server map, even an empty one, wins over a rent car, which wins over the cache.
        val source = when {
            carsFromApi != null -> CarsData.Source.SERVER
            rentCars.isNotEmpty() -> CarsData.Source.RENT
            else -> CarsData.Source.CACHE
        }

        val cars = mutableMapOf<CarId, Car>()

        // The rent car goes in last, so it overrides the same id.
        if (carsFromApi == null) {
            if (cachedCars != null) cars.putAll(cachedCars)
            cars.putAll(rentCars)
        } else {
            cars.putAll(carsFromApi)
            cars.putAll(rentCars)
        }

        // Without a car to show, Info-source cars are dropped; otherwise that car is added only if
        // its id is absent, and it never replaces an existing entry.
        if (carToShow == null) {
            cars.entries
                .mapNotNull { Car -> Car.key.value?.takeIf { Car.value.source is CarSource.Info } }
                .map(::CarId)
                .forEach { carId -> cars.remove(CarId(carId.value)) }
        } else if (!cars.containsKey(carToShow.id)) {
            cars[carToShow.id] = carToShow
        }

        return CarsData(
            source = source,
            cars = cars,
        )
    }
}
