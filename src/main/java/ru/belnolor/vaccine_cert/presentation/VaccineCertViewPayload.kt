package ru.belnolor.vaccine_cert.presentation

import ru.belnolor.vaccine_cert.domain.entity.VaccineCertAction

/** Each switch's state, and each value scanned or typed under its action id. */
data class VaccineCertViewPayload(
    val switches: HashMap<VaccineCertAction.Switch, Boolean>,
    val inputs: HashMap<String, Any>,
)
