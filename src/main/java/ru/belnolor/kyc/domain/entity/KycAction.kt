package ru.belnolor.kyc.domain.entity

/** What the screen that asked for the check should do next. */
sealed class KycAction {
    /** Try again what needed the check (the ride start). */
    object Retry : KycAction()
}
