package ru.belnolor.debt.navigation.params

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

/** Paying in parts: the entity and the server's parts info. */
data class PayPartsParams(
    val entityId: String?,
    val payload: SerializedField?,
) : Serializable
