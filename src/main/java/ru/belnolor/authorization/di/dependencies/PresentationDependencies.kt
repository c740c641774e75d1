/*
 * Declares the view models of the sign-in screens. Each one takes its collaborators from the
 * container, and all of them take the coordinator that is qualified by AuthPath. Koin's viewModel
 * definitions build a new instance for each requesting owner and keep it in that owner's
 * ViewModelStore.
 */
package ru.belnolor.authorization.di.dependencies

import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.authorization.navigation.AuthPath
import ru.belnolor.authorization.presentation.AuthorizationRootViewModel
import ru.belnolor.authorization.presentation.code.SmsCodeInputViewModel
import ru.belnolor.authorization.presentation.country.CountrySelectionViewModel
import ru.belnolor.authorization.presentation.onboarding.OnboardingViewModel
import ru.belnolor.authorization.presentation.phone.PhoneInputViewModel

/**
 * Every view model navigates through the coordinator qualified by AuthPath.
 */
internal object PresentationDependencies {

    /**
     * This has to match the qualifier used in NavigationDependencies; a plain get() would not find
     * a definition that was registered with a qualifier.
     */
    private val qualifier = TypeQualifier(AuthPath::class)

    fun declare(module: Module) = with(module) {
        // The observer and the publisher both resolve to the single AuthorizationStateHolder, so
        // this view model reads and writes one shared state.
        viewModel {
            AuthorizationRootViewModel(
                runner = get(),
                coordinator = get(qualifier),
                authorizationStateObserver = get(),
                authorizationStatePublisher = get(),
            )
        }
        viewModel {
            OnboardingViewModel(
                coordinator = get(qualifier),
                analytics = get(),
                onboardingEvents = get(),
                resourceManager = get(),
            )
        }
        // This is the only screen that takes parameters: params.get() takes the start params the
        // caller passed, matched by their type.
        viewModel { params ->
            PhoneInputViewModel(
                dispatchersProvider = get(),
                startParams = params.get(),
                defaultCountryCodeInteractor = get(),
                selectCountryInteractor = get(),
                countryCodeToCountryUiItemMapper = get(),
                coordinator = get(qualifier),
                analytics = get(),
                authorizationEvents = get(),
                coroutineRunner = get(),
                clientIdProvider = get(),
                errorUiMapper = get(),
                signUpInteractor = get(),
                checkUpdateAppInteractor = get(),
            )
        }
        // This view model and PhoneInputViewModel share the single SelectCountryInteractor, so a
        // country picked here shows up on the phone screen.
        viewModel {
            CountrySelectionViewModel(
                countryCodesInteractor = get(),
                countryCodeToCountryUiItemMapper = get(),
                selectCountryInteractor = get(),
                coordinator = get(qualifier),
                errorMapper = get(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
            )
        }
        // flowData is the same single AuthorizationFlowData that the country selection writes
        // into, so this screen works with the country chosen earlier in the flow.
        viewModel {
            SmsCodeInputViewModel(
                dispatchers = get(),
                authorizationInteractor = get(),
                getSmsCodeMaskInteractor = get(),
                getSmsCodeResendSecondsLengthInteractor = get(),
                flowData = get(),
                coordinator = get(qualifier),
                analytics = get(),
                authorizationEvents = get(),
                clientIdProvider = get(),
                errorMapper = get(),
                resourceManager = get(),
                signUpInteractor = get(),
                configUpdater = get(),
                codeRetriever = get(),
                menuStatePublisher = get(),
                coroutineRunner = get(),
            )
        }
    }
}
