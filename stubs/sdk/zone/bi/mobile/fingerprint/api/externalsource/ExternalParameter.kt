// Stand-in for the BI.ZONE fingerprint SDK's parameter supplied by the host app (zone.bi.mobile is
// not served here).
package zone.bi.mobile.fingerprint.api.externalsource

interface ExternalParameter
