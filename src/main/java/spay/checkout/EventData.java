package spay.checkout;

/** Data a UiEvent.Payload carries to its screen. */
public interface EventData {
}
