package ru.belnolor.wallet.domain.repo

interface BonusStateRepository {
    /**
     * Whether rides are paid with bonuses first.
     */
    suspend fun setBonusUsingState(isBonusUsageEnabled: Boolean)
}
