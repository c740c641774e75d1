/*
 * Declares the Koin definitions for the constructor feature: the Retrofit-backed API, the mappers,
 * the network setup under the constructor qualifier, and the result interactor. Every provider
 * resolves its dependencies from the Koin scope when the definition is created.
 */
package ru.belnolor.constructor.di

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.constructor.data.ConstructorItemsAdapterProvider
import ru.belnolor.constructor.data.api.ConstructorApi
import ru.belnolor.constructor.data.interactor.ConstructorResultInteractor
import ru.belnolor.constructor.data.mapper.ConstructorDtoMapper
import ru.belnolor.constructor.data.mapper.ConstructorOptionGroupDtoMapper
import ru.belnolor.constructor.domain.interactor.ConstructorResultObserver
import ru.belnolor.constructor.domain.interactor.ConstructorResultPublisher
import ru.belnolor.constructor.presentation.mapper.ConstructorOptionsUiDataMapper
import ru.belnolor.constructor.presentation.mapper.ConstructorUiDataMapper
import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies

object ConstructorFeatureApiModule {

  fun createModule() = module {
    registerDefinitions()
  }

  private fun Module.registerDefinitions() {
    // One API instance is kept for the app and created on first request.
    single<ConstructorApi> { provideConstructorApi() }

    // The mappers are factories, so every injection gets a new instance. The lazy colours in
    // ConstructorOptionGroupDtoMapper are therefore read again for each instance.
    factory { provideConstructorDtoMapper() }

    factory { provideOptionGroupDtoMapper() }

    factory { provideOptionsUiDataMapper() }

    factory<ConstructorUiDataMapper> { provideUiDataMapper() }

    // Registers the network setup under the constructor qualifier and adds the constructor items
    // adapter factory. provideConstructorApi looks up its Retrofit under the same qualifier.
    NetworkDependencies.register(
        this,
        qualifier = NetworkQualifiers.constructorQualifier,
        adapterFactories = listOf(ConstructorItemsAdapterProvider.createAdapterFactory()),
    )

    // A single instance is bound to both interfaces. Publishers and observers then share one flow;
    // separate definitions would give each side its own flow.
    single { provideResultInteractor() }
        .binds(arrayOf(ConstructorResultObserver::class, ConstructorResultPublisher::class))
  }

  private fun Scope.provideConstructorApi(): ConstructorApi {
    val client: Retrofit = get(qualifier = NetworkQualifiers.constructorQualifier)
    return client.create(ConstructorApi::class.java)
  }

  private fun Scope.provideConstructorDtoMapper() = ConstructorDtoMapper(
      optionGroupMapper = get(),
      moduleMapper = get(),
      actionMapper = get(),
      jsonReader = get(),
      gson = get()
  )

  /**
   * The positional get() resolves the ResourceManager the mapper needs.
   */
  private fun Scope.provideOptionGroupDtoMapper() = ConstructorOptionGroupDtoMapper(
      get(),
  )

  private fun Scope.provideOptionsUiDataMapper() = ConstructorOptionsUiDataMapper(
      resourceManager = get(),
      spannableBuilder = get(),
  )

  private fun Scope.provideUiDataMapper() = ConstructorUiDataMapper(
      commonBlockMapper = get(),
      resourceManager = get(),
      optionsMapper = get(),
  )

  private fun Scope.provideResultInteractor() = ConstructorResultInteractor()
}
