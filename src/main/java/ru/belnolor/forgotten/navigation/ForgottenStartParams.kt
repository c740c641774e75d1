package ru.belnolor.forgotten.navigation

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

/** [navigationPayload] is the server's forgotten-items form, kept serialized. */
data class ForgottenStartParams(
    val source: ForgottenSource,
    val navigationPayload: SerializedField,
) : Serializable
