/*
 * Builds the Koin module for the feature's network and chat statistics. It registers two Retrofit
 * setups, each under its own qualifier, and both use the same header-adding client recipe. It also
 * registers the chat statistics API, repository, updater and state holder as singletons. The
 * updater publishes through the state holder and loads data through the repository. Singles are
 * created on first request, so the updater can be declared before the definitions it depends on.
 */
package ru.belnolor.fos.di

import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.fos.data.api.ChatStatsApi
import ru.belnolor.fos.data.api.ChatTypeAdapterProvider
import ru.belnolor.fos.data.api.interceptor.ChatHeadersInterceptor
import ru.belnolor.fos.data.mapper.ChatSettingsDtoMapper
import ru.belnolor.fos.data.mapper.ChatStatsDtoMapper
import ru.belnolor.fos.data.repo.ChatStatsRepositoryImpl
import ru.belnolor.fos.domain.ChatStatUpdaterImpl
import ru.belnolor.fos.domain.state_holder.ChatStatsStateHolder
import ru.belnolor.fos_api.domain.stats.ChatStatRepository
import ru.belnolor.fos_api.domain.stats.ChatStatsUpdater
import ru.belnolor.fos_api.stats.ChatStatsObserver
import ru.belnolor.fos_api.stats.ChatStatsPublisher
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.network.providers.OkHttpProvider

object FosFeatureApiModule {

    private fun Module.init() {
        // The fos setup gets the two chat type adapter factories. Its base URL is read from the
        // current environment when the scope resolves it. The trailing "/" is added because
        // Retrofit rejects a base URL whose path does not end in a slash.
        NetworkDependencies.register(
            this,
            NetworkQualifiers.fosQualifier,
            adapterFactories = listOf(
                ChatTypeAdapterProvider.memberAdapterFactory(),
                ChatTypeAdapterProvider.payloadAdapterFactory(),
            ),
            baseUrlDynamic = { scope ->
                scope.get<AppInfoProvider>().environment.fosUrl + "/"
            },
            httpProvider = { scope -> createHttpClient(scope) }
        )

        // Unlike the fos setup, this one registers no extra adapter factories. It gets its own
        // client from a separate createHttpClient call.
        NetworkDependencies.register(
            module = this,
            qualifier = NetworkQualifiers.chatEventsQualifier,
            baseUrlDynamic = { scope: Scope ->
                scope.get<AppInfoProvider>().environment.chatEventsUrl + "/"
            },
            httpProvider =  { scope: Scope ->
                createHttpClient(scope)
            }
        )

        // The API is built on the fos-qualified Retrofit, so it inherits that base URL and those
        // adapters.
        single { createChatStatsApi() }

        createChatStatsUpdater()

        createChatStatsStateHolder()

        createChatStatRepository()
    }

    /**
     * Each call builds a new client from the provider's builder, with addBaseInterceptors set to false.
     */
    private fun createHttpClient(scope: Scope) : OkHttpClient {
        // The untyped scope.get() takes its type from the interceptor's first constructor
        // parameter.
        return scope.get<OkHttpProvider>()
            .createBuilder(addBaseInterceptors = false)
            .addInterceptor(ChatHeadersInterceptor(scope.get(), scope.get<AppInfoProvider>().environment))
            .build()
    }

    private fun Module.createChatStatRepository() {
        single<ChatStatRepository> {
            // The mappers are constructed here rather than resolved from Koin.
            ChatStatsRepositoryImpl(get<ChatStatsApi>(), ChatStatsDtoMapper(), ChatSettingsDtoMapper())
        }
    }

    private fun Scope.createChatStatsStateHolder() = ChatStatsStateHolder()

    private fun Module.createChatStatsStateHolder() {
        // binds exposes this single instance as ChatStatsObserver and ChatStatsPublisher as well.
        // What the updater publishes therefore reaches the same holder that observers read.
        single { createChatStatsStateHolder() } binds arrayOf(
            ChatStatsObserver::class,
            ChatStatsPublisher::class
        )
    }

    private fun Module.createChatStatsUpdater() {
        // Inside the lambda the receiver is a Scope, so this call resolves to the Scope overload
        // below and does not recurse.
        single<ChatStatsUpdater> { createChatStatsUpdater() }
    }

    private fun Scope.createChatStatsApi(): ChatStatsApi {
        return get<Retrofit>(NetworkQualifiers.fosQualifier).create(ChatStatsApi::class.java)
    }

    private fun Scope.createChatStatsUpdater(): ChatStatsUpdater {
        return ChatStatUpdaterImpl(
            chatStatsPublisher = get<ChatStatsPublisher>(),
            chatStatsRepository = get<ChatStatRepository>()
        )
    }

    /**
     * Each call returns a new Module instance.
     */
    fun buildModule() : Module = module {
        init()
    }
}
