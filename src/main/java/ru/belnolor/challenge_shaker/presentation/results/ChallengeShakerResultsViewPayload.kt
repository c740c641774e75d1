package ru.belnolor.challenge_shaker.presentation.results

import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerResultData

import ru.belnolor.common.domain.ScreenState

/**
 * countdowns holds the remaining milliseconds per timer block id.
 */
data class ChallengeShakerResultsViewPayload(
    val dataState: ScreenState<ChallengeShakerResultData>,
    val countdowns: Map<String, Long>,
)
