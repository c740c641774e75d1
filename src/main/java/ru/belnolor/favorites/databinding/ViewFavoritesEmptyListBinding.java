/*
 * Wraps the empty list layout with a single required view, the NavBarView icon. bind finds it by
 * id under the given root and throws a NullPointerException naming the id when it is absent.
 * FragmentFavoriteAddressesBinding uses this to bind its emptyView include.
 */
package ru.belnolor.favorites.databinding;

import android.view.View;
import ru.belnolor.components.view.NavBarView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.favorites.R;

/**
 * Binds favorites_view_empty_list.xml: viewEmptyListIcon.
 */
public final class ViewFavoritesEmptyListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NavBarView viewEmptyListIcon;

  private ViewFavoritesEmptyListBinding(@NonNull View rootView, @NonNull NavBarView viewEmptyListIcon) {
    this.rootView = rootView;
    this.viewEmptyListIcon = viewEmptyListIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoritesEmptyListBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the error below can name it.
    int id;
    missingId: {
      id = R.id.view_empty_list_icon;
      NavBarView viewEmptyListIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyListIcon == null) {
        break missingId;
      }
      return new ViewFavoritesEmptyListBinding(rootView, viewEmptyListIcon);
    }
    // Reached only when the icon lookup breaks out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
