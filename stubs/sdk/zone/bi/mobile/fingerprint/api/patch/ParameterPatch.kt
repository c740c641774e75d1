// Stand-in for the BI.ZONE fingerprint SDK's patch of a collected parameter (zone.bi.mobile is not
// served here).
package zone.bi.mobile.fingerprint.api.patch

interface ParameterPatch
