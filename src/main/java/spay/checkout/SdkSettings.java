package spay.checkout;

/** The settings the SDK's feature flags were set up with; FeatureFlags keeps them once known. */
public final class SdkSettings extends zone.bi.mobile.sdk.BmsSdkSettings {
}
