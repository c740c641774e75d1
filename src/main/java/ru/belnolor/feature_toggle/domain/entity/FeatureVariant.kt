package ru.belnolor.feature_toggle.domain.entity

/**
 * A choice on the toggle dialog: true or false override the feature, null returns it to the API
 * value.
 */
data class FeatureVariant(
    val feature: Feature,
    val value: Boolean?
)
