/*
 * Holds the required views of the review screen layout. bind looks each one up by id in order and
 * builds the binding only when all are found; otherwise it throws, naming the first missing view.
 */
package ru.belnolor.review.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.review.R;
import ru.belnolor.review.ui.review.view.ReviewActionsView;

/**
 * Binds fragment_review.xml: recyclerView, torchButton, bottomContainer, actionsView, actionsPlaceholder.
 */
public final class FragmentReviewBinding implements ViewBinding {
  /**
   * The layout root is expected to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView torchButton;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final ReviewActionsView actionsView;

  @NonNull
  public final View actionsPlaceholder;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private FragmentReviewBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ImageView torchButton, @NonNull FrameLayout bottomContainer, @NonNull ReviewActionsView actionsView, @NonNull View actionsPlaceholder) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.torchButton = torchButton;
    this.bottomContainer = bottomContainer;
    this.actionsView = actionsView;
    this.actionsPlaceholder = actionsPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException when a view is missing and ClassCastException when the root is not
   * a FrameLayout.
   */
  @NonNull
  public static FragmentReviewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error can name the first view not found.
    int id;
    // Any break leaves this labeled block and falls through to the throw below.
    missingId: {
      // Views are checked in field order, recyclerView first.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.torch_button;
      ImageView torchButton = ViewBindings.findChildViewById(rootView, id);
      if (torchButton == null) {
        break missingId;
      }
      id = R.id.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }
      id = R.id.actions_view;
      ReviewActionsView actionsView = ViewBindings.findChildViewById(rootView, id);
      if (actionsView == null) {
        break missingId;
      }
      id = R.id.actions_placeholder;
      View actionsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (actionsPlaceholder == null) {
        break missingId;
      }
      // The root cast assumes the layout's top element is a FrameLayout.
      return new FragmentReviewBinding((FrameLayout) rootView, recyclerView, torchButton, bottomContainer, actionsView, actionsPlaceholder);
    }
    // getResourceName gives the full name, package, type and entry together.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
