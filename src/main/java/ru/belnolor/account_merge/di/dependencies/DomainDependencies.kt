/*
 * Registers the account-merge API and interactor in Koin, taking their collaborators from the
 * surrounding graph.
 */
package ru.belnolor.account_merge.di.dependencies

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import ru.belnolor.account_merge.data.api.MergeAccountApi
import ru.belnolor.account_merge.data.interactor.MergeAccountInteractor
import ru.belnolor.account_merge.data.mapper.MergeAccountDtoMapper

/**
 * Объявляет зависимости для domain слоя
 */
internal object DomainDependencies {

    fun registerDefinitions(module: Module) = module.run {
        // single: one Retrofit-created API implementation is shared by everything resolved from
        // this module.
        single { provideMergeAccountApi(this) }
        // factory: each injection gets a new interactor, and its DTO mapper is built inline rather
        // than registered in Koin.
        factory { provideMergeAccountInteractor(this) }
    }

    /**
     * This requires a Retrofit instance registered elsewhere in the Koin graph; create builds the
     * implementation from the interface's annotations.
     */
    private fun provideMergeAccountApi(scope: Scope): MergeAccountApi =
        scope.get<Retrofit>()
            .create(MergeAccountApi::class.java)

    private fun provideMergeAccountInteractor(scope: Scope) =
        MergeAccountInteractor(
            api = scope.get(),
            tokenRepo = scope.get(),
            getProfileInteractor = scope.get(),
            mindboxOperations = scope.get(),
            crashlytics = scope.get(),
            pushTokenSyncPublisher = scope.get(),
            storiesInteractor = scope.get(),
            dtoMapper = MergeAccountDtoMapper(
                buttonDtoMapper = scope.get(),
            ),
        )
}
