package ru.belnolor.insurance.domain.entity

/**
 * The new selected state of the insurance item with this id.
 */
data class InsuranceSelectionChange(
    val id: String,
    val selected: Boolean,
)
