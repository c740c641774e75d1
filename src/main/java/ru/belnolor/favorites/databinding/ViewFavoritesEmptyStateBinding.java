/*
 * Wraps the empty state layout with one required StatusBarView. bind finds it by id under the
 * given root and throws a NullPointerException naming the id when it is absent.
 * FragmentFavoriteAddressesBinding uses this to bind its emptyState include.
 */
package ru.belnolor.favorites.databinding;

import android.view.View;
import ru.belnolor.components.view.StatusBarView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.favorites.R;

/**
 * Binds favorites_view_empty_state.xml: emptyStateView.
 */
public final class ViewFavoritesEmptyStateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StatusBarView emptyStateView;

  private ViewFavoritesEmptyStateBinding(@NonNull View rootView, @NonNull StatusBarView emptyStateView) {
    this.rootView = rootView;
    this.emptyStateView = emptyStateView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoritesEmptyStateBinding bind(@NonNull View rootView) {
    // Set before the lookup, so a failed search can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_state_view;
      StatusBarView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      return new ViewFavoritesEmptyStateBinding(rootView, emptyStateView);
    }
    // Only a break from the labeled block reaches this error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
