/*
 * Holds typed references to the favourites screen's views under a FrameLayout root. bind() looks
 * up the toolbar, the stories list and the placeholder by id, in that order. It builds the holder
 * only when all three are found. Otherwise it throws a NullPointerException that names the first
 * id it could not find.
 */
package ru.belnolor.news.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.inappstory.sdk.stories.ui.list.StoriesList;
import ru.belnolor.components.toolbar.DeliToolbar;
import ru.belnolor.news.R;
import ru.belnolor.news.ui.view.NewsPlaceholderView;

/**
 * The favourite stories: toolbar, the stories list and its placeholder.
 */
public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DeliToolbar toolbar;

  @NonNull
  public final StoriesList storiesList;

  @NonNull
  public final NewsPlaceholderView stateView;

  private FragmentFavoritesBinding(@NonNull FrameLayout rootView, @NonNull DeliToolbar toolbar, @NonNull StoriesList storiesList, @NonNull NewsPlaceholderView stateView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.storiesList = storiesList;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view it was
    // seeking, so the code after the block reports that id.
    missingId: {
      id = R.id.toolbar;
      DeliToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.stories_list;
      StoriesList storiesList = ViewBindings.findChildViewById(rootView, id);
      if (storiesList == null) {
        break missingId;
      }

      id = R.id.state_view;
      NewsPlaceholderView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The cast assumes the given root is a FrameLayout; any other view type throws
      // ClassCastException.
      return new FragmentFavoritesBinding((FrameLayout) rootView, toolbar, storiesList, stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
