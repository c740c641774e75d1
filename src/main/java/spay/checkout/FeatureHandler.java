package spay.checkout;

/**
 * A feature's switch: answers whether a feature option is on, and takes the events that change it.
 * FeatureFlags holds one per FeatureType.
 */
public interface FeatureHandler {
    Object check(FeatureKey key);

    void track(FeatureEvent event);
}
