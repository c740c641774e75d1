/*
 * Gives typed access to the subscriptions host screen's views under a FrameLayout root: a page
 * header, the recycler, an actions container, a progress bar and a screen-lock view. bind looks
 * the five up by id in that order. The first one not found stops the search and makes bind throw
 * with its resource name. Otherwise bind returns a binding that holds the root cast to
 * FrameLayout.
 */
package ru.belnolor.account_subscriptions.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.account_subscriptions.R;
import ru.belnolor.design_system.components.page_header.PageHeader;

/**
 * Binds the subscriptions root layout.
 */
public final class FragmentHostSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PageHeader customTopBar;

  @NonNull
  public final RecyclerView recyclerVw;

  @NonNull
  public final FrameLayout actionsContainer;

  @NonNull
  public final ProgressBar progressView;

  /**
   * Typed only as View, so any view class in the layout can fill this field.
   */
  @NonNull
  public final View screenLockView;

  private FragmentHostSubscriptionsBinding(@NonNull FrameLayout rootView, @NonNull PageHeader customTopBar, @NonNull RecyclerView recyclerVw, @NonNull FrameLayout actionsContainer, @NonNull ProgressBar progressView, @NonNull View screenLockView) {
    this.rootView = rootView;
    this.customTopBar = customTopBar;
    this.recyclerVw = recyclerVw;
    this.actionsContainer = actionsContainer;
    this.progressView = progressView;
    this.screenLockView = screenLockView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostSubscriptionsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      // The checks run top to bottom and stop at the first miss. When several views are absent,
      // the message names only the earliest one, which is the header if it is among them.
      id = R.id.custom_top_bar;
      PageHeader customTopBar = ViewBindings.findChildViewById(rootView, id);
      if (customTopBar == null) {
        break missingId;
      }
      id = R.id.recycler_vw;
      RecyclerView recyclerVw = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVw == null) {
        break missingId;
      }
      id = R.id.actions_container;
      FrameLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }
      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      id = R.id.screen_lock_view;
      View screenLockView = ViewBindings.findChildViewById(rootView, id);
      if (screenLockView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child is found; a root of another class
      // throws ClassCastException here.
      return new FragmentHostSubscriptionsBinding((FrameLayout) rootView, customTopBar, recyclerVw, actionsContainer, progressView, screenLockView);
    }
    // Example: if the progress bar is the first missing view, id is R.id.progress_view and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
