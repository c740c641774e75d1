/*
 * Gives typed access to six views of a 40 chip, all found under a given root: a content layout, an
 * icon container and icon image, a title, and a counter container with its counter text. bind()
 * looks up the six views in that order and stops at the first one missing, throwing with that
 * view's resource name. Otherwise it returns a binding with every field set, and getRoot() returns
 * the root view unchanged.
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;

/**
 * Binding of R.layout.i: content, imageIconContainer, iconImage, title, containerCounter, tvCounter. Binds the root of the merged layout.
 */
public final class ComponentChip40Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout imageIconContainer;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView title;

  /**
   * containerCounter and tvCounter are bound as two views, so the container and the counter text
   * can be handled separately.
   */
  @NonNull
  public final FrameLayout containerCounter;

  @NonNull
  public final AppCompatTextView tvCounter;

  private ComponentChip40Binding(@NonNull View rootView, @NonNull ConstraintLayout content, @NonNull FrameLayout imageIconContainer, @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView title, @NonNull FrameLayout containerCounter, @NonNull AppCompatTextView tvCounter) {
    this.rootView = rootView;
    this.content = content;
    this.imageIconContainer = imageIconContainer;
    this.iconImage = iconImage;
    this.title = title;
    this.containerCounter = containerCounter;
    this.tvCounter = tvCounter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChip40Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Each id is assigned before its lookup. If image_icon_container is missing, id holds it
      // when the break fires, and the four views after it are never searched.
      id = R.id.image_icon_container;
      FrameLayout imageIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageIconContainer == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Other bindings in this package use the title id as well. The search runs only below
      // rootView, so the title returned is the one in this layout.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.container_counter;
      FrameLayout containerCounter = ViewBindings.findChildViewById(rootView, id);
      if (containerCounter == null) {
        break missingId;
      }

      id = R.id.tv_counter;
      AppCompatTextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      return new ComponentChip40Binding(rootView, content, imageIconContainer, iconImage, title, containerCounter, tvCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
