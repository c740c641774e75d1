package spay.checkout;

/** An event a FeatureHandler takes to change its state. */
public interface FeatureEvent {
}
