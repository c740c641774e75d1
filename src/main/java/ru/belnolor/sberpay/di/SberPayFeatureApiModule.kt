/*
 * Builds the Koin module for the SberPay data layer. It registers the provider, the interactor
 * with its API, mapper, API key and toggle flag, and one state holder exposed under both its
 * publisher and observer interfaces. The resource IDs given to createModule are resolved only when
 * each singleton is first created.
 */
package ru.belnolor.sberpay.di

import androidx.annotation.BoolRes
import androidx.annotation.StringRes
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belnolor.bank_cards.domain.interactor.BankCardsDataInteractor
import ru.belnolor.feature_toggle.FeatureToggleReader
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.sberpay.data.api.SberPayApi
import ru.belnolor.sberpay.data.interactor.SberPayInteractorImpl
import ru.belnolor.sberpay.data.interactor.SberPayResultStateHolder
import ru.belnolor.sberpay.data.mapper.SberPayDtoMapper
import ru.belnolor.sberpay.domain.interactor.SberPayInteractor
import ru.belnolor.sberpay.domain.interactor.SberPayProvider
import ru.belnolor.sberpay.domain.interactor.SberPayProviderImpl
import ru.belnolor.sberpay.domain.interactor.SberPayResultObserver
import ru.belnolor.sberpay.domain.interactor.SberPayResultStatePublisher

object SberPayFeatureApiModule {

  fun createModule(@StringRes apiKeyResId: Int, @BoolRes isAvailableSdkResId: Int) =
    module {
      // registerDefinitions takes the boolean resource first, so the arguments are passed in the
      // reverse order from createModule.
      registerDefinitions(isAvailableSdkResId, apiKeyResId)
    }

  private fun Module.registerDefinitions(
    @BoolRes isAvailableSdkResId: Int,
    @StringRes apiKeyResId: Int,
  ) {
    single<SberPayProvider> {
      SberPayProviderImpl(
        androidApplication(),
        androidApplication().resources.getBoolean(isAvailableSdkResId),
        get(),
        get(),
      )
    }

    single<SberPayInteractor> {
      // The toggle is read once, when this singleton is built, so later toggle changes do not
      // reach the existing interactor.
      val isNewSberSdkEnabled = get<FeatureToggleReader>().isEnabled(Feature.NewSberPaySdk)
      SberPayInteractorImpl(
        get<Retrofit>().create(SberPayApi::class.java),
        get(),
        get<BankCardsDataInteractor>(),
        SberPayDtoMapper(),
        get(),
        androidApplication().resources.getString(apiKeyResId),
        get(),
        get(),
        isNewSberSdkEnabled,
      )
    }

    // binds registers this single instance under both interfaces, so whatever a publisher
    // publishes is what observers collect.
    single<SberPayResultStateHolder> { SberPayResultStateHolder() } binds arrayOf(
      SberPayResultStatePublisher::class,
      SberPayResultObserver::class,
    )
  }
}
