/*
 * Binds the user-type selector layout, whose one required child is a RecyclerView. bind looks the
 * list up by id under the given root and pairs it with the root, or throws a NullPointerException
 * naming the missing id. The root keeps its plain View type, so no cast is made.
 */
package ru.belnolor.drawer.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.drawer.R;

/**
 * Binds view_drawer_user_type.xml: a View root holding rvDrawerUserType.
 */
public final class ViewDrawerUserTypeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvDrawerUserType;

  private ViewDrawerUserTypeBinding(@NonNull View rootView, @NonNull RecyclerView rvDrawerUserType) {
    this.rootView = rootView;
    this.rvDrawerUserType = rvDrawerUserType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawerUserTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_drawer_user_type;
      RecyclerView rvDrawerUserType = ViewBindings.findChildViewById(rootView, id);
      if (rvDrawerUserType == null) {
        break missingId;
      }

      return new ViewDrawerUserTypeBinding(rootView, rvDrawerUserType);
    }
    // Runs only when the list was not found, so id here is rv_drawer_user_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
