/*
 * Binds a layout holding a single IconListItem inside a FrameLayout; bind looks the item up once
 * and keeps it beside the root.
 */
package ru.belnolor.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.R;
import ru.belnolor.deli_ui_kit.list_item.icon.IconListItem;

/**
 * Binds view_list_item_delegate.xml: a FrameLayout root holding listItem.
 */
public final class ViewListItemDelegateBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the ViewBinding return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconListItem listItem;

  private ViewListItemDelegateBinding(@NonNull FrameLayout rootView, @NonNull IconListItem listItem) {
    this.rootView = rootView;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemDelegateBinding bind(@NonNull View rootView) {
    // Only list_item is looked up, so any failure names that id.
    int id;
    missingId: {
      id = R.id.list_item;
      IconListItem listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new ViewListItemDelegateBinding((FrameLayout) rootView, listItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException carrying the resource name, ending in id/list_item.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
