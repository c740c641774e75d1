/*
 * Keeps an on/off flag that starts on. pause and disable both clear it, enable sets it, and reset
 * also sends NavEvent.Reset before setting it.
 */
package spay.checkout;

public final class ToggleController implements ToggleControl {
    public final EventChannel eventSink;
    public boolean enabled;

    public ToggleController(EventChannel eventSink) {
        this.eventSink = eventSink;
        enabled = true;
    }

    @Override
    public final void pause() {
        enabled = false;
    }

    @Override
    public final void reset() {
        // Only reset emits an event; the other methods change the flag without notifying anyone.
        eventSink.send(NavEvent.Reset.INSTANCE);
        enabled = true;
    }

    @Override
    public final void enable() {
        enabled = true;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void disable() {
        enabled = false;
    }
}
