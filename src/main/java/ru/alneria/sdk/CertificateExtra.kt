/*
 * Builds a fresh default certificate list on each access: the system certificate first, then one
 * read from an asset path.
 */
package ru.alneria.sdk

/**
 * Системный сертификат + сертификат из ассетов.
 */
val Certificate.Companion.default: List<Certificate>
    get() {
        return listOf(
            Certificate(SystemCertificate()),
            Certificate(CertificateFromAsset("ru.alneria.sdk/cert-ru.pem")),
        )
    }
