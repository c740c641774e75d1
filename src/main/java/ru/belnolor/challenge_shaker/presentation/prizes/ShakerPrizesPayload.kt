package ru.belnolor.challenge_shaker.presentation.prizes

import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerPrizesData
import ru.belnolor.common.domain.ScreenState

/** The prizes as loaded: loading, the data, or the failure. */
internal data class ShakerPrizesPayload(val state: ScreenState<ChallengeShakerPrizesData>)
