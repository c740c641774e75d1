/*
 * Binds the FAQ categories layout under a FrameLayout root. bind finds the toolbar, list, progress
 * bar and empty text, then the two included layouts, each by id and in that order. The included
 * action button and nav bar are bound through their own bind methods, so a child missing inside
 * them fails there, before this binding exists. The first view missing here ends the lookup and is
 * named in a NullPointerException.
 */
package ru.belnolor.faq.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.databinding.ViewActionButtonDelegateBinding;
import ru.belnolor.components.databinding.ViewNavBarBinding;
import ru.belnolor.components.toolbar.DeliToolbar;
import ru.belnolor.faq.R;

/**
 * Binds the FAQ categories screen: toolbar, list, progress, empty text, the included action button
 * and nav bar; every field is non-null once bind returns.
 */
public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DeliToolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ViewActionButtonDelegateBinding actionLayout;

  @NonNull
  public final ViewNavBarBinding navBarLayout;

  private FragmentCategoriesBinding(@NonNull FrameLayout rootView, @NonNull DeliToolbar toolbar,
      @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressView,
      @NonNull TextView emptyView, @NonNull ViewActionButtonDelegateBinding actionLayout,
      @NonNull ViewNavBarBinding navBarLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.progressView = progressView;
    this.emptyView = emptyView;
    this.actionLayout = actionLayout;
    this.navBarLayout = navBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      DeliToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.action_layout;
      // Looked up as a plain View because the field holds the included layout's binding, not the
      // view itself.
      View actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }
      // The include is bound right after its lookup, so its own missing-view error is thrown
      // before nav_bar_layout is searched.
      ViewActionButtonDelegateBinding binding_actionLayout = ViewActionButtonDelegateBinding.bind(actionLayout);

      id = R.id.nav_bar_layout;
      View navBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (navBarLayout == null) {
        break missingId;
      }
      ViewNavBarBinding binding_navBarLayout = ViewNavBarBinding.bind(navBarLayout);

      // The FrameLayout cast runs last, so a root of another type passes every lookup and then
      // fails with a ClassCastException.
      return new FragmentCategoriesBinding((FrameLayout) rootView, toolbar, recyclerView,
          progressView, emptyView, binding_actionLayout, binding_navBarLayout);
    }
    // Reached only through a break, so id holds the failed lookup; for example, it is empty_view
    // when the first three views exist but the empty text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
