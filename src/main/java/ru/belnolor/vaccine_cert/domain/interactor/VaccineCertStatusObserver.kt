package ru.belnolor.vaccine_cert.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.vaccine_cert.domain.entity.VaccineCertResult

/** The certificates the user gave, as they are confirmed. */
interface VaccineCertStatusObserver {
    fun observe(): Flow<VaccineCertResult>
}
