/*
 * Gives access to a Registry, an IntSource and a per-Context ComponentProvider. It also reports
 * whether the component is enabled and available.
 */
package fingerprint.collect;

import android.content.Context;

import zone.bi.mobile.fingerprint.impl.cs.ComponentProvider;

public interface FingerprintComponent {

    Registry getRegistry();

    boolean isAvailable(Context context);

    boolean isEnabled();

    ComponentProvider getProvider(Context context);

    IntSource getIntSource();
}
