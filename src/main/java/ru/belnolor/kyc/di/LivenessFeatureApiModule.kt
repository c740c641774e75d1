/*
 * Koin wiring of the liveness check, from the Retrofit API through the interactor and verificator
 * up to the screen's view model.
 */
package ru.belnolor.kyc.di

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.kyc.data.api.LivenessApi
import ru.belnolor.kyc.data.interactor.KycActionInteractor
import ru.belnolor.kyc.data.interactor.LivenessInteractor
import ru.belnolor.kyc.data.interactor.UserVerificator
import ru.belnolor.kyc.domain.interactor.KycActionObserver
import ru.belnolor.kyc.domain.interactor.KycActionPublisher
import ru.belnolor.kyc.navigation.KycPath
import ru.belnolor.kyc.navigation.KycStartParams
import ru.belnolor.kyc.presentation.KycViewModel
import ru.belnolor.kyc.presentation.mapper.KycDialogMapper
import ru.belnolor.kyc.presentation.mapper.KycParamsMapper
import ru.belnolor.liveness.DeliLivenessProvider

/**
 * The liveness check: the state and actions the screen that asked for it listens to live for the
 * whole app, the screen's view model is built with its start params.
 */
object LivenessFeatureApiModule {

    fun createModule(): Module = module {
        val qualifier = TypeQualifier(KycPath::class)
        // The coordinator is registered under this qualifier, and both the view model below and
        // KycFragment's router plugin look it up with TypeQualifier(KycPath::class), so the two
        // must stay the same.
        CoordinatorDependencies.registerCoordinator(this, qualifier)
        // One instance is bound to both interfaces, so what the view model publishes through
        // KycActionPublisher is what other screens read through KycActionObserver.
        single { KycActionInteractor() } binds arrayOf(KycActionObserver::class, KycActionPublisher::class)
        // Built from the app's Retrofit instance, so the relative api/v1 paths resolve against its
        // base URL.
        single { get<Retrofit>().create(LivenessApi::class.java) }
        factory { LivenessInteractor(api = get()) }
        single { DeliLivenessProvider() }
        factory { UserVerificator(livenessProvider = get(), interactor = get(), coroutineRunner = get()) }
        // startParams come from the parametersOf call in KycFragment. The two mappers are
        // constructed here rather than resolved from Koin, and the coordinator is fetched with the
        // KycPath qualifier.
        factory { (startParams: KycStartParams) ->
            KycViewModel(
                savedState = get(),
                startParams = startParams,
                dialogMapper = KycDialogMapper(resourceManager = get()),
                paramsMapper = KycParamsMapper(),
                verificator = get(),
                errorMapper = get(),
                actionPublisher = get(),
                coordinator = get(qualifier),
                coroutineRunner = get(),
            )
        }
    }
}
