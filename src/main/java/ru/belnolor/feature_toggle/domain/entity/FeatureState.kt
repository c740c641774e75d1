/*
 * Models where a toggle's value comes from: forced on, forced off, a value from the API, or unset
 * with a fallback default.
 */
package ru.belnolor.feature_toggle.domain.entity

sealed class FeatureState {
  object True : FeatureState()
  object False : FeatureState()
  data class FromApi(private val value: Boolean) : FeatureState()

  data class NotSet(
    val defaultValue: Boolean
  ) : FeatureState()
}
