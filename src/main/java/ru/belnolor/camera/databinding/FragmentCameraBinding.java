/*
 * Binds the camera screen layout to typed view references. bind looks up each required child by
 * resource id in a fixed order inside a labeled block. The first lookup that returns null breaks
 * out of the block, and the id recorded just before it is turned into a resource name for a
 * NullPointerException. On success every field holds a non-null view, and getRoot returns the root
 * ConstraintLayout, which is also exposed as contentLayout.
 */
package ru.belnolor.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;

import ru.belnolor.camera.R;
import ru.belnolor.camera.ui.view.CameraDescriptionView;
import ru.belnolor.camera.ui.view.CameraPlaceholderView;
import ru.belnolor.camera.ui.view.zoom.CameraZoomSwitcher;
import ru.belnolor.components.view.ScreenCloseView;
import ru.belnolor.deli_camera_x.ui.DeliCameraXWidget;
import ru.belnolor.deli_ui_kit.button.ActionButton;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class FragmentCameraBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout, the same object as contentLayout.
   */
  private final ConstraintLayout rootView;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final ActionButton actionButton;

  public final AppCompatImageView iconView;

  public final ActionButton secondaryButton;

  public final View overlayView;

  public final ScreenCloseView closeView;

  public final CameraDescriptionView firstDescription;

  public final CameraDescriptionView secondDescription;

  public final LottieAnimationView animationView;

  public final AppCompatTextView titleView;

  public final FlexboxLayout tagsLayout;

  public final CameraPlaceholderView placeholderView;

  /**
   * This view is not looked up by id; bind stores the root view itself here.
   */
  public final ConstraintLayout contentLayout;

  public final View dividerView;

  public final DeliCameraXWidget cameraWidget;

  public final CameraZoomSwitcher zoomSwitcher;

  /**
   * The constructor only stores references; all checks happen in bind.
   */
  private FragmentCameraBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull ActionButton actionButton,
      @NonNull AppCompatImageView iconView, @NonNull ActionButton secondaryButton,
      @NonNull View overlayView, @NonNull ScreenCloseView closeView,
      @NonNull CameraDescriptionView firstDescription,
      @NonNull CameraDescriptionView secondDescription, @NonNull LottieAnimationView animationView,
      @NonNull AppCompatTextView titleView, @NonNull FlexboxLayout tagsLayout,
      @NonNull CameraPlaceholderView placeholderView, @NonNull ConstraintLayout contentLayout,
      @NonNull View dividerView, @NonNull DeliCameraXWidget cameraWidget,
      @NonNull CameraZoomSwitcher zoomSwitcher) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.secondaryButton = secondaryButton;
    this.overlayView = overlayView;
    this.closeView = closeView;
    this.firstDescription = firstDescription;
    this.secondDescription = secondDescription;
    this.animationView = animationView;
    this.titleView = titleView;
    this.tagsLayout = tagsLayout;
    this.placeholderView = placeholderView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.cameraWidget = cameraWidget;
    this.zoomSwitcher = zoomSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so after a break it names the
    // view that was missing.
    int id;
    // Breaking out of this label skips the return and falls through to the error path; finishing
    // the block returns instead.
    missingId: {
      // Lookups run in declaration order, so when several views are missing, only the first in
      // this order is named.
      id = R.id.start_guideline;
      // ViewBindings.findChildViewById searches the root's descendants and returns null when no
      // view has this id; the result type is inferred from the variable.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.action_button;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      ActionButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.close_view;
      ScreenCloseView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.first_description;
      CameraDescriptionView firstDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstDescription == null) {
        break missingId;
      }

      id = R.id.second_description;
      CameraDescriptionView secondDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondDescription == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.title_view;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.placeholder_view;
      CameraPlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.camera_widget;
      DeliCameraXWidget cameraWidget = ViewBindings.findChildViewById(rootView, id);
      if (cameraWidget == null) {
        break missingId;
      }

      id = R.id.zoom_switcher;
      CameraZoomSwitcher zoomSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (zoomSwitcher == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and contentLayout refer to the
      // same view.
      return new FragmentCameraBinding((ConstraintLayout) rootView, startGuideline, endGuideline,
          actionButton, iconView, secondaryButton, overlayView, closeView, firstDescription,
          secondDescription, animationView, titleView, tagsLayout, placeholderView, contentLayout,
          dividerView, cameraWidget, zoomSwitcher);
    }
    // getResourceName turns the numeric id into its "package:type/name" form for the message; it
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException at bind time, and no partial binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
