// Stand-in for the fingerprint collector's registry of created SDK features (not in this source
// tree), which LazyFeature fills.
package fingerprint.collect

import zone.bi.mobile.sdk.core.di.meta.Feature

class FeatureRegistry private constructor() {
    val features = mutableListOf<Feature>()

    fun register(feature: Feature) {
        synchronized(features) { features += feature }
    }

    companion object {
        private val registry = FeatureRegistry()

        @JvmStatic
        fun getInstance() = registry
    }
}
