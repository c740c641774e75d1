/*
 * Gathers ten views of a header layout beneath one root and exposes them as final fields; among
 * them are a CollapsingToolbarLayout, two Chip32 chips, two text views and two plain View
 * dividers. bind walks the ids in the order the fields are declared and returns a holder only when
 * every one resolves. The first absent id is turned into its resource name and thrown. The root is
 * stored as given and returned from getRoot.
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
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.chip_32.Chip32;

/**
 * Binding of R.layout.component_page_header: scrollContainer, backgroundImage, expandedTitle, headContainer, leftChip, collapsedTitle, rightChip, divider, extraContainer, extraDivider. Binds the root of the merged layout.
 */
public final class ComponentPageHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CollapsingToolbarLayout scrollContainer;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final AppCompatTextView expandedTitle;

  @NonNull
  public final ConstraintLayout headContainer;

  @NonNull
  public final Chip32 leftChip;

  @NonNull
  public final AppCompatTextView collapsedTitle;

  @NonNull
  public final Chip32 rightChip;

  /**
   * Declared as plain View, so whatever class the layout uses for this id is accepted and no cast
   * can fail for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout extraContainer;

  @NonNull
  public final View extraDivider;

  /**
   * Parameter order mirrors the field declarations and the lookup order in bind.
   */
  private ComponentPageHeaderBinding(@NonNull View rootView, @NonNull CollapsingToolbarLayout scrollContainer, @NonNull AppCompatImageView backgroundImage, @NonNull AppCompatTextView expandedTitle, @NonNull ConstraintLayout headContainer, @NonNull Chip32 leftChip, @NonNull AppCompatTextView collapsedTitle, @NonNull Chip32 rightChip, @NonNull View divider, @NonNull FrameLayout extraContainer, @NonNull View extraDivider) {
    this.rootView = rootView;
    this.scrollContainer = scrollContainer;
    this.backgroundImage = backgroundImage;
    this.expandedTitle = expandedTitle;
    this.headContainer = headContainer;
    this.leftChip = leftChip;
    this.collapsedTitle = collapsedTitle;
    this.rightChip = rightChip;
    this.divider = divider;
    this.extraContainer = extraContainer;
    this.extraDivider = extraDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPageHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ten lookups run in sequence. For a layout that has scroll_container through left_chip but
      // no collapsed_title, five views are found and the sixth fails; right_chip, divider,
      // extra_container and extra_divider are never searched.
      id = R.id.scroll_container;
      // CollapsingToolbarLayout is a Material Components class; a view under this id of a
      // different class makes the typed assignment throw ClassCastException.
      CollapsingToolbarLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.background_image;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.expanded_title;
      AppCompatTextView expandedTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedTitle == null) {
        break missingId;
      }

      id = R.id.head_container;
      ConstraintLayout headContainer = ViewBindings.findChildViewById(rootView, id);
      if (headContainer == null) {
        break missingId;
      }

      // leftChip and rightChip share the type Chip32, so only the distinct ids left_chip and
      // right_chip keep them apart; swapping them in the constructor call would still compile.
      id = R.id.left_chip;
      Chip32 leftChip = ViewBindings.findChildViewById(rootView, id);
      if (leftChip == null) {
        break missingId;
      }

      id = R.id.collapsed_title;
      AppCompatTextView collapsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedTitle == null) {
        break missingId;
      }

      id = R.id.right_chip;
      Chip32 rightChip = ViewBindings.findChildViewById(rootView, id);
      if (rightChip == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.extra_container;
      FrameLayout extraContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraContainer == null) {
        break missingId;
      }

      id = R.id.extra_divider;
      View extraDivider = ViewBindings.findChildViewById(rootView, id);
      if (extraDivider == null) {
        break missingId;
      }

      return new ComponentPageHeaderBinding(rootView, scrollContainer, backgroundImage, expandedTitle, headContainer, leftChip, collapsedTitle, rightChip, divider, extraContainer, extraDivider);
    }
    // Only the failure path reaches here, and id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
