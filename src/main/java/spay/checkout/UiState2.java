/*
 * Three UI states, loaded, loading and empty, each without data and with a shared INSTANCE.
 * ErrorViewTracker detects Loaded with an instanceof test, so freshly built instances match as
 * well.
 */
package spay.checkout;

public abstract class UiState2 {

    public UiState2(int marker) {
        this();
    }

    public UiState2() {}

    public static final class Loaded extends UiState2 {
        public static final UiState2.Loaded INSTANCE = new UiState2.Loaded();

        public Loaded() {
            super(0);
        }
    }

    public static final class Loading extends UiState2 {
        public static final UiState2.Loading INSTANCE = new UiState2.Loading();

        public Loading() {
            super(0);
        }
    }

    public static final class Empty extends UiState2 {
        public static final UiState2.Empty INSTANCE = new UiState2.Empty();

        public Empty() {
            super(0);
        }
    }

}
