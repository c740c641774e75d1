package spay.checkout;

import android.content.Context;

/** Stores the device id used by the analytics stream. */
public interface DeviceIdStore {
    void store(Context context, String value);
}
