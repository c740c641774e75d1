package ru.belnolor.constructor_booking.navigation

import ru.belnolor.constructor_booking.navigation.params.ConstructorBookingStartParams
import ru.belnolor.util.wrapper.Wrapper

/** Opens the booking extras constructor over the screen in [previousScreen]. */
interface ConstructorBookingRouter {
    fun open(previousScreen: Wrapper?, params: ConstructorBookingStartParams)
}
