// Stand-in for the fingerprint collector's component registry (not in this source tree), which
// FingerprintComponent exposes.
package fingerprint.collect

interface Registry
