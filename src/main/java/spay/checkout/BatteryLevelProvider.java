/*
 * Gives the battery charge as a percentage string, from one sticky battery broadcast captured at
 * construction, so every later call repeats that snapshot.
 */
package spay.checkout;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class BatteryLevelProvider implements BatteryLevelSource {
    public final Intent batteryIntent;

    public BatteryLevelProvider(Context context) {
        // A null receiver registers nothing and just returns the current sticky intent, or null if
        // there is none.
        this.batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }

    @Override // spay.checkout.BatteryLevelSource
    public final String getBatteryLevel() {
        Intent intent = this.batteryIntent;
        if (intent != null) {
            // Multiplying before the float division keeps the fraction: level 45 with scale 100
            // gives 4500 / 100, returned as "45.0".
            return String.valueOf((float) (intent.getIntExtra("level", -1) * 100) / intent.getIntExtra("scale", -1));
        }
        return "";
    }
}
