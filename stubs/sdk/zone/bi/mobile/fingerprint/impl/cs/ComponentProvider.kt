// Stand-in for the BI.ZONE fingerprint SDK's component provider (zone.bi.mobile is not served
// here), which FingerprintComponent hands out per Context.
package zone.bi.mobile.fingerprint.impl.cs

interface ComponentProvider
