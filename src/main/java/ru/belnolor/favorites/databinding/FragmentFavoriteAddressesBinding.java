/*
 * Holds typed references to the favourites list screen's views, found once by id under a given
 * root in bind. The included layouts empty_view and empty_state are wrapped in their own binding
 * classes. bind looks the ids up in a fixed order inside a labeled block. The first absent id
 * breaks out and is reported by resource name in a NullPointerException, so a layout that drops or
 * renames any of these ids fails when bind runs.
 */
package ru.belnolor.favorites.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import ru.belnolor.components.toolbar.DeliToolbar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.favorites.R;

/**
 * Binds fragment_favorite_addresses.xml: toolbar, list, empty state and add button.
 */
public final class FragmentFavoriteAddressesBinding implements ViewBinding {
  /**
   * Returned as is by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DeliToolbar toolbar;

  @NonNull
  public final RecyclerView rvFavoritesList;

  @NonNull
  public final Group groupEmptyList;

  @NonNull
  public final ViewFavoritesEmptyListBinding emptyView;

  @NonNull
  public final ViewFavoritesEmptyStateBinding emptyState;

  @NonNull
  public final FrameLayout cvAddFavorite;

  @NonNull
  public final TextView tvAdd;

  /**
   * Private, so only bind creates instances, and each field is set only after its view has been
   * found.
   */
  private FragmentFavoriteAddressesBinding(@NonNull View rootView, @NonNull DeliToolbar toolbar, @NonNull RecyclerView rvFavoritesList, @NonNull Group groupEmptyList, @NonNull ViewFavoritesEmptyListBinding emptyView, @NonNull ViewFavoritesEmptyStateBinding emptyState, @NonNull FrameLayout cvAddFavorite, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rvFavoritesList = rvFavoritesList;
    this.groupEmptyList = groupEmptyList;
    this.emptyView = emptyView;
    this.emptyState = emptyState;
    this.cvAddFavorite = cvAddFavorite;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteAddressesBinding bind(@NonNull View rootView) {
    // Holds the id being searched at each step, so after a break it names the missing view.
    int id;
    // Any break jumps past the return to the error code below.
    missingId: {
      id = R.id.toolbar;
      DeliToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.rv_favorites_list;
      RecyclerView rvFavoritesList = ViewBindings.findChildViewById(rootView, id);
      if (rvFavoritesList == null) {
        break missingId;
      }
      id = R.id.group_empty_list;
      Group groupEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (groupEmptyList == null) {
        break missingId;
      }
      id = R.id.empty_view;
      // Found as a plain View and then bound by its own binding, which throws in the same way if
      // its inner views are missing.
      View emptyViewView = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewView == null) {
        break missingId;
      }
      ViewFavoritesEmptyListBinding emptyView = ViewFavoritesEmptyListBinding.bind(emptyViewView);
      id = R.id.empty_state;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      ViewFavoritesEmptyStateBinding emptyState = ViewFavoritesEmptyStateBinding.bind(emptyStateView);
      id = R.id.cv_add_favorite;
      FrameLayout cvAddFavorite = ViewBindings.findChildViewById(rootView, id);
      if (cvAddFavorite == null) {
        break missingId;
      }
      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }
      return new FragmentFavoriteAddressesBinding(rootView, toolbar, rvFavoritesList, groupEmptyList, emptyView, emptyState, cvAddFavorite, tvAdd);
    }
    // Reached only through a break. getResourceName turns the id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
