/*
 * Holds typed references to a rating layout's root FrameLayout, its RecyclerView and its
 * ProgressBar. bind is the only way to get an instance: it looks up recycler, then progress, under
 * the given root. It either returns a binding with both views or throws, and the error message
 * names whichever view was missing.
 */
package ru.belnolor.rating.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.rating.R;

/**
 * The older rating screen: its list and loading progress.
 */
public final class ActivityRatingHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ProgressBar progress;

  /**
   * The constructor is private, so every instance passes through bind's lookups and holds non-null
   * views.
   */
  private ActivityRatingHostBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRatingHostBinding bind(@NonNull View rootView) {
    int id;
    // This is a labelled block: a break jumps past the return to the error path, with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another class fails with a
      // ClassCastException.
      return new ActivityRatingHostBinding((FrameLayout) rootView, recycler, progress);
    }
    // getResourceName gives the full resource name, for example package:id/progress when only the
    // progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
