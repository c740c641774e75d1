/*
 * Sealed set of states: loading, done, or updating tagged with a source id.
 */
package ru.belnolor.constructor.presentation.data

sealed class ConstructorDataState {
  object Loading : ConstructorDataState()
  object Done : ConstructorDataState()
  data class Updating(val sourceId: String) : ConstructorDataState()
}
