package ru.belnolor.car.navigation.stop

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

/**
 * Being Serializable covers only the declared types. Every element in the two lists must also be
 * Serializable, or serialization fails at runtime.
 */
data class RentStopStartParams(
  val headerPayload: SerializedField,
  val contentPayload: List<*>,
  val actionsPayload: List<*>,
) : Serializable
