/*
 * Pairs a root view with two image views and one text view found by id beneath that root. bind
 * searches image_left, title and image_right in that order and builds the holder only when all
 * three are present. Any gap ends in an exception instead of a partly filled object.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;

/**
 * Binding of R.layout.component_label_map: imageLeft, title, imageRight. Binds the root of the merged layout.
 */
public final class ComponentLabelMapBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imageLeft;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView imageRight;

  private ComponentLabelMapBinding(@NonNull View rootView, @NonNull AppCompatImageView imageLeft, @NonNull AppCompatTextView title, @NonNull AppCompatImageView imageRight) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.title = title;
    this.imageRight = imageRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLabelMapBinding bind(@NonNull View rootView) {
    int id;
    // The label missingId and the String declared after the block can share a name, because Java
    // keeps statement labels in a namespace separate from variables.
    missingId: {
      id = R.id.image_left;
      AppCompatImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.image_right;
      AppCompatImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, which is what lets the fields be
      // declared final and @NonNull.
      return new ComponentLabelMapBinding(rootView, imageLeft, title, imageRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
