/*
 * A Koin module with one singleton: a DispatchersProviderImpl shared by every injection of
 * DispatchersProvider.
 */
package ru.belnolor.app.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.DispatchersProviderImpl

/**
 * The platform-independent helpers every layer injects.
 */
object DeliCoreModule {

    fun createModule(): Module = module {
        single<DispatchersProvider> { DispatchersProviderImpl() }
    }
}
