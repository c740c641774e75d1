// Stand-in for the BI.ZONE fingerprint SDK's parameter types (zone.bi.mobile is not served here).
// Its constants are minified in the SDK; only the ones the collector's built parameters name are
// here: the locale (E), the OS version (w0), the install id (K), the IPv6 address (J0), the latitude (U), the call state (R0) and the installed apps count (z0).
package zone.bi.mobile.fingerprint.api

@Suppress("EnumEntryName")
enum class ParameterType { E, w0, K, J0, U, R0, z0 }
