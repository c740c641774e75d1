/*
 * Builds a Koin module with one TimeRepository singleton, created lazily because createdAtStart is
 * false.
 */
package ru.belnolor.time.di

import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.time.data.api.TimeApi
import ru.belnolor.time.data.repo.TimeRepository
import ru.belnolor.time.data.repo.TimeRepositoryImpl

object TimeFeatureApiModule {

    fun createModule(): Module = module(createdAtStart = false) {
        registerTimeRepository()
    }

    private fun Module.registerTimeRepository() {
        single<TimeRepository>() {
            // The Retrofit instance must be resolvable from Koin when the repository is first
            // requested, or this resolution fails.
            TimeRepositoryImpl(get<Retrofit>().create(TimeApi::class.java))
        }
    }
}
