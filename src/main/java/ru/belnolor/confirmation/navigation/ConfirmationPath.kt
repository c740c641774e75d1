/*
 * Lists the destinations a confirmation screen can navigate to, and a router dispatches on each
 * case.
 */
package ru.belnolor.confirmation.navigation

import ru.belnolor.constructor_booking.navigation.params.ConstructorBookingStartParams
import ru.belnolor.quiz_api.domain.entity.QuizDescription
import ru.belnolor.quiz_api.domain.entity.QuizErrorDescription
import ru.belnolor.restrictions.navigation.RestrictionsStartParams

/**
 * Objects are destinations that need no arguments, while data classes carry the parameters their
 * destination needs to start.
 */
sealed class ConfirmationPath {

    object Exit : ConfirmationPath()

    object AppSettings : ConfirmationPath()

    /**
     * description is null when the quiz opens with its error's dialog first.
     */
    data class Quiz(
        val description: QuizDescription?,
        val error: QuizErrorDescription?
    ) : ConfirmationPath()

    /**
     * The router opens this destination inside the hosting fragment's own container.
     */
    data class Restrictions(val params: RestrictionsStartParams) : ConfirmationPath()

    data class BookingExtra(val params: ConstructorBookingStartParams) : ConfirmationPath()

}
