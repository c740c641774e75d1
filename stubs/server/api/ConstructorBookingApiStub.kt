package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * constructor_booking ConstructorBookingApi: the booking extras (more reserve time) as a details
 * sheet with one options group, and prolonging the user's booked rent by one of them, which adds
 * its price to the rent's charges. Prolonging is offered only while the user's rent is booked.
 * The booking confirmation offers the same sheet before booking (BookingApiStub).
 */
object ConstructorBookingApiStub : StubApi {

    private class Extra(val id: String, val minutes: Int, val price: Int)

    private val extras = listOf(Extra("booking_15", 15, 49), Extra("booking_30", 30, 89))

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/booking/packages") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val booked = state.rents.current[profile.userId]?.stage == "book"
                StubResponse.ok { add("details", details(booked, selected = null)) }
            }
        },
        Route("POST", "api/v1/booking/packages/prolong") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val id = request.body?.takeIf { it.isJsonObject }?.asJsonObject?.get("bookingPackageId")?.asString
                val extra = charge(id)
                val rent = state.rents.current[profile.userId]
                when {
                    extra == null -> StubResponse.error(404, "Нет пакета $id")
                    rent == null || rent.stage != "book" -> StubResponse.error(400, "Нет брони для продления")
                    else -> {
                        rent.charges.add(extra)
                        StubResponse.ok()
                    }
                }
            }
        },
    )

    /**
     * The extras sheet: the extras as one options group ([selected] marked), adding one to the
     * booking or going without, and prolonging a [booked] rent by one.
     */
    fun details(booked: Boolean, selected: String?) = JsonObject().apply {
        add("header", JsonObject().apply { addProperty("title", "Дополнительная бронь") })
        add("modules", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "optionGroup")
                addProperty("id", "bookingPackages")
                addProperty("title", "Время брони")
                add("options", JsonArray().apply {
                    add(JsonArray().apply {
                        extras.forEach { extra ->
                            add(JsonObject().apply {
                                addProperty("id", extra.id)
                                addProperty("title", "+${extra.minutes} мин")
                                addProperty("subtitle", "${extra.price} ₽")
                                addProperty("isSelected", extra.id == selected)
                            })
                        }
                    })
                })
            })
        })
        add("buttons", JsonArray().apply {
            add(button("Добавить", "addBookingPackage"))
            add(button("Без доп. брони", "removeBookingPackage"))
            if (booked) add(button("Продлить бронь", "addExtraBookingPackage"))
        })
    }

    /** What booking with the extra [id] charges, if there is such an extra. */
    fun charge(id: String?): RentCharge? =
        extras.firstOrNull { it.id == id }?.let { RentCharge("Доп. бронь ${it.minutes} мин", it.price) }

    private fun button(title: String, actionId: String) = JsonObject().apply {
        addProperty("title", title)
        add("action", JsonObject().apply {
            addProperty("type", "ok")
            addProperty("actionId", actionId)
        })
    }
}
