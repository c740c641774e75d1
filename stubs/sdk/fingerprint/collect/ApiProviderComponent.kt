// Stand-in for the fingerprint collector's generated component of the SDK's API provider (not in
// this source tree): SdkApiProvider builds it from the dependencies, settings and host
// dependencies.
package fingerprint.collect

import zone.bi.mobile.sdk.ApiProvider
import zone.bi.mobile.sdk.BmsSdkDependencies
import zone.bi.mobile.sdk.BmsSdkSettings

class ApiProviderComponent(
    val sdkDependencies: SdkDependencies,
    val settings: BmsSdkSettings,
    val dependencies: BmsSdkDependencies,
) : ApiProvider {

    class Builder {
        private var sdkDependencies: SdkDependencies? = null
        private var settings: BmsSdkSettings? = null
        private var dependencies: BmsSdkDependencies? = null

        fun sdkDependencies(value: SdkDependencies) = apply { sdkDependencies = value }
        fun settings(value: BmsSdkSettings) = apply { settings = value }
        fun dependencies(value: BmsSdkDependencies) = apply { dependencies = value }

        fun build() = ApiProviderComponent(
            checkNotNull(sdkDependencies) { "SdkDependencies must be set" },
            checkNotNull(settings) { "BmsSdkSettings must be set" },
            checkNotNull(dependencies) { "BmsSdkDependencies must be set" },
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
