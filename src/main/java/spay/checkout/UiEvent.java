/*
 * UI events as a closed class hierarchy: Payload wraps EventData, while Cancelled and Dismissed
 * carry nothing and expose shared instances.
 */
package spay.checkout;

public abstract class UiEvent {

    /**
     * Ignores its argument and only delegates to the no-argument constructor; every subclass
     * passes 0.
     */
    public UiEvent(int marker) {
        this();
    }

    public UiEvent() {}

    public static final class Payload extends UiEvent {
        public final EventData payload;

        public Payload(EventData payload) {
            super(0);
            this.payload = payload;
        }
    }

    public static final class Cancelled extends UiEvent {
        public static final UiEvent.Cancelled INSTANCE = new UiEvent.Cancelled();

        public Cancelled() {
            super(0);
        }
    }

    public static final class Dismissed extends UiEvent {
        public static final UiEvent.Dismissed INSTANCE = new UiEvent.Dismissed();

        public Dismissed() {
            super(0);
        }
    }

}
