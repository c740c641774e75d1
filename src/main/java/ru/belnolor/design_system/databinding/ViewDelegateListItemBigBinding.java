/*
 * Binds a FrameLayout root and the ListItemBig component it holds. bind resolves the component
 * once, and both are then kept in final fields for the life of the binding.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.list_item_big.ListItemBig;

/**
 * Binding of R.layout.view_delegate_list_item_big: listItemBig. Binds a FrameLayout root.
 */
public final class ViewDelegateListItemBigBinding implements ViewBinding {
  /**
   * Stored already cast, so getRoot can return a FrameLayout without casting on each call.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListItemBig listItemBig;

  private ViewDelegateListItemBigBinding(@NonNull FrameLayout rootView, @NonNull ListItemBig listItemBig) {
    this.rootView = rootView;
    this.listItemBig = listItemBig;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateListItemBigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_item_big;
      // A null result means no descendant of rootView has id list_item_big. Control then leaves
      // the block with id still set to that id.
      ListItemBig listItemBig = ViewBindings.findChildViewById(rootView, id);
      if (listItemBig == null) {
        break missingId;
      }

      return new ViewDelegateListItemBigBinding((FrameLayout) rootView, listItemBig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
