package spay.checkout

import spay.sdk.domain.model.response.ContentResponse

/** The SDK's gateway repository: loads the SDK config and runs the payment calls. */
interface ConfigStore {
    /** Loads the SDK's remote config. */
    suspend fun loadConfig(params: Any?)

    /** The signed-in user's profile, which a purchase needs. */
    suspend fun fetchProfile(): ContentResponse<Any?>
}
