package ru.belnolor.confirmation.domain.entity

/**
 * Each flow (booking, prolongation) adds its own subtype.
 */
abstract class FlowConfirmationData
