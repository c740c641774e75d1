package ru.belnolor.cars_selling.di

import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.cars_selling.data.api.CarsSellingApi
import ru.belnolor.cars_selling.navigation.CarsSellingRouterImpl
import ru.belnolor.cars_selling_api.navigation.CarsSellingRouter

/** What the app reaches the car sale offer by: its router (deeplink) and its API. */
object CarsSellingApiModule {

    fun createModule() = module {
        single<CarsSellingApi> { get<Retrofit>().create(CarsSellingApi::class.java) }
        factory<CarsSellingRouter> { CarsSellingRouterImpl(get()) }
    }
}
