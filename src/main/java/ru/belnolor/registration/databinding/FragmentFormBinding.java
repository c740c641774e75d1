/*
 * Gives a FrameLayout screen typed fields for its toolbar, list, inner FrameLayout, text, button,
 * progress bar and an included nav bar. bind checks seven children in a fixed order and throws at
 * the first missing one. The nav bar is the one child not kept as a view; it is wrapped in its own
 * ViewNavBarBinding, so its inner views are reached through that nested binding.
 */
package ru.belnolor.registration.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.components.databinding.ViewNavBarBinding;
import ru.belnolor.components.toolbar.DeliToolbar;

import ru.belnolor.registration.R;

/**
 * Binds fragment_form.xml: a FrameLayout root holding toolbar, recyclerView, rootContainer, disclaimer, buttonNext, progressBar, navBarLayout.
 */
public final class FragmentFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DeliToolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Distinct from rootView: both are FrameLayouts, but this one is a child found by
   * R.id.root_container, while rootView is the view passed to bind.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ViewNavBarBinding navBarLayout;

  private FragmentFormBinding(@NonNull FrameLayout rootView, @NonNull DeliToolbar toolbar, @NonNull RecyclerView recyclerView, @NonNull FrameLayout rootContainer, @NonNull TextView disclaimer, @NonNull Button buttonNext, @NonNull ProgressBar progressBar, @NonNull ViewNavBarBinding navBarLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.rootContainer = rootContainer;
    this.disclaimer = disclaimer;
    this.buttonNext = buttonNext;
    this.progressBar = progressBar;
    this.navBarLayout = navBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormBinding bind(@NonNull View rootView) {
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

      id = R.id.root_container;
      FrameLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.nav_bar_layout;
      // Fetched as a plain View because only the included layout's root is needed here; the typed
      // access comes from the nested bind call below.
      View navBarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (navBarLayoutView == null) {
        break missingId;
      }
      // Runs only after the include root was found, so the nested bind receives a non-null view.
      // Whatever it checks inside the nav bar is up to ViewNavBarBinding.
      ViewNavBarBinding navBarLayout = ViewNavBarBinding.bind(navBarLayoutView);

      return new FragmentFormBinding((FrameLayout) rootView, toolbar, recyclerView, rootContainer, disclaimer, buttonNext, progressBar, navBarLayout);
    }
    // With seven lookups, id holds whichever failed first. For example, if the first five succeed
    // and progress_bar is missing, the message names R.id.progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
