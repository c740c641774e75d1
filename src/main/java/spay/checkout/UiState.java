/*
 * A closed set of UI states, written as nested subclasses. States without data are exposed as
 * singletons through INSTANCE, while ToggleState and FailureState carry values. Every subclass
 * constructor calls the int constructor, which only delegates to the no-argument one. The
 * constructors are public, so identity comparison with INSTANCE holds only if callers use INSTANCE
 * instead of creating new objects.
 */
package spay.checkout;

/**
 * States shown by the UI.
 */
public abstract class UiState {

    public static final class CanceledState extends UiState {
        public static final CanceledState INSTANCE = new CanceledState();

        public CanceledState() {
            super(0);
        }
    }

    public static final class ClosedState extends UiState {
        public static final ClosedState INSTANCE = new ClosedState();

        public ClosedState() {
            super(0);
        }
    }

    public static final class ToggleState extends UiState {

        /**
         * The only value this state carries, fixed at construction.
         */
        public final boolean enabled;

        public ToggleState(boolean enabled) {
            super(0);
            this.enabled = enabled;
        }
    }

    public static final class FailureState extends UiState {

        /**
         * code and message are stored as given, with no validation; message may be null.
         */
        public final int code;

        public final String message;

        public FailureState(int code, String message) {
            super(0);
            this.code = code;
            this.message = message;
        }
    }

    public static final class LoadingState extends UiState {
        public static final LoadingState INSTANCE = new LoadingState();

        public LoadingState() {
            super(0);
        }
    }

    public static final class EmptyState extends UiState {
        public static final EmptyState INSTANCE = new EmptyState();

        public EmptyState() {
            super(0);
        }
    }

    /**
     * A separate type from EmptyState and the other singletons, so a check against one does not
     * match the others.
     */
    public static final class Idle extends UiState {
        public static final UiState.Idle INSTANCE = new UiState.Idle();

        public Idle() {
            super(0);
        }
    }

    /**
     * Distinct from EmptyState: a check for one type does not match the other.
     */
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

    /**
     * Does nothing; every subclass reaches it through the int overload below.
     */
    public UiState() {
    }

    // the parameter is an unused marker
    public UiState(int marker) {
        this();
    }
}
