package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.details_list_item_double.l.DetailsListItemDoubleL;

public final class ViewDelegateDetailsListItemDoubleLBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DetailsListItemDoubleL item;

  private ViewDelegateDetailsListItemDoubleLBinding(@NonNull FrameLayout rootView,
      @NonNull DetailsListItemDoubleL item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateDetailsListItemDoubleLBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b0;
      DetailsListItemDoubleL item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      // The root is cast after the item lookup, so a root that is not a FrameLayout throws
      // ClassCastException here once the item exists.
      return new ViewDelegateDetailsListItemDoubleLBinding((FrameLayout) rootView, item);
    }
    // Reached only by the single break, so id is the item's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
