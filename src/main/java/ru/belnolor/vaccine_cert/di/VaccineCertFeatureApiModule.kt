package ru.belnolor.vaccine_cert.di

import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.vaccine_cert.data.interactor.VaccineCertStatusInteractor
import ru.belnolor.vaccine_cert.domain.interactor.VaccineCertStatusObserver
import ru.belnolor.vaccine_cert.domain.interactor.VaccineCertStatusPublisher

/** The certificate status shared with the app: one instance behind both interfaces. */
object VaccineCertFeatureApiModule {

    fun createModule() = module {
        single { VaccineCertStatusInteractor() } binds arrayOf(
            VaccineCertStatusPublisher::class,
            VaccineCertStatusObserver::class,
        )
    }
}
