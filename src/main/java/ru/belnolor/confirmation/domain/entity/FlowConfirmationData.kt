package ru.belnolor.confirmation.domain.entity

/**
 * Sealed, so every subtype must be declared in this package and module.
 */
internal sealed class FlowConfirmationData
