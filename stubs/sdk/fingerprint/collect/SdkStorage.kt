// Stand-in for the fingerprint collector's storage (not in this source tree), which SdkDependencies
// exposes.
package fingerprint.collect

interface SdkStorage
