/*
 * Gives typed access to the two text views of a search item row under one root; bind finds both
 * and getRoot returns the root it was given.
 */
package ru.belnolor.address.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.address.R;

/**
 * Binds view_search_item.xml: primaryText, secondaryText.
 */
public final class ViewSearchItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private ViewSearchItemBinding(@NonNull View rootView, @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // The primary text is looked up first. When both views are absent the error names
    // search_item_primary, and when only the secondary is missing it names search_item_secondary.
    missingId: {
      id = R.id.search_item_primary;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.search_item_secondary;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new ViewSearchItemBinding(rootView, primaryText, secondaryText);
    }
    // The message uses the id's full resource name, so the missing view can be located in the
    // layout by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
