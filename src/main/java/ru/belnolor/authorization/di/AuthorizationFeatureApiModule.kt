/*
 * Koin module that binds the authorization implementations to AuthRepo and TokenProvider;
 * factoryOf builds a fresh instance per request and resolves constructor arguments with get().
 */
package ru.belnolor.authorization.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.belnolor.authorization.model.TokenProviderImpl
import ru.belnolor.authorization.model.repo.AuthRepoImpl
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.network.TokenProvider

object AuthorizationFeatureApiModule {

  fun createModule(): Module = module {
    factoryOf(::AuthRepoImpl) bind AuthRepo::class

    factoryOf(::TokenProviderImpl) bind TokenProvider::class
  }

}
