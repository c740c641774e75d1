package ru.belnolor.challenge_shaker.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The promo row's stand-in while loading (showData true: a shimmer) or after a failure (false).
 */
data class ChallengeShakerPromoStubUiData(val showData: Boolean) : UiData
