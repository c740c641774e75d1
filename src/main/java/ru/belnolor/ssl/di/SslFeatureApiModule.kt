/*
 * Koin bindings for choosing the certificate.
 */
package ru.belnolor.ssl.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.ssl.data.repo.SslCertificatesRepo
import ru.belnolor.ssl.domain.interactor.SslCertificatesInteractor

object SslFeatureApiModule {

    fun createModule(): Module = module {
        // Factories, so each lookup gets a new repo and interactor; both read SharedPreferences
        // resolved from the container.
        factory { SslCertificatesRepo(prefs = get()) }
        factory { SslCertificatesInteractor(repo = get()) }
    }
}
