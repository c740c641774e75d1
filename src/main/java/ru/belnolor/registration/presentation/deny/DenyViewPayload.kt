/*
 * Carries the optional user data that the deny screen reads.
 */
package ru.belnolor.registration.presentation.deny

import ru.belnolor.settings.domain.entity.UserData

internal data class DenyViewPayload(
    val userData: UserData?,
)
