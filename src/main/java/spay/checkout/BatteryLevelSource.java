package spay.checkout;

/** The device's battery level, as a percentage text. */
public interface BatteryLevelSource {
    String getBatteryLevel();
}
