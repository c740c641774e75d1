/*
 * Builds a Koin module that wires up the analytics log sender. It first registers network
 * dependencies under the analytics-sender qualifier. It then declares two singletons. One is the
 * Retrofit API, created from the qualified Retrofit. The other is the sender, whose other
 * dependencies come from the graph without a qualifier.
 */
package ru.belnolor.analytics_log_sender.di

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.analytics_log_sender.AnalyticsLogSender
import ru.belnolor.analytics_log_sender.data.api.AnalyticsLogSenderApi
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies

object AnalyticsLogSenderApiModule {

    fun createModule() = module {
        registerDefinitions()
    }

    private fun Module.registerDefinitions() {
        // Network definitions live under their own qualifier.
        NetworkDependencies.register(
            this,
            qualifier = NetworkQualifiers.analyticsSenderQualifier,
        )

        single {
            provideApi(this)
        }

        single {
            provideSender(this)
        }
    }

    private fun provideApi(scope: Scope): AnalyticsLogSenderApi {
        // This qualifier must match the one passed to register above, or Koin looks up a different
        // Retrofit definition.
        return scope.get<Retrofit>(
            qualifier = NetworkQualifiers.analyticsSenderQualifier,
        ).create(AnalyticsLogSenderApi::class.java)
    }

    /**
     * The api argument resolves to the unqualified AnalyticsLogSenderApi single declared in
     * registerDefinitions.
     */
    private fun provideSender(scope: Scope): AnalyticsLogSender {
        return AnalyticsLogSender(
            api = scope.get(),
            runner = scope.get(),
            appInfoProvider = scope.get(),
            dispatchersProvider = scope.get(),
        )
    }
}
