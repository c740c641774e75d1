/*
 * Asks the repository to refresh the session and returns the config from a Success response, or
 * null for any Failure.
 */
package spay.checkout

import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.SPaySdkConfig

class SdkConfigFetcher(
    environment: SdkEnvironment,
    val repository: PaymentApi2,
) : SuspendAction {
    override suspend fun run(): SPaySdkConfig? {
        return when (val response = repository.refreshSession()) {
            is ContentResponse.Success -> response.data
            is ContentResponse.Failure -> null
        }
    }
}
