package ru.belnolor.vaccine_cert.domain.entity

/** What the user gave: each scanned or typed value and each switch state, under its action id. */
data class VaccineCertResult(val values: Map<String, Any>)
