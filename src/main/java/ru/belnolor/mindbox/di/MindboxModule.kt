/*
 * Registers the Mindbox operations class in a Koin module created by createModule.
 */
package ru.belnolor.mindbox.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.mindbox.MindboxOperations

object MindboxModule {
    fun createModule(): Module = module {
        registerMindboxOperations()
    }

    private fun Module.registerMindboxOperations() {
        // A single binding means Koin shares one instance, and each constructor argument is
        // resolved from the container by its type.
        single<MindboxOperations> {
            MindboxOperations(
                mindboxInteractor = get(),
                profileInteractor = get(),
                languageProvider = get(),
                resourceManager = get(),
            )
        }
    }
}
