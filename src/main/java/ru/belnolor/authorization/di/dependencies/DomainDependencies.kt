/*
 * Registers the sign-in flow's domain, data and mapping objects in a Koin module. Objects that
 * hold state shared across screens are declared with single: the flow data, the authorization
 * state holder and the country selection. Mappers, interactors and the login repo are factories,
 * so a new instance is built on every injection. The API is built from a Retrofit instance that is
 * resolved from the container the first time it is needed.
 */
package ru.belnolor.authorization.di.dependencies

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.binds
import retrofit2.Retrofit
import ru.belnolor.authorization.domain.authorization.AuthorizationInteractor
import ru.belnolor.authorization.domain.authorization.AuthorizationStateHolder
import ru.belnolor.authorization.domain.authorization.AuthorizationStateObserver
import ru.belnolor.authorization.domain.authorization.AuthorizationStatePublisher
import ru.belnolor.authorization.domain.code.GetSmsCodeMaskInteractor
import ru.belnolor.authorization.domain.code.GetSmsCodeResendSecondsLengthInteractor
import ru.belnolor.authorization.domain.data.AuthorizationFlowData
import ru.belnolor.authorization.domain.data.SelectCountryInteractor
import ru.belnolor.authorization.domain.model.analytics.AuthorizationEvents
import ru.belnolor.authorization.domain.model.repo.login.LoginRepo
import ru.belnolor.authorization.domain.phone.SignUpInteractor
import ru.belnolor.authorization.domain.phone.SignUpInteractorImpl
import ru.belnolor.authorization.domain.phone.country.CountryCodesInteractor
import ru.belnolor.authorization.domain.phone.country.CountryCodesInteractorImpl
import ru.belnolor.authorization.domain.phone.country.DefaultCountryCodeInteractor
import ru.belnolor.authorization.model.analytics.AuthorizationEventsImpl
import ru.belnolor.authorization.model.analytics.OnboardingEvents
import ru.belnolor.authorization.model.api.AuthApi
import ru.belnolor.authorization.model.mapper.country.CountryCodeDtoToCountryCodeMapper
import ru.belnolor.authorization.model.mapper.country.CountryCodeDtoToCountryCodeMapperImpl
import ru.belnolor.authorization.model.mapper.token.TokenResponseToTokenMapper
import ru.belnolor.authorization.model.mapper.token.TokenResponseToTokenMapperImpl
import ru.belnolor.authorization.model.repo.country.CountryCodesRepo
import ru.belnolor.authorization.model.repo.country.CountryCodesRepoImpl
import ru.belnolor.authorization.model.repo.login.LoginRepoImpl
import ru.belnolor.authorization.presentation.country.CountryCodeToCountryUiItemMapper

/**
 * The sign-in flow's state (phone, country, authorization state) is one instance per screen
 * scope, shared by all its screens.
 */
internal object DomainDependencies {

    fun declare(module: Module) = with(module) {
        // Retrofit generates the AuthApi implementation from its annotations; as a single it is
        // created once, on the first request.
        single { get<Retrofit>().create(AuthApi::class.java) }
        // The flow starts with an empty phone and no country. SelectCountryInteractor writes the
        // chosen country into this one instance, and AuthorizationInteractor reads the phone and
        // the country code from it.
        single { AuthorizationFlowData(phone = "", countryCode = null) }
        // One AuthorizationStateHolder answers requests for both interfaces, so whatever is
        // published reaches the observers of that same instance.
        singleOf(::AuthorizationStateHolder) binds arrayOf(AuthorizationStatePublisher::class, AuthorizationStateObserver::class)
        // Declared single because its MutableStateFlow holds the selection. A factory would give
        // each screen its own flow, and a choice made on the country list would not reach the
        // phone screen.
        singleOf(::SelectCountryInteractor)
        // Bound as CountryCodesRepo, which is the type DefaultCountryCodeInteractor and the
        // country interactors ask for.
        singleOf(::CountryCodesRepoImpl) bind CountryCodesRepo::class
        // From here down, each get builds a new object; an Impl class can also be resolved through
        // the interface it is bound to.
        factoryOf(::CountryCodeDtoToCountryCodeMapperImpl) bind CountryCodeDtoToCountryCodeMapper::class
        factoryOf(::TokenResponseToTokenMapperImpl) bind TokenResponseToTokenMapper::class
        factoryOf(::AuthorizationEventsImpl) bind AuthorizationEvents::class
        factoryOf(::OnboardingEvents)
        factoryOf(::LoginRepoImpl) bind LoginRepo::class
        factoryOf(::SignUpInteractorImpl) bind SignUpInteractor::class
        factoryOf(::AuthorizationInteractor)
        factoryOf(::CountryCodesInteractorImpl) bind CountryCodesInteractor::class
        factoryOf(::DefaultCountryCodeInteractor)
        factoryOf(::GetSmsCodeMaskInteractor)
        factoryOf(::GetSmsCodeResendSecondsLengthInteractor)
        factoryOf(::CountryCodeToCountryUiItemMapper)
    }
}
