/*
 * Koin definitions for the hint data layer: the Retrofit API and one MarketingHintInteractor built
 * over it with its own MarketingHintMapper. Retrofit, ActionDtoMapper, the runner and the
 * dispatchers provider must come from other loaded modules.
 */
package ru.belnolor.marketing_hint.di

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.marketing_hint.data.api.MarketingHintApi
import ru.belnolor.marketing_hint.data.interactor.MarketingHintInteractor
import ru.belnolor.marketing_hint.data.mapper.MarketingHintMapper
import ru.belnolor.marketing_hint.domain.interactor.MarketingHintPublisher

object MarketingHintFeatureApiModule {

    fun createModule() = module {
        registerDefinitions()
    }

    private fun Module.registerDefinitions() {
        // Retrofit builds the implementation from the interface, once per container.
        single<MarketingHintApi> {
            get<Retrofit>().create(MarketingHintApi::class.java)
        }
        // A singleton that is also bound to MarketingHintPublisher, so a request for either type
        // gets the same instance.
        single<MarketingHintInteractor> {
            MarketingHintInteractor(
                api = get(),
                mapper = MarketingHintMapper(
                    marketingHintActionMapper = get(),
                ),
                runner = get(),
                dispatchersProvider = get(),
            )
        }.bind(MarketingHintPublisher::class)
    }

}
