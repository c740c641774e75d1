// Stand-in for the BI.ZONE fingerprint SDK's public API (zone.bi.mobile is not served here): the
// collector's entry point, which fingerprint.collect.FingerprintModule provides.
package zone.bi.mobile.fingerprint.api

interface FingerprintApi
