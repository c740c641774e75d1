package spay.checkout

/** The SDK's gateway repository: loads the SDK config and runs the payment calls. */
interface ConfigStore {
    /** Loads the SDK's remote config. */
    suspend fun loadConfig(params: Any?)
}
