/*
 * Picks the auth flow's first screen: phone entry with an optional number, or onboarding.
 */
package ru.belnolor.authorization_api.navigation

import java.io.Serializable

data class AuthStartParams(
    val startDestination: Destination
): Serializable {
    sealed class Destination(): Serializable {
        data class Phone(
            val number: String?
        ): Destination()
        object Onboarding: Destination()
    }
}
