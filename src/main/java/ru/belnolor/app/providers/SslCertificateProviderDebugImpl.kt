/*
 * Opens a certificate stream for network setup, trying sources in a fixed order. The raw resource
 * id from the repo is tried first. The repo's file path is used only when there is no id or when
 * opening the resource gives null. It returns null when neither source is set, and the caller
 * receives an open stream.
 */
package ru.belnolor.app.providers

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import ru.belnolor.network.SslCertificateProvider
import ru.belnolor.ssl.data.repo.SslCertificatesRepo
import ru.belnolor.util.domain.ResourceManager

class SslCertificateProviderDebugImpl(
    private val sslCertificatesRepo: SslCertificatesRepo,
    private val resourceManager: ResourceManager,
) : SslCertificateProvider {

    override fun openCertificateStream(): InputStream? {
        val rawResId = sslCertificatesRepo.rawResId
        val openRawResourceStream = rawResId?.let { resId ->
            resourceManager.openRawResource(resId)
        }

        if (openRawResourceStream != null) {
            return openRawResourceStream
        }

        val certificatePath = sslCertificatesRepo.filePath
        // FileInputStream throws FileNotFoundException when the path does not point to a readable
        // file.
        return certificatePath?.let { File(it) }?.let { FileInputStream(it) }
    }
}
