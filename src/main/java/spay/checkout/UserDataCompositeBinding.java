/*
 * View binding for the user data composite layout. inflate inflates the layout, adds it to root,
 * and then finds the logo view and the user icon view by ID. It returns a binding that holds those
 * two views with the root FrameLayout, and getRoot gives back that FrameLayout.
 */
package spay.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import spay.sdk.R;
import spay.sdk.view.MerchantLogoCompositeView;

public final class UserDataCompositeBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final MerchantLogoCompositeView logoView;
    public final ShapeableImageView userIconView;

    public UserDataCompositeBinding(
            FrameLayout rootView,
            MerchantLogoCompositeView logoView,
            ShapeableImageView userIconView
    ) {
        this.rootView = rootView;
        this.logoView = logoView;
        this.userIconView = userIconView;
    }

    public static UserDataCompositeBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // The view is inflated with attachToParent false and added by hand on the next line, so
        // root must be non-null; the layout's top view must be a FrameLayout or the cast that
        // follows throws.
        View view = inflater.inflate(R.layout.spay_composite_layout_user_data, root, false);
        root.addView(view);
        FrameLayout rootView = (FrameLayout) view;
        int id = R.id.spay_sclud_iv_logo;
        MerchantLogoCompositeView logoView = (MerchantLogoCompositeView) ViewBindings.findChildViewById(view, id);
        if (logoView != null) {
            // id is reassigned before each lookup so that, when a lookup fails, it still names the
            // view that was not found.
            id = R.id.spay_sclud_iv_user_icon;
            ShapeableImageView userIconView = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (userIconView != null) {
                return new UserDataCompositeBinding(rootView, logoView, userIconView);
            }
        }
        // Reached only when a lookup returned null, and the view is already in root by then; the
        // message names the missing view's resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
