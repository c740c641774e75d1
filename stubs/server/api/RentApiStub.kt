package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * rent RentApi: the user's current rent built from [StubState.rents] and the fleet car, its stop
 * screen, the photos asked at the stop and the parking dialog for a place.
 */
object RentApiStub : StubApi {

    private val stageTitles = mapOf("book" to "Бронирование", "review" to "Осмотр", "ride" to "В пути", "park" to "Ожидание")

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/rent/current") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val rent = state.rents.current[userId] ?: return@Route StubResponse.ok()
            val car = CarsApiStub.fleet(state).cars.firstOrNull { it.id == rent.carId }
            StubResponse.ok {
                addProperty("rentId", rent.id)
                addProperty("isSharing", rent.sharing)
                car?.let {
                    add("carInfo", JsonObject().apply {
                        addProperty("id", it.id)
                        addProperty("number", it.number)
                        addProperty("rotation", it.heading)
                        add("location", JsonObject().apply {
                            add("latLon", JsonObject().apply { addProperty("lat", it.lat); addProperty("lon", it.lon) })
                        })
                    })
                }
                add("rentInfo", JsonObject().apply {
                    addProperty("type", rent.stage)
                    add("header", header(rent))
                    add("blocks", carActions(rent, state.review.knownDamages(rent).isNotEmpty()).apply { rideItems(rent)?.let(::add) })
                    add("partnerBlocks", rentButtons(rent))
                })
                state.gasStations.refuelInfo(userId, rent)?.let { add("refuelInfo", it) }
                add("analyticsInfo", JsonObject().apply {
                    addProperty("shortId", rent.id)
                    addProperty("carId", rent.carId)
                })
            }
        },
        Route("GET", "api/v1/rent/stop") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val rent = state.rents.current[userId] ?: return@Route StubResponse.error(404, "No rent")
            StubResponse.ok {
                add("header", JsonObject().apply {
                    addProperty("title", "Завершение аренды")
                    addProperty("subtitle", "Итого: ${rent.charges.sumOf { it.amount }} ₽")
                })
                add("modules", JsonArray())
                // Finishing asks for the place the car is left at, on the stop map.
                add("buttons", JsonArray().apply { add(okButton("Завершить", "chooseMap")) })
            }
        },
        Route("GET", "api/v1/rent/camera") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val rent = state.rents.current[userId] ?: return@Route StubResponse.error(404, "No rent")
            // A parked car is photographed from four sides; a car still moving needs no photos yet.
            val required = if (rent.stage == "park") 4 else 0
            StubResponse.ok {
                add("photos", JsonObject().apply { addProperty("min", required); addProperty("max", 10) })
                add("button", JsonObject().apply { addProperty("title", "Сфотографировать") })
                add("hint", JsonObject().apply {
                    addProperty("title", "Фото автомобиля")
                    addProperty("subtitle", "Сделайте снимки: минимум $required")
                })
                addProperty("optional", required == 0)
            }
        },
        Route("POST", "api/v1/rent/parking") { request ->
            state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val latLon = request.body?.takeIf { it.isJsonObject }?.asJsonObject?.get("location")
                ?.takeIf { it.isJsonObject }?.asJsonObject
            val lat = latLon?.get("lat")?.asDouble
            val lon = latLon?.get("lon")?.asDouble
            StubResponse.ok {
                addProperty("title", "Парковка")
                add("address", JsonObject().apply {
                    addProperty("title", if (lat != null && lon != null) "%.5f, %.5f".format(lat, lon) else "Место не определено")
                })
                add("level", JsonObject().apply { addProperty("maxLength", 3) })
                add("place", JsonObject().apply { addProperty("maxLength", 5) })
                // The place noted, the car is photographed before the rent ends.
                add("buttons", JsonArray().apply { add(okButton("Готово", "camera")) })
            }
        },
    )

    /**
     * The rent card's car actions block: horn and lights while the car is the user's, opening and
     * closing once the ride has started. Each is a car command run through CarApi's actions route;
     * a car with [knownDamages] also offers their list.
     */
    private fun carActions(rent: StubRent, knownDamages: Boolean) = JsonArray().apply {
        val commands = when (rent.stage) {
            "book", "review" -> listOf("horn" to "Сигнал", "lights" to "Фары")
            "ride", "park" -> listOf("open" to "Открыть", "close" to "Закрыть", "horn" to "Сигнал", "lights" to "Фары")
            else -> return@apply
        }
        add(JsonObject().apply {
            addProperty("type", "carActions")
            addProperty("id", "car_actions")
            add("items", JsonArray().apply {
                commands.forEach { (id, title) ->
                    add(JsonObject().apply {
                        addProperty("id", id)
                        addProperty("interaction", true)
                        addProperty("stateId", "initial")
                        add("states", JsonArray().apply {
                            add(JsonObject().apply { addProperty("id", "initial"); addProperty("title", title) })
                        })
                    })
                }
                if (knownDamages) add(JsonObject().apply {
                    addProperty("id", "known_problems")
                    addProperty("featureAction", "knownProblems")
                    add("states", JsonArray().apply {
                        add(JsonObject().apply { addProperty("id", "initial"); addProperty("title", "Известные повреждения") })
                    })
                })
            })
        })
    }

    /**
     * The ride's list: prolonging it, and pausing at another place (a details sheet that leads to
     * the pause map).
     */
    private fun rideItems(rent: StubRent) = if (rent.stage != "ride") null else JsonObject().apply {
        addProperty("type", "additional")
        add("items", JsonArray().apply {
            add(JsonArray().apply { add(listItem("Продлить аренду", JsonObject().apply { addProperty("type", "ok"); addProperty("actionId", "carProlong") })) })
            add(JsonArray().apply {
                add(listItem("Пауза в другом месте", JsonObject().apply {
                    addProperty("type", "details")
                    add("details", JsonObject().apply {
                        addProperty("title", "Пауза в другом месте")
                        addProperty("subtitle", "Оставьте машину на паузе там, где вам удобно")
                        add("buttons", JsonArray().apply { add(okButton("Выбрать место", "carParkGeo")) })
                    })
                }))
            })
        })
    }

    private fun listItem(title: String, action: JsonObject) = JsonObject().apply {
        addProperty("type", "listItem")
        addProperty("title", title)
        add("action", action)
    }

    /**
     * The card's buttons: a booked car's rent can be started or its booking cancelled, a riding car
     * can be paused or its rent finished, a parked one goes on.
     */
    private fun rentButtons(rent: StubRent) = JsonArray().apply {
        when (rent.stage) {
            "book" -> { add(okButton("Начать аренду", "carOpen")); add(okButton("Отменить бронь", "carReserveCancel")) }
            "ride" -> { add(okButton("Пауза", "carPark")); add(okButton("Завершить аренду", "carRentStop")) }
            "park" -> { add(okButton("Продолжить", "carRide")); add(okButton("Завершить аренду", "carRentStop")) }
        }
    }

    private fun okButton(title: String, actionId: String) = JsonObject().apply {
        addProperty("title", title)
        add("action", JsonObject().apply { addProperty("type", "ok"); addProperty("actionId", actionId) })
    }

    /**
     * The stage's title; a booking (and a timed inspection) counts down its free minutes, other stages show the time
     * spent.
     */
    private fun header(rent: StubRent) = JsonObject().apply {
        val elapsed = (System.currentTimeMillis() - rent.startMillis) / 1000
        addProperty("title", stageTitles[rent.stage] ?: rent.stage)
        if (rent.stage == "book" || rent.stage == "review" && rent.timedReview) {
            addProperty("description", "Бесплатное ожидание")
            add("timer", JsonObject().apply {
                addProperty("duration", (rent.freeBookingSeconds - elapsed).coerceAtLeast(0))
                // The colour the time left is shown in.
                addProperty("description", "#FF6A00")
            })
        } else {
            addProperty("description", "${elapsed / 60} мин")
        }
    }
}
