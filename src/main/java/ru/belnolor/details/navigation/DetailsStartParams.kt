package ru.belnolor.details.navigation

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

/**
 * payload is the serialized details DTO of a Details action.
 */
data class DetailsStartParams(
    val payload: SerializedField,
) : Serializable
