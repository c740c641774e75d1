/*
 * Builds the feature's Koin module by registering the PDF repository and then the presentation
 * definitions into that same module.
 */
package ru.belnolor.deli_webview.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.deli_webview.di.dependencies.DataDependencies
import ru.belnolor.deli_webview.di.dependencies.PresentationDependencies

object DeliWebViewFeatureModule {

    fun createModule() = module {
        configure()
    }

    /**
     * Both helpers only add definitions to this module, so their order does not change the result.
     */
    private fun Module.configure() {
        DataDependencies.registerPdfRepository(this)
        PresentationDependencies.registerDefinitions(this)
    }
}
