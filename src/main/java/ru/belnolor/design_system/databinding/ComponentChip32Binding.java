/*
 * Gives typed access to the parts of a 32 chip layout: a ConstraintLayout background, a start
 * icon, a title text, an end icon and a ProgressBar. bind() finds all five under the given root,
 * in that order, and returns a binding only when every one exists. Otherwise it throws with the
 * first missing view's resource name. getRoot() returns the view that was passed to bind().
 */
package ru.belnolor.design_system.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belnolor.design_system.R;

/**
 * Binding of R.layout.component_chip_32: background, ivIconStart, tvTitle, ivIconEnd, loadingIconEnd. Binds the root of the merged layout.
 */
public final class ComponentChip32Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The chip's background is a ConstraintLayout found below the root, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatImageView ivIconStart;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * ivIconEnd and loadingIconEnd are independent views, and this binding sets the visibility of
   * neither.
   */
  @NonNull
  public final AppCompatImageView ivIconEnd;

  @NonNull
  public final ProgressBar loadingIconEnd;

  private ComponentChip32Binding(@NonNull View rootView, @NonNull ConstraintLayout background, @NonNull AppCompatImageView ivIconStart, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatImageView ivIconEnd, @NonNull ProgressBar loadingIconEnd) {
    this.rootView = rootView;
    this.background = background;
    this.ivIconStart = ivIconStart;
    this.tvTitle = tvTitle;
    this.ivIconEnd = ivIconEnd;
    this.loadingIconEnd = loadingIconEnd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChip32Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the first lookup. If background is absent, none of the icon or text views are
      // searched for, and the error names background.
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_icon_start;
      AppCompatImageView ivIconStart = ViewBindings.findChildViewById(rootView, id);
      if (ivIconStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_icon_end;
      AppCompatImageView ivIconEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivIconEnd == null) {
        break missingId;
      }

      id = R.id.loading_icon_end;
      ProgressBar loadingIconEnd = ViewBindings.findChildViewById(rootView, id);
      if (loadingIconEnd == null) {
        break missingId;
      }

      // All five checks passed, so the binding never holds a null view.
      return new ComponentChip32Binding(rootView, background, ivIconStart, tvTitle, ivIconEnd, loadingIconEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
