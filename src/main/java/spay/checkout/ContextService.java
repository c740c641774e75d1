package spay.checkout;

import android.content.Context;

/** The application context the SDK's services run in. */
public interface ContextService {
    Context getContext();
}
