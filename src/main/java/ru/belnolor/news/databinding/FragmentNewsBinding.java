/*
 * Gives the news feed screen typed access to its toolbar, stories list and loader placeholder. All
 * three are found as children of a FrameLayout root. bind() is the only way to get an instance. It
 * returns a holder with every field non-null, or throws naming the first view it could not find.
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
 * The news feed: toolbar, the stories list and its placeholder.
 */
public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DeliToolbar toolbar;

  @NonNull
  public final StoriesList storiesList;

  @NonNull
  public final NewsPlaceholderView loader;

  private FragmentNewsBinding(@NonNull FrameLayout rootView, @NonNull DeliToolbar toolbar, @NonNull StoriesList storiesList, @NonNull NewsPlaceholderView loader) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.storiesList = storiesList;
    this.loader = loader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block works as a single exit for failures: id holds the last id looked up,
    // which is the one that came back null.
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

      id = R.id.loader;
      NewsPlaceholderView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so inflating this binding over a root of another type
      // throws ClassCastException.
      return new FragmentNewsBinding((FrameLayout) rootView, toolbar, storiesList, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
