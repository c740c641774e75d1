/*
 * Registers one Koin singleton that answers lookups for both DebugShaker and DebugShakerPublisher.
 * The implementation is chosen when the singleton is first resolved: if AppInfoProvider.isDebug()
 * is true, it builds DebugShakerDebugImpl with injected collaborators and a new DeliShaker.
 * Otherwise it builds DebugShakerProdImpl.
 */
package ru.belnolor.debug.di

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.debug.data.interactor.DebugShakerDebugImpl
import ru.belnolor.debug.data.interactor.DebugShakerProdImpl
import ru.belnolor.debug.domain.interactor.DebugShaker
import ru.belnolor.debug.domain.interactor.DebugShakerPublisher
import ru.belnolor.deli_shaker.DeliShaker
import ru.belnolor.network.interceptors.AppInfoProvider

object DebugFeatureApiModule {

    fun apiModule() = module {
        defineDebugShaker()
    }

    // Debug builds get the shake-to-open implementation, others a no-op one.
    private fun Module.defineDebugShaker() = single<Any> {
        // This is resolved inside the definition, so the debug check runs on first lookup, not
        // when the module is built.
        val appInfoProvider = get<AppInfoProvider>()

        if (appInfoProvider.isDebug()) {
            DebugShakerDebugImpl(
                context = get(),
                deliShaker = DeliShaker(),
                debugScreenStarter = get(),
                appStateManager = get(),
                dispatchersProvider = get(),
            )
        } else {
            DebugShakerProdImpl()
        }
    }.binds(
        arrayOf(
            DebugShaker::class,
            DebugShakerPublisher::class
        )
    )
}
