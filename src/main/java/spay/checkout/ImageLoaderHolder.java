/*
 * Holds an Android Context together with a Coil ImageLoader so both travel as one dependency.
 */
package spay.checkout;

import android.content.Context;

import coil.ImageLoader;

public final class ImageLoaderHolder {
    public final Context context;
    public final ImageLoader imageLoader;

    public ImageLoaderHolder(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }
}
