package spay.checkout;

/** An on/off switch that can also be paused and reset. */
public interface ToggleControl {
    void pause();

    void reset();

    void enable();

    boolean isEnabled();

    void disable();
}
