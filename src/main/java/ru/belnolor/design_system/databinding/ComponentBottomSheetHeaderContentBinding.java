/*
 * Collects sixteen typed child views of a bottom sheet header under a ConstraintLayout root. They
 * run from the illustration area, through the icon, title and subtitle with their stub views, to
 * an extra container and a divider. bind() looks them up one by one in a fixed order and builds
 * the binding only when all are found; on the first missing one it throws with that view's
 * resource name. Callers then read the public fields instead of repeating id lookups, and
 * getRoot() returns the root typed as ConstraintLayout.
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
import com.airbnb.lottie.LottieAnimationView;

import ru.belnolor.design_system.R;
import ru.belnolor.design_system.components.chip_32.Chip32;

/**
 * Binding of R.layout.-: imagesArea, illustrationContainer, illustrationImage, illustrationAnimation, illustrationStub, headerBackground, rightChip, contentContainer, icon, iconStub, title, titleStub, subtitle, subtitleStub, extraViewContainer, divider. Binds a ConstraintLayout root.
 */
public final class ComponentBottomSheetHeaderContentBinding implements ViewBinding {
  /**
   * This is typed as ConstraintLayout, unlike the View root of the simpler bindings, because
   * bind() casts the passed view before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout imagesArea;

  @NonNull
  public final FrameLayout illustrationContainer;

  @NonNull
  public final AppCompatImageView illustrationImage;

  /**
   * This is held separately from illustrationImage, so a caller can handle the static image and
   * the Lottie animation independently.
   */
  @NonNull
  public final LottieAnimationView illustrationAnimation;

  /**
   * The stub views are typed only as View, so the binding gives no widget-specific methods for
   * them.
   */
  @NonNull
  public final View illustrationStub;

  @NonNull
  public final View headerBackground;

  /**
   * Chip32 is this design system's own chip component, and the lookup returns it with that type
   * directly.
   */
  @NonNull
  public final Chip32 rightChip;

  /**
   * This is a ConstraintLayout found below the root, distinct from rootView itself.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View iconStub;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View titleStub;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final View subtitleStub;

  @NonNull
  public final FrameLayout extraViewContainer;

  @NonNull
  public final View divider;

  private ComponentBottomSheetHeaderContentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout imagesArea, @NonNull FrameLayout illustrationContainer, @NonNull AppCompatImageView illustrationImage, @NonNull LottieAnimationView illustrationAnimation, @NonNull View illustrationStub, @NonNull View headerBackground, @NonNull Chip32 rightChip, @NonNull ConstraintLayout contentContainer, @NonNull AppCompatImageView icon, @NonNull View iconStub, @NonNull AppCompatTextView title, @NonNull View titleStub, @NonNull AppCompatTextView subtitle, @NonNull View subtitleStub, @NonNull FrameLayout extraViewContainer, @NonNull View divider) {
    this.rootView = rootView;
    this.imagesArea = imagesArea;
    this.illustrationContainer = illustrationContainer;
    this.illustrationImage = illustrationImage;
    this.illustrationAnimation = illustrationAnimation;
    this.illustrationStub = illustrationStub;
    this.headerBackground = headerBackground;
    this.rightChip = rightChip;
    this.contentContainer = contentContainer;
    this.icon = icon;
    this.iconStub = iconStub;
    this.title = title;
    this.titleStub = titleStub;
    this.subtitle = subtitle;
    this.subtitleStub = subtitleStub;
    this.extraViewContainer = extraViewContainer;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup assigns id before searching, so when a break leaves the block, id names the view
   * that was not found. Later views are not looked up after a miss: if icon is absent, the message
   * names icon even when title and divider are missing too.
   */
  @NonNull
  public static ComponentBottomSheetHeaderContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.images_area;
      FrameLayout imagesArea = ViewBindings.findChildViewById(rootView, id);
      if (imagesArea == null) {
        break missingId;
      }

      id = R.id.illustration_container;
      FrameLayout illustrationContainer = ViewBindings.findChildViewById(rootView, id);
      if (illustrationContainer == null) {
        break missingId;
      }

      id = R.id.illustration_image;
      AppCompatImageView illustrationImage = ViewBindings.findChildViewById(rootView, id);
      if (illustrationImage == null) {
        break missingId;
      }

      id = R.id.illustration_animation;
      LottieAnimationView illustrationAnimation = ViewBindings.findChildViewById(rootView, id);
      if (illustrationAnimation == null) {
        break missingId;
      }

      id = R.id.illustration_stub;
      View illustrationStub = ViewBindings.findChildViewById(rootView, id);
      if (illustrationStub == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.right_chip;
      Chip32 rightChip = ViewBindings.findChildViewById(rootView, id);
      if (rightChip == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_stub;
      View iconStub = ViewBindings.findChildViewById(rootView, id);
      if (iconStub == null) {
        break missingId;
      }

      // Other bindings in this package use the title id as well. This search runs only below
      // rootView, so the title returned is the one in this layout.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_stub;
      View titleStub = ViewBindings.findChildViewById(rootView, id);
      if (titleStub == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subtitle_stub;
      View subtitleStub = ViewBindings.findChildViewById(rootView, id);
      if (subtitleStub == null) {
        break missingId;
      }

      id = R.id.extra_view_container;
      FrameLayout extraViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraViewContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast runs only after all sixteen lookups succeed. A root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than the missing-view error.
      return new ComponentBottomSheetHeaderContentBinding((ConstraintLayout) rootView, imagesArea, illustrationContainer, illustrationImage, illustrationAnimation, illustrationStub, headerBackground, rightChip, contentContainer, icon, iconStub, title, titleStub, subtitle, subtitleStub, extraViewContainer, divider);
    }
    // getResourceName turns the numeric id into its package:type/name string, and that readable
    // name is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
