/*
 * Closed set of four SDK states, each a stateless singleton held in INSTANCE.
 */
package spay.checkout;

/**
 * equals is not overridden, so states compare by identity. Use the INSTANCE objects rather than
 * new ones.
 */
public abstract class SdkState {

    public static final class ErrorState extends SdkState {
        public static final SdkState.ErrorState INSTANCE = new SdkState.ErrorState();

        public ErrorState() {
            super(0);
        }
    }

    public static final class IdleState extends SdkState {
        public static final SdkState.IdleState INSTANCE = new SdkState.IdleState();

        public IdleState() {
            super(0);
        }
    }

    public static final class LoadingState extends SdkState {
        public static final SdkState.LoadingState INSTANCE = new SdkState.LoadingState();

        public LoadingState() {
            super(0);
        }
    }

    public static final class SuccessState extends SdkState {
        public static final SdkState.SuccessState INSTANCE = new SdkState.SuccessState();

        public SuccessState() {
            super(0);
        }
    }

    public SdkState() {
    }

    /**
     * The int is ignored; it only routes to the no-argument constructor.
     */
    public SdkState(int marker) {
        this();
    }
}
