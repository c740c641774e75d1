package ru.belnolor.search.navigation.params

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

/**
 * [serializedField] is the region tour of the option that opened it.
 */
data class DelikTourStartParams(val serializedField: SerializedField) : Serializable
