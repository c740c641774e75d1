/*
 * Bundles what the challenge shaker view is given: the current status, shake flags, the active
 * session id, and a nullable callback that takes start parameters.
 */
package ru.belnolor.challenge_shaker.presentation.widget

import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerStatus
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerStartParams

data class ChallengeShakerViewPayload(
    val currentStatus: ChallengeShakerStatus?,
    val hasShakeStatus: Boolean,
    val hasShakeAvailability: Boolean,
    val hasUnhandledShakeSession: Boolean,
    val activeShakeSessionUUID: String,
    val readyForChallengeListener: ((ChallengeShakerStartParams) -> Unit)?,
)
