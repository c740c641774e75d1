/*
 * Two helpers for AppCompatImageView. One replaces the image with a drawable resource; the other
 * applies a single colour as the image tint.
 */
package spay.checkout;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

public final class ImageViewUtils {

    public static final void setIcon(AppCompatImageView view, int drawableRes) {
        Resources resources = view.getResources();
        // Loaded with a null theme, so theme attributes inside the drawable are not resolved
        // against the view's theme.
        Drawable icon = ResourcesCompat.getDrawable(resources, drawableRes, null);
        view.setImageDrawable(icon);
    }

    public static final void tintIcon(AppCompatImageView view, int color) {
        // One colour covers every view state, so pressed or disabled states get no separate tint.
        ColorStateList tint = ColorStateList.valueOf(color);
        ImageViewCompat.setImageTintList(view, tint);
    }
}
