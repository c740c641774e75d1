package ru.belnolor.ssl.domain.interactor

import ru.belnolor.ssl.data.repo.SslCertificatesRepo
import ru.belnolor.ssl.domain.entity.SslCertificateSource

/**
 * Chooses the certificate the API connection is pinned to (debug screen); the choice applies after
 * a restart.
 */
class SslCertificatesInteractor(private val repo: SslCertificatesRepo) {

    val selectedCertificate: SslCertificateSource
        get() = repo.filePath
            ?.let { SslCertificateSource.File(title = it, certUrl = it.substringAfterLast("/"), debugUrl = it) }
            ?: SslCertificateSource.Default

    /**
     * The sources to choose from: no pinning, plus the picked file if there is one.
     */
    val certificates: List<SslCertificateSource>
        get() = listOf(SslCertificateSource.Default) + listOfNotNull(selectedCertificate as? SslCertificateSource.File)

    val certificateTitle: String?
        get() = selectedCertificate.displayName

    fun selectCertificate(source: SslCertificateSource) {
        repo.rawResId = null
        repo.filePath = (source as? SslCertificateSource.File)?.debugUrl
    }
}
