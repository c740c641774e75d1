package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.UUID
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * confirmation_booking BookingApi: the confirmation of booking a free car of the fleet (its tariff,
 * insurances, package and bonuses as the request chose them) and the booking itself, which makes
 * the car busy and gives the user a rent at the "book" stage, charged for the extra booking chosen
 * (ConstructorBookingApiStub). A user with a rent can't book again; one the state asks for a quiz
 * ([BookingStubState.quizRequired]) is refused until it is passed.
 */
object BookingApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/booking/confirmation") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
                val carId = body.string("carId")
                val car = CarsApiStub.fleet(state).cars.firstOrNull { it.id == carId }
                when {
                    car == null -> StubResponse.error(404, "Нет машины $carId")
                    car.busy -> StubResponse.error(409, "Машина ${car.number} занята")
                    state.rents.current.containsKey(profile.userId) -> StubResponse.error(400, "У вас уже есть аренда")
                    else -> {
                        val tariffId = body.string("tariffId") ?: "base_${car.modelId}"
                        val insurances = body.getAsJsonArray("insuranceOptions")?.map { it.asString }.orEmpty()
                        val params = body.get("params")?.takeIf { it.isJsonObject }?.asJsonObject
                        val packageId = params?.string("bookingPackageId")
                        val bonuses = params?.get("enableBonusUsage")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
                        StubResponse.ok {
                            addProperty("title", "Бронирование ${car.number}")
                            add("buttonRentStart", JsonObject().apply { addProperty("title", "Забронировать") })
                            add("modules", JsonArray().apply {
                                add(text("Тариф: $tariffId"))
                                if (insurances.isNotEmpty()) add(text("Страховки: ${insurances.joinToString()}"))
                                packageId?.let { add(text("Пакет: $it")) }
                                // The booking extras, chosen in their sheet (ConstructorBookingApiStub).
                                add(JsonObject().apply {
                                    addProperty("type", "listItemOptimized")
                                    add("listItem", JsonObject().apply {
                                        add("left", JsonObject().apply { addProperty("title", "Дополнительная бронь") })
                                    })
                                    add("action", JsonObject().apply {
                                        addProperty("type", "tap")
                                        add("action", JsonObject().apply {
                                            addProperty("type", "ok")
                                            addProperty("actionId", "extraBooking")
                                            add("details", ConstructorBookingApiStub.details(booked = false, selected = packageId))
                                        })
                                    })
                                })
                                if (bonuses) add(text("Бонусы списываются"))
                            })
                            add("reservationData", JsonObject().apply {
                                addProperty("carId", car.id)
                                addProperty("tariffId", tariffId)
                                add("insuranceOptions", JsonArray().apply { insurances.forEach { add(it) } })
                                packageId?.let { addProperty("bookingPackageId", it) }
                            })
                        }
                    }
                }
            }
        },
        Route("POST", "api/v1/booking") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
                val reservation = body.get("reservationData")?.takeIf { it.isJsonObject }?.asJsonObject
                val carId = reservation?.string("carId")
                val car = CarsApiStub.fleet(state).cars.firstOrNull { it.id == carId }
                when {
                    car == null -> StubResponse.error(400, "Нет данных брони")
                    car.busy -> StubResponse.error(409, "Машина ${car.number} занята")
                    state.rents.current.containsKey(profile.userId) -> StubResponse.error(400, "У вас уже есть аренда")
                    state.booking.quizRequired.containsKey(profile.userId) -> quizRequired(state.booking.quizRequired.getValue(profile.userId))
                    else -> {
                        car.busy = true
                        state.rents.current[profile.userId] = StubRent(id = UUID.randomUUID().toString(), carId = car.id).apply {
                            ConstructorBookingApiStub.charge(reservation?.string("bookingPackageId"))?.let(charges::add)
                        }
                        // A partner's car asks for the user's consent once booked.
                        val partnerCar = state.partnerConsentRequests[profile.userId]?.carId?.toString() == car.id
                        StubResponse.ok { addProperty("showPartnerCarsConsent", partnerCar) }
                    }
                }
            }
        },
    )

    /** The refusal of a booking until the [quiz] is passed, as the app's quiz-required error reads it (400: 401/403 end the session). */
    private fun quizRequired(quiz: BookingStubState.QuizAsk) = StubResponse.error(400, "Пройдите тест на внимательность").apply {
        body.asJsonObject.add("payload", JsonObject().apply {
            addProperty("type", "quizRequired")
            addProperty("quizId", quiz.quizId)
            addProperty("quizType", quiz.type)
            addProperty("timeLimit", quiz.timeLimit)
            add("description", JsonObject().apply {
                addProperty("title", "Пройдите тест на внимательность")
                addProperty("body", "Бронирование доступно после теста")
            })
        })
    }

    private fun text(content: String) = JsonObject().apply {
        addProperty("type", "text")
        addProperty("content", content)
        addProperty("align", "left")
    }

    private fun JsonObject.string(key: String): String? =
        get(key)?.takeUnless(JsonElement::isJsonNull)?.asString
}
