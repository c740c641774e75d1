/*
 * bind looks up the toolbar, the list and the progress view by id, in that order, under a root
 * that must be a LinearLayout, and hands them to the private constructor. The first lookup that
 * returns null ends the labelled block, and the id still held becomes the resource name in the
 * thrown NullPointerException. getRoot returns the root that was given to bind.
 */
package ru.belnolor.settings.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.components.toolbar.DeliToolbar;
import ru.belnolor.settings.R;

/**
 * Binds the subscriptions screen: toolbar, list and progress; every field is non-null once bind
 * returns.
 */
public final class FragmentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DeliToolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progress;

  private FragmentSubscriptionsBinding(@NonNull LinearLayout rootView, @NonNull DeliToolbar toolbar,
      @NonNull RecyclerView recyclerView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other type throws ClassCastException instead of
      // the missing-view error.
      return new FragmentSubscriptionsBinding((LinearLayout) rootView, toolbar, recyclerView, progress);
    }
    // Reached only through a break. For example, a missing recycler_view is reported by its name,
    // and progress is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
