package ru.belnolor.challenge_shaker.presentation.results

import ru.belnolor.common.domain.ScreenState

/**
 * countdowns is star-projected, so readers must cast keys and values themselves.
 */
data class ChallengeShakerResultsViewPayload(
    val dataState: ScreenState,
    val countdowns: Map<*, *>,
)
