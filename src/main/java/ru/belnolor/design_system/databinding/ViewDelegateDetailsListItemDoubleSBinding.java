package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.details_list_item_double.s.DetailsListItemDoubleS;

public final class ViewDelegateDetailsListItemDoubleSBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DetailsListItemDoubleS item;

  private ViewDelegateDetailsListItemDoubleSBinding(@NonNull FrameLayout rootView,
      @NonNull DetailsListItemDoubleS item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateDetailsListItemDoubleSBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.d0;
      DetailsListItemDoubleS item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      // The root is cast after the item lookup, so a root that is not a FrameLayout throws
      // ClassCastException here once the item exists.
      return new ViewDelegateDetailsListItemDoubleSBinding((FrameLayout) rootView, item);
    }
    // Reached only by the single break, so id is the item's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
