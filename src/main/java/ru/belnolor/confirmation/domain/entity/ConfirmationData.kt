/*
 * Pairs the shared confirmation content with the data specific to one flow.
 */
package ru.belnolor.confirmation.domain.entity

data class ConfirmationData(
    val common: CommonConfirmationData,
    val flow: FlowConfirmationData
)
