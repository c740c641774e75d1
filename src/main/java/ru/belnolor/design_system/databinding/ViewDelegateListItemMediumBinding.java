/*
 * Pairs a FrameLayout root with the ListItemMedium component inside it. bind finds the component
 * by id under the root, then casts the root and builds the binding. If the component is absent, it
 * throws a NullPointerException whose message carries the id's resource name.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.list_item_medium.ListItemMedium;

/**
 * Binding of R.layout.view_delegate_list_item_medium: listItemMedium. Binds a FrameLayout root.
 */
public final class ViewDelegateListItemMediumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListItemMedium listItemMedium;

  private ViewDelegateListItemMediumBinding(@NonNull FrameLayout rootView, @NonNull ListItemMedium listItemMedium) {
    this.rootView = rootView;
    this.listItemMedium = listItemMedium;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateListItemMediumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_item_medium;
      // Unlike findViewById on the root, this lookup skips the root itself and searches only its
      // children and their subtrees.
      ListItemMedium listItemMedium = ViewBindings.findChildViewById(rootView, id);
      if (listItemMedium == null) {
        break missingId;
      }

      return new ViewDelegateListItemMediumBinding((FrameLayout) rootView, listItemMedium);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
