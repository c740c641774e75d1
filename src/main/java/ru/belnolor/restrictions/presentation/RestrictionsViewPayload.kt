package ru.belnolor.restrictions.presentation

import ru.belnolor.common.domain.entity.ModularError
import ru.belnolor.restrictions.domain.entity.RestrictionsState

/**
 * errors: still to show; errorIds: all received; remainingIds: confirmed by the user.
 */
data class RestrictionsViewPayload(
    val errors: List<ModularError>,
    val errorIds: List<String>,
    val remainingIds: List<String>,
    val state: RestrictionsState? = null,
)
