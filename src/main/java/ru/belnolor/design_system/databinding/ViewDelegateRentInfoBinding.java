/*
 * Binds a FrameLayout root and the RentInfo component inside it. bind finds the component through
 * the rent_info id, and it is kept in a final field.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.rent_info.RentInfo;

/**
 * Binding of R.layout.view_delegate_rent_info: rentInfo. Binds a FrameLayout root.
 */
public final class ViewDelegateRentInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RentInfo rentInfo;

  private ViewDelegateRentInfoBinding(@NonNull FrameLayout rootView, @NonNull RentInfo rentInfo) {
    this.rootView = rootView;
    this.rentInfo = rentInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelegateRentInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup so that the code after the block can report which view
      // was absent.
      id = R.id.rent_info;
      RentInfo rentInfo = ViewBindings.findChildViewById(rootView, id);
      if (rentInfo == null) {
        break missingId;
      }

      // Reached only with a non-null rentInfo. The cast to FrameLayout throws ClassCastException
      // if the layout's root is of another type.
      return new ViewDelegateRentInfoBinding((FrameLayout) rootView, rentInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
