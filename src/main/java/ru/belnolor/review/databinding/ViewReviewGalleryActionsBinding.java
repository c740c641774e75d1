/*
 * Holds the text, add button and next button of the gallery actions layout. bind finds them by id
 * in that order and builds the binding only when all three exist, otherwise it throws naming the
 * first one not found.
 */
package ru.belnolor.review.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.deli_ui_kit.button.ActionButton;
import ru.belnolor.review.R;

/**
 * Binds view_review_gallery_actions.xml (merged into ReviewGalleryActionsView): textView,
 * addButton and nextButton.
 */
public final class ViewReviewGalleryActionsBinding implements ViewBinding {
  /**
   * The root is kept as a plain View, not cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textView;

  /**
   * Typed as a TextView, so any view of that class or a subclass fits.
   */
  @NonNull
  public final TextView addButton;

  @NonNull
  public final ActionButton nextButton;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private ViewReviewGalleryActionsBinding(@NonNull View rootView, @NonNull TextView textView,
      @NonNull TextView addButton, @NonNull ActionButton nextButton) {
    this.rootView = rootView;
    this.textView = textView;
    this.addButton = addButton;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException when any of the three views is missing.
   */
  @NonNull
  public static ViewReviewGalleryActionsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error names the view not found.
    int id;
    // A break skips the return and falls through to the throw.
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.add_button;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }
      id = R.id.next_button;
      // The type comes from the local declaration, so a view of another class fails with
      // ClassCastException.
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      // The root is stored as passed, with no cast.
      return new ViewReviewGalleryActionsBinding(rootView, textView, addButton, nextButton);
    }
    // The full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
