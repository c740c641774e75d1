/*
 * Gives typed access to an address pin's text, badge, and top and bottom pin parts under a given
 * root. bind looks up the four by id in that order and stops at the first one missing, throwing
 * with its resource name. Otherwise it returns a binding that keeps the given root uncast.
 */
package ru.belnolor.address.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.address.R;
import ru.belnolor.design_system.components.badge.ComponentBadge;

/**
 * Binds view_address_pin.xml (a merge layout inflated into its custom view): addressText, badge, pinTop, pinBottom.
 */
public final class ViewAddressPinBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ComponentBadge badge;

  /**
   * pinTop and pinBottom are typed only as View, so any view class in the layout fits them.
   */
  @NonNull
  public final View pinTop;

  @NonNull
  public final View pinBottom;

  private ViewAddressPinBinding(@NonNull View rootView, @NonNull TextView addressText, @NonNull ComponentBadge badge, @NonNull View pinTop, @NonNull View pinBottom) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.badge = badge;
    this.pinTop = pinTop;
    this.pinBottom = pinBottom;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddressPinBinding bind(@NonNull View rootView) {
    // Holds the id being tried; a break leaves it on the missing view.
    int id;
    missingId: {
      id = R.id.address_pin_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // A view with this id that is not a ComponentBadge fails the assignment with
      // ClassCastException.
      id = R.id.address_pin_badge;
      ComponentBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.address_pin_top;
      View pinTop = ViewBindings.findChildViewById(rootView, id);
      if (pinTop == null) {
        break missingId;
      }

      id = R.id.address_pin_bottom;
      View pinBottom = ViewBindings.findChildViewById(rootView, id);
      if (pinBottom == null) {
        break missingId;
      }

      // The root is passed without a cast, so any View can serve as the root.
      return new ViewAddressPinBinding(rootView, addressText, badge, pinTop, pinBottom);
    }
    // Example: if text and badge are found but pinTop is missing, id stays at R.id.address_pin_top
    // and the message names it. pinBottom is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
