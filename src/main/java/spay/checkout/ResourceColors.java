/*
 * Resolves a color resource id through Resources.getColor, passing no theme.
 */
package spay.checkout;

import android.content.res.Resources;

public final class ResourceColors {
    public static int getColor(Resources resources, int id) {
        return resources.getColor(id, null);
    }
}
