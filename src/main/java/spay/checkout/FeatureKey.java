package spay.checkout;

/** An option of a feature that a FeatureHandler answers for. */
public interface FeatureKey {
}
