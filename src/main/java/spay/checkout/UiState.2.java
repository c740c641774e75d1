package spay.checkout;

public abstract class UiState {
    /**
     * The int is ignored and only gives subclasses a distinct constructor to call.
     */
    public UiState(int marker) {
        this();
    }

    public UiState() {}

    /**
     * Each state has an INSTANCE, but the public constructors allow more instances, so compare
     * states by type, not identity.
     */
    public static final class Idle extends UiState {
        public static final UiState.Idle INSTANCE = new UiState.Idle();

        public Idle() {
            super(0);
        }
    }

    public static final class Empty extends UiState {
        public static final UiState.Empty INSTANCE = new UiState.Empty();

        public Empty() {
            super(0);
        }
    }

    public static final class Success extends UiState {
        public static final UiState.Success INSTANCE = new UiState.Success();

        public Success() {
            super(0);
        }
    }

    public static final class Failure extends UiState {
        public static final UiState.Failure INSTANCE = new UiState.Failure();

        public Failure() {
            super(0);
        }
    }
}
