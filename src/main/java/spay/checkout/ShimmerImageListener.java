/*
 * Coil request listener that swaps a shimmer placeholder for the image: the shimmer runs while
 * loading and hides when the request ends, and on failure a fallback drawable is shown instead.
 */
package spay.checkout;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import com.facebook.shimmer.ShimmerFrameLayout;

import timber.log.Timber;

public final class ShimmerImageListener implements ImageRequest.Listener {
    public final ShimmerFrameLayout shimmerLayout;
    public final ImageView imageView;
    public final Drawable placeholderDrawable;

    public ShimmerImageListener(ShimmerFrameLayout shimmerLayout, ImageView imageView, Drawable placeholderDrawable) {
        this.shimmerLayout = shimmerLayout;
        this.imageView = imageView;
        this.placeholderDrawable = placeholderDrawable;
    }

    @Override
    public void onStart(ImageRequest request) {
        this.shimmerLayout.startShimmer();
        this.shimmerLayout.setVisibility(View.VISIBLE);
        // Each callback ends by calling the interface default after its own view changes.
        ImageRequest.Listener.super.onStart(request);
    }

    @Override
    public void onError(ImageRequest request, ErrorResult result) {
        // The failure is logged at debug level under a fixed tag; it is not rethrown.
        Timber.Forest.tag("IMAGE REQUEST LISTENER EXCEPTION").d(result.getThrowable());
        this.shimmerLayout.stopShimmer();
        this.shimmerLayout.setVisibility(View.GONE);
        ImageView imageView = this.imageView;
        imageView.setImageDrawable(this.placeholderDrawable);
        imageView.setVisibility(View.VISIBLE);
        ImageRequest.Listener.super.onError(request, result);
    }

    @Override
    public void onSuccess(ImageRequest request, SuccessResult result) {
        // Success only changes visibility; no drawable is set here, and the shimmer stops before
        // it is hidden.
        this.shimmerLayout.stopShimmer();
        this.shimmerLayout.setVisibility(View.GONE);
        this.imageView.setVisibility(View.VISIBLE);
        ImageRequest.Listener.super.onSuccess(request, result);
    }
}
