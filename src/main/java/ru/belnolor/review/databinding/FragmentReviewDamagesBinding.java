/*
 * Holds the single list of the damages layout; bind finds it by id or throws, naming the missing
 * view.
 */
package ru.belnolor.review.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.review.R;

/**
 * Binds fragment_review_damages.xml: recyclerView.
 */
public final class FragmentReviewDamagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private FragmentReviewDamagesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException when the list is missing and ClassCastException when the root is
   * not a FrameLayout.
   */
  @NonNull
  public static FragmentReviewDamagesBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls through to the throw.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root cast assumes the layout's top element is a FrameLayout.
      return new FragmentReviewDamagesBinding((FrameLayout) rootView, recyclerView);
    }
    // The full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
