package ru.belnolor.core.navigation

import java.io.Serializable

/**
 * An object carried as JSON together with its class, so that it can travel in start params and be
 * turned back into that class by a [FieldSerializer].
 */
data class SerializedField(
    val json: String,
    val clazz: Class<*>,
) : Serializable
