/*
 * Exposes an Android Context together with an untyped set of entries.
 */
package fingerprint.collect;

import android.content.Context;

import java.util.Set;

public interface ContextHolder {

  Context getContext();

  Set getEntries();
}
