/*
 * Shows a loading state, confirms the one-time password through the owner's config store, then
 * turns the response into exactly one navigation event on the owner's event channel. Failures are
 * split by error kind into an API error event or one of several dialogs. A success becomes a
 * status result built with the OTP type and carrying the request flag.
 */
package spay.checkout

import kotlinx.coroutines.CoroutineDispatcher
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

/**
 * Подтверждение одноразового пароля и отправка результата в канал событий.
 */
internal class ConfirmOtpAction(
    private val owner: OtpContext,
    private val params: OtpRequestParams,
    private val dispatcher: CoroutineDispatcher,
) {

    suspend fun run() {
        // Loading is sent before the suspending confirm call so the screen has feedback while it
        // waits.
        owner.eventChannel.send(NavEvent.ShowLoading(Events.ProgressVisible(0)))
        val response = owner.configStore.confirmOtp(params.requestBody)
        val action: NavEvent = when (response) {
            is ContentResponse.Failure -> when (response.error) {
                is ErrorEntity.ApiError -> {
                    NavEvent.ShowApiError(response.error)
                }
                ErrorEntity.NoInternet -> {
                    // The retry dialog captures owner and params, so a retry reruns the same
                    // request through owner.execute on the same dispatcher.
                    NavEvent.ShowDialog(CardsState.RetryDialog { owner.execute(params, dispatcher) })
                }
                ErrorEntity.NotFound, ErrorEntity.ServiceUnavailable -> {
                    NavEvent.ShowDialog(ErrorScreens.serviceUnavailableError())
                }
                ErrorEntity.TimeOut -> {
                    NavEvent.ShowDialog(CardsState.TimeOutDialog())
                }
                else -> {
                    NavEvent.ShowDialog(ErrorScreens.genericError())
                }
            }
            is ContentResponse.Success -> {
                val status = response.data.toOneTimePasswordStatus(params.otpType)
                NavEvent.OtpStatusResult(status, params.flag)
            }
        }
        owner.eventChannel.send(action)
    }
}
