package ru.belnolor.ssl.domain.entity

/**
 * Where the certificate the API connection is pinned to comes from.
 */
sealed class SslCertificateSource {
    abstract val id: String
    abstract val displayName: String?

    /**
     * No pinning: the system trust store decides.
     */
    data object Default : SslCertificateSource() {
        override val id = "default"
        override val displayName: String? = null
    }

    /**
     * A certificate file picked on the device; [debugUrl] is its full path.
     */
    data class File(
        val title: String,
        val certUrl: String,
        val debugUrl: String
    ) : SslCertificateSource() {
        override val id: String
            get() = debugUrl
        override val displayName: String
            get() = title
    }
}
