/*
 * Registers PdfRepository as a Koin factory, so each injection builds a new PdfRepositoryImpl with
 * the loader FileLoaderConfig returns at that moment.
 */
package ru.belnolor.deli_webview.di.dependencies

import org.koin.core.module.Module
import ru.belnolor.deli_webview.data.PdfRepositoryImpl
import ru.belnolor.deli_webview.domain.PdfRepository
import ru.belnolor.util.android.utils.file_loader.FileLoaderConfig

internal object DataDependencies {

    fun registerPdfRepository(module: Module) =
        with(module) {
            factory<PdfRepository> {
                PdfRepositoryImpl(fileLoader = FileLoaderConfig.getLoader())
            }
        }
}
