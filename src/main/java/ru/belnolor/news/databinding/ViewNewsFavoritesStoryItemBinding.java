/*
 * Binds the favourites cell: a single RecyclerView found by id under any kind of root view. bind()
 * throws a NullPointerException naming the id when the list is absent.
 */
package ru.belnolor.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.news.R;

/**
 * The favourites cell: a grid of covers.
 */
public final class ViewNewsFavoritesStoryItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rv;

  private ViewNewsFavoritesStoryItemBinding(@NonNull View rootView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewsFavoritesStoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any layout type can serve as this cell's
      // root.
      return new ViewNewsFavoritesStoryItemBinding(rootView, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
