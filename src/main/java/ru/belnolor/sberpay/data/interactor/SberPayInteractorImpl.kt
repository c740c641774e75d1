/*
 * Connects the app to the SberPay SDK and its backend. getSberPayParams registers a payment with
 * the backend and maps the response into SberPayParams. pay passes those same three values to the
 * SDK on the top started activity and translates the SDK result into a SberPaymentResult for the
 * caller. finishPayment reports completion and then clears the bank cards cache. When the new SDK
 * toggle is off, getSberPayParams also opens the backend's deeplinks itself before returning.
 */
package ru.belnolor.sberpay.data.interactor

import ru.belnolor.bank_cards.domain.interactor.BankCardsDataInteractor
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.sberpay.R
import ru.belnolor.sberpay.data.api.SberPayApi
import ru.belnolor.sberpay.data.dto.AddSberPayRequest
import ru.belnolor.sberpay.data.dto.AddSberPayResponse
import ru.belnolor.sberpay.data.dto.FinishSberPayRequest
import ru.belnolor.sberpay.data.mapper.SberPayDtoMapper
import ru.belnolor.sberpay.domain.entity.SberPayParams
import ru.belnolor.sberpay.domain.entity.SberPaymentCommonException
import ru.belnolor.sberpay.domain.entity.SberPaymentNoInternetException
import ru.belnolor.sberpay.domain.entity.SberPaymentResult
import ru.belnolor.sberpay.domain.interactor.SberPayInteractor
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.android.extensions.openLink
import ru.belnolor.util.domain.ResourceManager
import spay.sdk.SPaySdkApp
import spay.sdk.api.MerchantError
import spay.sdk.api.PaymentResult

internal class SberPayInteractorImpl(
  private val api: SberPayApi,
  private val resourceManager: ResourceManager,
  private val bankCardsDataInteractor: BankCardsDataInteractor,
  private val sberPayDtoMapper: SberPayDtoMapper,
  private val appInfoProvider: AppInfoProvider,
  private val sdkApiKey: String,
  private val activityManager: ActivityManager,
  private val languageProvider: LanguageProvider,
  private val isNewSberSdkEnabled: Boolean,
) : SberPayInteractor {

  override fun pay(
    merchantLogin: String,
    bankInvoiceId: String,
    orderNumber: String,
    callBack: (SberPaymentResult) -> Unit,
  ) {
    // With no started activity, pay returns without calling the SDK, so callBack is never invoked.
    val activity = activityManager.topStartedActivity ?: return
    // Only a NoInternetConnection merchant error maps to SberPaymentNoInternetException, and every
    // other error becomes SberPaymentCommonException.
    SPaySdkApp.getInstance().payWithBankInvoiceId(
      activity,
      sdkApiKey,
      merchantLogin,
      bankInvoiceId,
      orderNumber,
      appInfoProvider.applicationId,
      languageProvider.getLocale().language,
    ) { result ->
      when (result) {
        is PaymentResult.Success -> callBack.invoke(SberPaymentResult.Success)
        is PaymentResult.Error -> callBack.invoke(
          SberPaymentResult.Error(
            when (result.merchantError) {
              is MerchantError.NoInternetConnection -> SberPaymentNoInternetException()
              else -> SberPaymentCommonException()
            }
          )
        )
        is PaymentResult.Processing -> callBack.invoke(SberPaymentResult.Processing)
        is PaymentResult.Cancel -> callBack.invoke(SberPaymentResult.Canceled)
      }
    }
  }

  override suspend fun finishPayment(source: String) {
    api.finishSberPay(FinishSberPayRequest(source))
    // The cache is cleared only after finishSberPay returns, so if that call throws, the cache
    // stays as it was.
    bankCardsDataInteractor.clearCache()
  }

  override suspend fun getSberPayParams(source: String): SberPayParams {
    // successUrl joins two string resources and appends the source as a query parameter, so source
    // "abc" ends in "/?source=abc".
    val successUrl = resourceManager.getString(R.string.a) +
      resourceManager.getString(R.string.b) + "/?source=$source"

    val sberPayParams = api
      .addSberPay(
        AddSberPayRequest(
          successUrl = successUrl,
          source = source,
        )
      )
      .also { resp ->
        if (!isNewSberSdkEnabled) {
          // In the old flow an empty or missing deeplink list throws here, so getSberPayParams
          // fails before any mapping.
          openDeeplink(resp)
        }
      }
      .let { sberPayDtoMapper.toSberPayParams(it) }
    return sberPayParams
  }

  // Tries the deeplinks in order and stops at the first one that opens.
  private fun openDeeplink(resp: AddSberPayResponse) {
    // orEmpty sends null and empty lists to the same throw. A deeplink counts only when openLink
    // returns true, and a missing activity or a false result moves on to the next one. If none
    // opens, the method returns silently.
    resp.deepLinks.orEmpty().toList()
      .apply { if (this.isEmpty()) throw IllegalArgumentException("Deeplink is null or empty") }
      .firstNotNullOfOrNull { deeplink ->
        activityManager.topStartedActivity
          ?.let {
            it.openLink(
              deeplink)
          }
          .takeIf { it == true }
      }
  }

  private companion object
}
