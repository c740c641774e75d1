/*
 * Gives access to the Context, the SdkStorage and the SdkConfig.
 */
package fingerprint.collect;

import android.content.Context;

public interface SdkDependencies {

  Context getContext();

  SdkStorage getStorage();

  SdkConfig getConfig();
}
