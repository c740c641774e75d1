/*
 * Holds the layout's root and its required loading child. bind looks the child up by id and
 * returns a binding only when it exists.
 */
package ru.belnolor.cars_selling.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.cars_selling.R;

/**
 * Binds cars_selling_a.xml (the offer's loading/error stub): loadingView.
 */
public final class ViewCarsSellingStubBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View loadingView;

  private ViewCarsSellingStubBinding(@NonNull View rootView, @NonNull View loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarsSellingStubBinding bind(@NonNull View rootView) {
    int id = R.id.cars_selling_loading_view;
    View loadingView = ViewBindings.findChildViewById(rootView, id);
    // If the root has no cars_selling_loading_view child, bind throws NullPointerException naming
    // that resource rather than returning a binding with a null field.
    if (loadingView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewCarsSellingStubBinding(rootView, loadingView);
  }
}
