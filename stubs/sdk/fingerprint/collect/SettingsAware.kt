// Stand-in for the fingerprint collector's parameters that read the SDK settings (not in this
// source tree).
package fingerprint.collect

import zone.bi.mobile.fingerprint.api.settings.FingerprintSettings

interface SettingsAware {
    fun getSettings(): FingerprintSettings<*>
}
