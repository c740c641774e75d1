/*
 * Serializable start arguments: the rent id and its already serialized navigation payload.
 */
package ru.belnolor.rent_feedback.navigation

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

data class RentFeedbackStartParams(
    val rentId: String,
    val navigationPayload: SerializedField
) : Serializable
