package ru.belnolor.promocode.di

import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.promocode.data.api.PromocodeApi

object PromocodeFeatureApiModule {

    fun createModule(): Module = module {
        single<PromocodeApi> { get<Retrofit>().create(PromocodeApi::class.java) }
    }
}
