package ru.belnolor.confirmation.domain.entity

/** What booking a car answered: whether the partner-cars consent has to be asked for. */
data class BookCarData(val showPartnerCarsConsent: Boolean)
