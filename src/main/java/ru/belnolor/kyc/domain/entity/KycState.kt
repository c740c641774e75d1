/*
 * Progress of the liveness check as published to listening screens.
 */
package ru.belnolor.kyc.domain.entity

sealed class KycState {
    object Initial : KycState()
    object Loading : KycState()
    object Done : KycState()
}
