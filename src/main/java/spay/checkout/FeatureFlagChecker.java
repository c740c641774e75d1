/*
 * Answers whether a feature is on by asking the handler registered for its type.
 */
package spay.checkout;

public final class FeatureFlagChecker {

    public static final boolean isFeatureEnabled(FeatureFlags featureFlags, FeatureType type, FeatureKey key) {
        // Types mapped to null, as FeatureFlags seeds every entry, and types absent from the map
        // both yield false.
        FeatureHandler handler = featureFlags.flags.get(type);
        if (handler != null) {
            boolean enabled = (Boolean) handler.check(key);
            if (enabled) {
                return true;
            }
        }
        return false;
    }
}
