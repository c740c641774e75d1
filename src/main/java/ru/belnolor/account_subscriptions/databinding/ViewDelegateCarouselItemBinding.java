/*
 * Gives typed access to a carousel item's icon, title and nested recycler under a LinearLayout
 * root. bind looks them up by id in the order icon, title, recycler, and stops at the first one
 * not found, throwing with its resource name. Otherwise it casts the root to LinearLayout and
 * returns the binding, whose getRoot returns that root.
 */
package ru.belnolor.account_subscriptions.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.account_subscriptions.R;

/**
 * Binds view_delegate_carousel_item.xml.
 */
public final class ViewDelegateCarouselItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView recycler;

  private ViewDelegateCarouselItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateCarouselItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so the failure path can report it after a break.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout, even when
      // all three children exist.
      return new ViewDelegateCarouselItemBinding((LinearLayout) rootView, icon, title, recycler);
    }
    // Example: if icon and title are found but recycler is absent, id stays at R.id.recycler,
    // which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
