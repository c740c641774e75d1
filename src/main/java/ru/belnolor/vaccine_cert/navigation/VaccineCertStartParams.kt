package ru.belnolor.vaccine_cert.navigation

import java.io.Serializable
import ru.belnolor.vaccine_cert.domain.entity.VaccineCertAction

/** The screen's lines and, when it was opened because of one, the error to show first. */
data class VaccineCertStartParams(
    val title: String,
    val actions: List<VaccineCertAction>,
    val error: String? = null,
) : Serializable
