/*
 * Gives a story cell typed access to its six child views: the background card, the image, the
 * border, the title, the delete circle and the delete placeholder. bind() looks them up in that
 * fixed order under any root view. It builds the holder only if every lookup succeeds, so all
 * fields are non-null once constructed.
 */
package ru.belnolor.news.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.news.R;

/**
 * A story cell: cover or colour, title, the opened border and the delete button.
 */
public final class ViewNewsImageStoryItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cvBackground;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View vBorder;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView ivDeleteCircle;

  /**
   * Typed as a plain View, not an ImageView, so only View methods are available on it.
   */
  @NonNull
  public final View ivDeletePlaceholder;

  private ViewNewsImageStoryItemBinding(@NonNull View rootView, @NonNull CardView cvBackground, @NonNull ImageView imageView, @NonNull View vBorder, @NonNull TextView title, @NonNull ImageView ivDeleteCircle, @NonNull View ivDeletePlaceholder) {
    this.rootView = rootView;
    this.cvBackground = cvBackground;
    this.imageView = imageView;
    this.vBorder = vBorder;
    this.title = title;
    this.ivDeleteCircle = ivDeleteCircle;
    this.ivDeletePlaceholder = ivDeletePlaceholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewsImageStoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups share one failure exit; the first null result stops the search, and the later
    // views are never looked up.
    missingId: {
      id = R.id.cv_background;
      CardView cvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvBackground == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.v_border;
      View vBorder = ViewBindings.findChildViewById(rootView, id);
      if (vBorder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.iv_delete_circle;
      ImageView ivDeleteCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteCircle == null) {
        break missingId;
      }

      id = R.id.iv_delete_placeholder;
      View ivDeletePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePlaceholder == null) {
        break missingId;
      }

      // No cast of the root is needed here, unlike the FrameLayout-rooted bindings.
      return new ViewNewsImageStoryItemBinding(rootView, cvBackground, imageView, vBorder, title, ivDeleteCircle, ivDeletePlaceholder);
    }
    // getResourceName turns the numeric id into the package:id/name form for the message, so a
    // missing title view is reported by its id name, not by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
