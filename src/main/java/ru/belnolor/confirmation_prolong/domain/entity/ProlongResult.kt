package ru.belnolor.confirmation_prolong.domain.entity

/** How a confirmed prolongation ended. */
sealed class ProlongResult {
    object Success : ProlongResult()
    data class Error(val error: Throwable) : ProlongResult()
}
