// Stand-in for the BI.ZONE SDK's feature marker (zone.bi.mobile is not served here): what
// fingerprint.collect.LazyFeature registers once it is created.
package zone.bi.mobile.sdk.core.di.meta

interface Feature
