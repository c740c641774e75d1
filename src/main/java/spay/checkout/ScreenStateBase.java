package spay.checkout;

/** Common type of the SDK's screen states and scope markers. */
public interface ScreenStateBase {
}
