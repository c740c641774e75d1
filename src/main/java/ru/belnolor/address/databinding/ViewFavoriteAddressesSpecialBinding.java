/*
 * Wraps the single container LinearLayout found under a root view; bind builds the binding and
 * getRoot returns that root.
 */
package ru.belnolor.address.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.address.R;

/**
 * Binds view_favorite_addresses_special.xml: container.
 */
public final class ViewFavoriteAddressesSpecialBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * The constructor is private, so every instance comes from bind and holds a non-null container.
   */
  private ViewFavoriteAddressesSpecialBinding(@NonNull View rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoriteAddressesSpecialBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labelled block either returns the binding or falls through to the
    // throw, whose message names special_addresses_container as the missing id.
    missingId: {
      id = R.id.special_addresses_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ViewFavoriteAddressesSpecialBinding(rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
