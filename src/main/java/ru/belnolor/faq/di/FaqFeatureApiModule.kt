/*
 * Builds a Koin module that wires the FAQ data layer: one Retrofit-generated FaqApi, plus a new
 * FaqRepo and a new FaqCacheInteractor on each request. The repo gets the API, two fresh mappers,
 * the FAQ-qualified SharedPreferences and Gson, and the cache interactor wraps a repo. Retrofit,
 * Gson and those preferences must be declared in another loaded module.
 */
package ru.belnolor.faq.di

import android.content.SharedPreferences
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.belnolor_core.domain.PrefsQualifiers
import ru.belnolor.faq.data.api.FaqApi
import ru.belnolor.faq.data.interactor.FaqCacheInteractorImpl
import ru.belnolor.faq.data.mapper.ArticleDtoToEntityMapper
import ru.belnolor.faq.data.mapper.CategoryDtoToEntityMapper
import ru.belnolor.faq.data.repo.FaqRepoImpl
import ru.belnolor.faq.domain.interactor.FaqCacheInteractor
import ru.belnolor.faq.domain.repo.FaqRepo

object FaqFeatureApiModule {

    fun createModule() = module {
        // single, so the Retrofit proxy is created once per Koin container and then reused.
        single {
            get<Retrofit>().create(FaqApi::class.java)
        }

        // factory, so each lookup builds a new FaqRepoImpl with its own mapper instances.
        factory<FaqRepo> {
            FaqRepoImpl(
                get<FaqApi>(),
                CategoryDtoToEntityMapper(),
                ArticleDtoToEntityMapper(),
                get<SharedPreferences>(PrefsQualifiers.faqPrefsQualifier()),
                get<Gson>()
            )
        }
        factory<FaqCacheInteractor> { FaqCacheInteractorImpl(get<FaqRepo>(parameters = null)) }
    }
}
