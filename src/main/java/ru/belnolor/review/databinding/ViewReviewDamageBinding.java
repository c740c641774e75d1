/*
 * Holds the image, label and progress bar of the damage item layout. bind finds them by id in that
 * order and throws naming the first one not found.
 */
package ru.belnolor.review.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.belnolor.review.R;

/**
 * Binds view_review_damage.xml (merged into ReviewDamageView): image, label, progress.
 */
public final class ViewReviewDamageBinding implements ViewBinding {
  /**
   * The root is kept as a plain View, not cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private ViewReviewDamageBinding(@NonNull View rootView, @NonNull ImageView image, @NonNull TextView label, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
    this.progress = progress;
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
  public static ViewReviewDamageBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error names the view not found.
    int id;
    // A break skips the return and falls through to the throw.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // The root is stored as passed, with no cast.
      return new ViewReviewDamageBinding(rootView, image, label, progress);
    }
    // The full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
