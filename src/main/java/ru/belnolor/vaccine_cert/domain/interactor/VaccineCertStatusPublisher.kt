package ru.belnolor.vaccine_cert.domain.interactor

import ru.belnolor.vaccine_cert.domain.entity.VaccineCertResult

/** Hands the certificate the user gave to the screen that asked for it. */
interface VaccineCertStatusPublisher {
    fun publish(result: VaccineCertResult)
}
