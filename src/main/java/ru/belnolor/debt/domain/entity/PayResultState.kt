package ru.belnolor.debt.domain.entity

/** The progress of paying the debt of one entity (a ride, rent or payment). */
sealed class PayResultState(open val entityId: String) {
    data class InProgress(override val entityId: String) : PayResultState(entityId)
    data class Success(override val entityId: String) : PayResultState(entityId)
    data class Failure(override val entityId: String) : PayResultState(entityId)
}
