// Stand-in for the backend's car API (car CarApi): actions on the rented car, its start, park and stop,
// the car's preview, card and tariffs, and parking checks.
package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState
import stub.server.localized

/** A car action the app ran: by whom, on which car and rent, and its id ("horn", "lights"…). */
data class CarActionRun(val userId: String, val carId: String, val rentId: String, val actionId: String)

private val CAR_ACTIONS = Collections.synchronizedMap(WeakHashMap<StubState, CopyOnWriteArrayList<CarActionRun>>())

/** Car section of the state: every car action run, in order. */
val StubState.carActions: CopyOnWriteArrayList<CarActionRun>
    get() = CAR_ACTIONS.getOrPut(this) { CopyOnWriteArrayList() }

private val CONDITION_PHOTOS = Collections.synchronizedMap(WeakHashMap<StubState, ConcurrentHashMap<String, CopyOnWriteArrayList<String>>>())

/** Car section of the state: the names of the condition photos sent at the end of each rent, by rent id. */
val StubState.conditionPhotos: ConcurrentHashMap<String, CopyOnWriteArrayList<String>>
    get() = CONDITION_PHOTOS.getOrPut(this) { ConcurrentHashMap() }

/**
 * car CarApi: the actions on the car of the user's current rent ([StubState.rents]) — run an
 * action, open (a parked ride goes on), park (the ride pauses where the car stands), start the
 * ride of a booked car, stop the ride, cancel the booking — the car preview, card and tariffs from
 * the fleet, and whether a point is fit for parking.
 */
object CarApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/car/actions/{actionId}") { request ->
            withRent(state, request, "book", "review", "ride", "park") { userId, rent ->
                state.carActions += CarActionRun(userId, rent.carId, rent.id, request.pathParams.getValue("actionId"))
                StubResponse.ok()
            }
        },
        Route("POST", "api/v1/car/open") { request ->
            withRent(state, request, "park", "ride") { _, rent ->
                rent.stage = "ride"
                StubResponse.ok()
            }
        },
        Route("POST", "api/v1/car/park") { request ->
            withRent(state, request, "ride", "park") { _, rent ->
                request.body?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("coordinates")?.let { point ->
                    CarsApiStub.fleet(state).cars.firstOrNull { it.id == rent.carId }?.apply {
                        lat = point.get("lat").asDouble
                        lon = point.get("lon").asDouble
                    }
                }
                rent.stage = "park"
                StubResponse.ok()
            }
        },
        Route("POST", "api/v1/car/condition") { request ->
            withRent(state, request, "ride", "park") { _, rent ->
                if (RentFeedbackApiStub.formFields(request)["type"] != "end-of-rent") return@withRent StubResponse.error(400, "Unknown photos type")
                val names = FilesApiStub.upload(state, request).ifEmpty { return@withRent StubResponse.error(400, "No photos") }
                state.conditionPhotos.getOrPut(rent.id) { CopyOnWriteArrayList() } += names
                StubResponse.ok { add("filenames", JsonArray().apply { names.forEach(::add) }) }
            }
        },
        Route("POST", "api/v1/rent/start") { request ->
            withRent(state, request, "book", "review") { _, rent ->
                rent.stage = "ride"
                StubResponse.ok()
            }
        },
        Route("POST", "api/v1/rent/stop") { request ->
            withRent(state, request, "ride", "park") { userId, rent ->
                // The photos named are ones sent for this rent.
                val photos = request.body?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonArray("photos")?.map { it.asString }.orEmpty()
                if (!state.conditionPhotos[rent.id].orEmpty().containsAll(photos)) return@withRent StubResponse.error(400, "Unknown photos")
                val parking = request.body?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("parking")
                rent.parkingPlace = parking?.let { p ->
                    listOfNotNull(p.get("placeLevel")?.takeIf { !it.isJsonNull }?.asString, p.get("placeNumber")?.takeIf { !it.isJsonNull }?.asString)
                        .joinToString(" / ").ifEmpty { null }
                }
                val finished = end(state, userId, rent)
                StubResponse.ok {
                    addProperty("showInvoice", rent.charges.isNotEmpty())
                    addProperty("isFirstRide", finished.size == 1)
                }
            }
        },
        Route("POST", "api/v1/rent/cancel") { request ->
            withRent(state, request, "book", "review") { userId, rent ->
                end(state, userId, rent)
                StubResponse.ok { addProperty("showInvoice", rent.charges.isNotEmpty()) }
            }
        },
        Route("GET", "api/v1/car/preview") { request ->
            val car = CarsApiStub.fleet(state).cars.firstOrNull {
                it.id == request.query["carId"] || it.number == request.query["vehicleNumber"]
            } ?: return@Route StubResponse.error(404, "No such car")
            val model = CarsApiStub.fleet(state).models.firstOrNull { it.id == car.modelId }
            val style = CarsApiStub.fleet(state).styles.firstOrNull { it.id == car.styleId }
            StubResponse.ok {
                add("location", JsonObject().apply {
                    add("latLon", JsonObject().apply { addProperty("lat", car.lat); addProperty("lon", car.lon) })
                })
                add("car", JsonObject().apply {
                    addProperty("carId", car.id)
                    addProperty("carModel", model?.names?.localized(request) ?: car.modelId)
                    add("details", JsonArray())
                    style?.let { add("images", JsonObject().apply { addProperty("large", it.pinUrl) }) }
                })
                add("modules", JsonArray())
                add("buttons", JsonArray())
            }
        },
        Route("GET", "api/v1/car/info") { request ->
            val car = findCar(state, request) ?: return@Route StubResponse.error(404, "No such car")
            val fleet = CarsApiStub.fleet(state)
            val model = fleet.models.firstOrNull { it.id == car.modelId }
            val style = fleet.styles.firstOrNull { it.id == car.styleId }
            StubResponse.ok {
                addProperty("carId", car.id)
                addProperty("modelId", car.modelId)
                addProperty("title", model?.names?.localized(request) ?: car.modelId)
                add("header", JsonObject().apply { addProperty("title", car.number) })
                add("location", JsonObject().apply {
                    add("latLon", JsonObject().apply { addProperty("lat", car.lat); addProperty("lon", car.lon) })
                })
                style?.let { add("images", JsonObject().apply { addProperty("large", it.pinUrl) }) }
                add("additional", JsonArray())
                add("carDetails", JsonArray())
            }
        },
        Route("GET", "api/v1/car/tariffs") { request ->
            val car = findCar(state, request) ?: return@Route StubResponse.error(404, "No such car")
            // One tariff a model: the base tariff the booking confirmation also falls back to.
            val tariff = JsonObject().apply {
                addProperty("action", "selectTariff")
                addProperty("tariffId", "base_${car.modelId}")
                addProperty("title", CarsApiStub.fleet(state).models.firstOrNull { it.id == car.modelId }?.names?.localized(request) ?: car.modelId)
            }
            StubResponse.ok {
                add("tariffs", JsonObject().apply {
                    add("preview", JsonObject().apply {
                        add("items", JsonArray().apply {
                            // A transit tariff for each tariff with destination zones, ahead of the base one.
                            TransitZonesApiStub.tariffIds(state).forEach { id ->
                                add(JsonObject().apply {
                                    addProperty("action", "selectTariffTransit")
                                    addProperty("tariffId", id)
                                    addProperty("title", id)
                                    add("hint", JsonObject().apply { addProperty("title", id); addProperty("subtitle", "") })
                                })
                            }
                            // The fixed-price tariffs, priced once a destination is chosen.
                            FixApiStub.tariffs(state).forEach { (id, title) ->
                                add(JsonObject().apply {
                                    addProperty("action", "selectTariffFix")
                                    addProperty("tariffId", id)
                                    addProperty("title", title)
                                })
                            }
                            // The own tariffs, built from options in the constructor.
                            ConstructorApiStub.tariffs(state).forEach { (id, title) ->
                                add(JsonObject().apply {
                                    addProperty("action", "selectTariffConstructor")
                                    addProperty("tariffId", id)
                                    addProperty("title", title)
                                })
                            }
                            // The packages tariffs, which lead to the packages on sale.
                            PackagesApiStub.cardTariffs(state).forEach { title ->
                                add(JsonObject().apply {
                                    addProperty("action", "selectTariffPackage")
                                    addProperty("title", title)
                                })
                            }
                            add(tariff)
                        })
                    })
                    add("expanded", JsonObject().apply {
                        add("items", JsonArray().apply {
                            // The card drawn up shows the fixed-price tariffs with the favourite
                            // places (home, work) the user has not saved yet, to save them.
                            if (FixApiStub.tariffs(state).isNotEmpty()) add(JsonObject().apply {
                                addProperty("type", "tariffs")
                                add("items", JsonArray().apply {
                                    FixApiStub.tariffs(state).forEach { (id, title) ->
                                        add(JsonObject().apply {
                                            addProperty("action", "selectTariffFix")
                                            addProperty("tariffId", id)
                                            addProperty("title", title)
                                        })
                                    }
                                    listOf("home" to request.localized("Дом", "Home"), "work" to request.localized("Работа", "Work"))
                                        .filter { (type, _) -> state.favorites.favorites.none { it.type == type && it.userId == state.userId(request) } }
                                        .forEach { (type, title) ->
                                            add(JsonObject().apply {
                                                addProperty("action", "addFavoriteAddress")
                                                addProperty("title", title)
                                                add("emptyFavoriteAddress", JsonObject().apply { addProperty("favoriteType", type) })
                                            })
                                        }
                                })
                            })
                        })
                    })
                })
                add("modules", JsonArray())
            }
        },
        Route("POST", "api/v1/car/parking") { request ->
            state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val point = request.body?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("coordinates")
                ?: return@Route StubResponse.error(400, "Choose the place on the map")
            val lat = point.get("lat").asDouble
            val lon = point.get("lon").asDouble
            // A place is fit for parking when no other car of the fleet stands on it.
            val taken = CarsApiStub.fleet(state).cars.any { it.busy.not() && it.lat == lat && it.lon == lon }
            StubResponse.ok {
                add("address", JsonObject().apply { addProperty("formatted", "%.5f, %.5f".format(lat, lon)) })
                add("coordinates", JsonObject().apply { addProperty("lat", lat); addProperty("lon", lon) })
                addProperty("isParkingAvailable", !taken)
            }
        },
    )

    private fun withRent(
        state: StubState,
        request: StubRequest,
        vararg stages: String,
        block: (userId: String, rent: StubRent) -> StubResponse,
    ): StubResponse {
        val userId = state.userId(request) ?: return StubResponse.error(401, "Unauthorized")
        val rent = state.rents.current[userId] ?: return StubResponse.error(400, "You have no rent")
        if (rent.stage !in stages) return StubResponse.error(400, "Not possible while the rent is at ${rent.stage}")
        return block(userId, rent)
    }

    /** The fleet car the query names by "carId" or "vehicleNumber"; a busy car has no card. */
    private fun findCar(state: StubState, request: StubRequest): CarsApiStub.Car? =
        CarsApiStub.fleet(state).cars.firstOrNull {
            !it.busy && (it.id == request.query["carId"] || it.number == request.query["vehicleNumber"])
        }

    /** Ends the rent: it goes to the finished ones and its car is free again. Returns the finished list. */
    private fun end(state: StubState, userId: String, rent: StubRent): List<StubRent> {
        rent.finishMillis = System.currentTimeMillis()
        state.rents.current.remove(userId)
        CarsApiStub.fleet(state).cars.firstOrNull { it.id == rent.carId }?.busy = false
        return state.rents.finishedOf(userId).apply { add(rent) }
    }
}
