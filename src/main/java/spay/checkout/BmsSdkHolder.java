/*
 * Creates the SDK in the constructor, handing itself to the builder's b and keeping what a returns
 * as sdk; its own a(String) throws an SdkInitException carrying the given text, and b() does
 * nothing.
 */
package spay.checkout;

import android.content.Context;

import zone.bi.mobile.sdk.BmsSdk;
import zone.bi.mobile.sdk.BmsSdkBuilder;
import zone.bi.mobile.sdk.BmsSdkDependencies;
import zone.bi.mobile.sdk.BmsSdkInitListener;

public final class BmsSdkHolder implements BmsSdkInitListener {
    public final BmsSdk sdk;

    public BmsSdkHolder(Context context, SdkSettings config, BmsSdkDependencies dependencies) {
        this.sdk = new BmsSdkBuilder(context, config, dependencies)
                .b(this)
                .a();
    }

    @Override
    public final void a(String error) {
        throw new SdkInitException(error);
    }

    @Override
    public final void b() { /* no-op */ }
}
